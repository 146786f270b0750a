/*
 * Maps two layout resources to their binding classes so inflated views can be bound. getDataBinder
 * turns a resource id into a small local code through layoutCodes, checks that the root view's tag
 * is exactly the expected string, and only then builds AthleticsBinding or AthleticScoreBinding.
 * getLayoutId does the reverse lookup, from tag string to resource id, through
 * InnerLayoutIdLookup. Layouts not registered here yield null or 0, which leaves them to the
 * mappers returned by collectDependencies.
 */
package com.branelor.media.athletics.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.athletics.AthleticScoreBinding;
import app.athletics.AthleticsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is free to
   * mean "not registered here".
   */
  private static final int LAYOUT_ATHLETICSFRAGMENT = 1;

  private static final int LAYOUT_ATHLETICSLISTITEM = 2;

  public static final SparseIntArray layoutCodes = new SparseIntArray(2);

  static {
    layoutCodes.put(com.branelor.springdale.R.layout.athletics_fragment, LAYOUT_ATHLETICSFRAGMENT);
    layoutCodes.put(com.branelor.springdale.R.layout.athletics_list_item, LAYOUT_ATHLETICSLISTITEM);
  }

  /**
   * Returns the mappers of the modules this one depends on, so their layouts can be resolved too.
   * The capacity of 4 matches the four entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.selection_bottom_dialog.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the resource id of athletics_list_item maps to 2. Any id not put in the static
    // block maps to 0 and goes straight to the null return.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag cannot be matched, so this throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ATHLETICSFRAGMENT: {
          // The tag must match exactly. A different string for a known layout throws; it does not
          // fall through to null.
          if ("layout/athletics_fragment_0".equals(tag)) {
            return new AthleticsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for athletics_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ATHLETICSLISTITEM: {
          if ("layout/athletics_list_item_0".equals(tag)) {
            return new AthleticScoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for athletics_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. No layout here has a case in this method, so a
      // registered layout with a tagged first view still gets null.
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
    // An unknown tag gives 0, the same result as a null tag, so callers cannot tell the two cases
    // apart.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/athletics_fragment_0", com.branelor.springdale.R.layout.athletics_fragment);
      sKeys.put("layout/athletics_list_item_0", com.branelor.springdale.R.layout.athletics_list_item);
    }
  }
}
