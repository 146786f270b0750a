/*
 * Resolves data binding classes for the messages list's three layouts. A layout resource id is
 * first turned into a local code through layoutIds, then the view's root tag must match that
 * layout's tag string before the matching binding is built; getLayoutId goes the other way, from
 * tag to resource id, through MessagesListTags. Layouts this mapper does not list are left to the
 * mappers returned by collectDependencies.
 */
package com.branelor.rooms.messages.list.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.staff.databinding.ChatBindingImpl;
import app.staff.databinding.ProfileItemBindingImpl;
import app.staff.databinding.StaffItemBindingImpl;

/**
 * Maps tags and layout resource ids to bindings for the messages list layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.messages_list_fragment, 1);
    layoutIds.put(R.layout.messages_list_item, 2);
    layoutIds.put(R.layout.messages_list_group_item, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key it lacks, so a layout id outside the three listed
    // fails the check below and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag can't be matched, so this throws rather than returning null; a tag of
      // another layout, such as "layout/messages_list_item_0" arriving with code 1, throws
      // IllegalArgumentException in that case's branch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/messages_list_fragment_0".equals(tag)) {
            return new ChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_list_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/messages_list_item_0".equals(tag)) {
            return new StaffItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_list_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/messages_list_group_item_0".equals(tag)) {
            return new ProfileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_list_group_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Bindings over several root views are not made here: this always returns null.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same value getDataBinder's lookup reads as an unknown
    // layout.
    Integer tmpVal = tag == null ? null : MessagesListTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /** Reverse lookup from the root tag string to its layout resource id. */
  public static class MessagesListTags {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(3);

    static {
      tagToLayoutId.put("layout/messages_list_fragment_0", R.layout.messages_list_fragment);
      tagToLayoutId.put("layout/messages_list_item_0", R.layout.messages_list_item);
      tagToLayoutId.put("layout/messages_list_group_item_0", R.layout.messages_list_group_item);
    }
  }
}
