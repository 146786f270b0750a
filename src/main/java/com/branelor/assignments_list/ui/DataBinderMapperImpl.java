/*
 * Resolves the two assignment-list layouts to their binding classes. A layout resource id is
 * mapped to a local index through layoutIds, the root view's tag is checked against the expected
 * "layout/<name>_0" string, and the matching binding is built. getLayoutId runs the other way,
 * from tag to resource id, through AssignmentsListTags. Both tables are static and filled once at
 * class load, and collectDependencies lists further mappers for layouts this one doesn't own.
 */
package com.branelor.assignments_list.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import assignment.binding.AssignmentItemBinding;
import assignment.binding.AssignmentsListFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the local indexes 1 and 2 used by the switch;
   * SparseIntArray.get yields 0 for an absent key, which is why 0 is never used as an index.
   */
  public static final SparseIntArray layoutIds =
      new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.assignment_list_item, 1);
    layoutIds.put(R.layout.assignments_list_fragment, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.attachments.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A result of 0 means the layout belongs elsewhere, so null is returned and no tag is read.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/assignment_list_item_0".equals(tag)) {
            return new AssignmentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for assignment_list_item is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/assignments_list_fragment_0".equals(tag)) {
            return new AssignmentsListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for assignments_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is read; for a known layout a missing tag throws, and otherwise
    // every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = AssignmentsListTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class AssignmentsListTags {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

    static {
      tagToLayoutId.put("layout/assignment_list_item_0", R.layout.assignment_list_item);
      tagToLayoutId.put("layout/assignments_list_fragment_0", R.layout.assignments_list_fragment);
    }
  }
}
