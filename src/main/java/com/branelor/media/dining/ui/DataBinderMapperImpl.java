/*
 * Binds views inflated from dining_fragment and dining_list_item to DiningFragmentBinding and
 * DiningItemBinding. Going forward, a resource id becomes a local code through layoutCodes, the
 * root view's tag must equal the expected string, and the binding is then constructed. Going back,
 * getLayoutId turns a tag string into a resource id through InnerLayoutIdLookup. The two tables
 * list the same layouts. If a tag resolved to an id missing from layoutCodes, getDataBinder would
 * return null for it.
 */
package com.branelor.media.dining.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dining.databinding.DiningFragmentBinding;
import dining.databinding.DiningItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DININGFRAGMENT = 1;

  private static final int LAYOUT_DININGLISTITEM = 2;

  /**
   * Keys are resource ids and values are the local codes 1 and 2, which the switch in
   * getDataBinder dispatches on.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(2);

  static {
    layoutCodes.put(com.branelor.springdale.R.layout.dining_fragment, LAYOUT_DININGFRAGMENT);
    layoutCodes.put(com.branelor.springdale.R.layout.dining_list_item, LAYOUT_DININGLISTITEM);
  }

  /**
   * Dependency mappers let layouts from these modules resolve as well. The capacity of 3 equals
   * the entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.app.filters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for an id not registered above, and the > 0 test treats that as a layout
    // belonging to some other mapper.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Any failure below surfaces as an exception rather than a null result, so once a layout is
      // recognised the caller either gets a binding or an error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DININGFRAGMENT: {
          if ("layout/dining_fragment_0".equals(tag)) {
            return new DiningFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dining_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DININGLISTITEM: {
          if ("layout/dining_list_item_0".equals(tag)) {
            return new DiningItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dining_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, which guarantees views[0] exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only checked for presence. Even a recognised layout ends at the null return,
      // because this method has no switch.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null check avoids unboxing a missing entry, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dining_fragment_0", com.branelor.springdale.R.layout.dining_fragment);
      sKeys.put("layout/dining_list_item_0", com.branelor.springdale.R.layout.dining_list_item);
    }
  }
}
