/*
 * Binds the six attachment-related layouts. Each layout resource id is turned into a local index
 * from 1 to 6 by layoutIds, the view's tag must equal that layout's "layout/<name>_0" string, and
 * the binding class for that case is built. Only expandable_attachment_list, index 3, is also
 * served by the multi-view overload, and both places that build its binding pass a View array.
 * getLayoutId maps tags back to resource ids through AttachmentTags, and collectDependencies names
 * three further mappers, including the image editor's, for layouts outside this table.
 */
package com.branelor.attachments;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding5.DriveLinkBinding;
import app.databinding5.ExpandableAttachmentListBinding2;
import app.databinding5.ImageTextItemBinding;
import app.databinding5.LinkBinding;
import app.databinding5.MultiButtonBinding;
import app.databinding5.WebViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Index values must stay in step with the case labels in both getDataBinder overloads; an
   * unmapped id reads as 0 from SparseIntArray.get and falls through to null.
   */
  public static final SparseIntArray layoutIds =
      new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.attachment_dialog_fragment, 1);
    layoutIds.put(R.layout.attachment_viewer_fragment, 2);
    layoutIds.put(R.layout.expandable_attachment_list, 3);
    layoutIds.put(R.layout.expandable_attachment_list_item, 4);
    layoutIds.put(R.layout.google_drive_link_dialog_fragment, 5);
    layoutIds.put(R.layout.insert_link_dialog_fragment, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.image_editor.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Example: R.layout.insert_link_dialog_fragment gives 6, so a view tagged
    // "layout/insert_link_dialog_fragment_0" yields a LinkBinding, while any other tag on that
    // layout throws IllegalArgumentException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/attachment_dialog_fragment_0".equals(tag)) {
            return new MultiButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for attachment_dialog_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/attachment_viewer_fragment_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for attachment_viewer_fragment is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/expandable_attachment_list_0".equals(tag)) {
            // This binding's constructor takes an array of views, so the single root is wrapped in
            // a one-element array, the same constructor the View[] overload calls.
            return new ExpandableAttachmentListBinding2(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for expandable_attachment_list is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/expandable_attachment_list_item_0".equals(tag)) {
            return new ImageTextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for expandable_attachment_list_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/google_drive_link_dialog_fragment_0".equals(tag)) {
            return new DriveLinkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for google_drive_link_dialog_fragment is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/insert_link_dialog_fragment_0".equals(tag)) {
            return new LinkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for insert_link_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only index 3 has a case here; indexes 1, 2, 4, 5 and 6 pass the tag check and fall through
      // to null.
      switch(localizedLayoutId) {
        case  3: {
          if ("layout/expandable_attachment_list_0".equals(tag)) {
            return new ExpandableAttachmentListBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for expandable_attachment_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are translated; every id gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = AttachmentTags.tagToLayoutId.get(tag);
    // A null tag and a tag absent from AttachmentTags both give 0, matching the 0 that layoutIds
    // returns for an unknown layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class AttachmentTags {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(6);

    static {
      tagToLayoutId.put("layout/attachment_dialog_fragment_0", R.layout.attachment_dialog_fragment);
      tagToLayoutId.put("layout/attachment_viewer_fragment_0", R.layout.attachment_viewer_fragment);
      tagToLayoutId.put("layout/expandable_attachment_list_0", R.layout.expandable_attachment_list);
      tagToLayoutId.put("layout/expandable_attachment_list_item_0", R.layout.expandable_attachment_list_item);
      tagToLayoutId.put("layout/google_drive_link_dialog_fragment_0", R.layout.google_drive_link_dialog_fragment);
      tagToLayoutId.put("layout/insert_link_dialog_fragment_0", R.layout.insert_link_dialog_fragment);
    }
  }
}
