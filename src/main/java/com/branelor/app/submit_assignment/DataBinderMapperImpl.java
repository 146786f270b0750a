package com.branelor.app.submit_assignment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AttachmentDeleteBinding;
import app.databinding.SubmitAssignmentBinding2;

/** Maps the submit screen's layouts (the screen, a submission's file row) to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.assignment_attachment_list_item, 1);
    layoutIds.put(R.layout.submit_assignment_fragment, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.attachments.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1: {
          if ("layout/assignment_attachment_list_item_0".equals(tag)) {
            return new AttachmentDeleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for assignment_attachment_list_item is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/submit_assignment_fragment_0".equals(tag)) {
            return new SubmitAssignmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for submit_assignment_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/assignment_attachment_list_item_0", R.layout.assignment_attachment_list_item);
      sKeys.put("layout/submit_assignment_fragment_0", R.layout.submit_assignment_fragment);
    }
  }
}
