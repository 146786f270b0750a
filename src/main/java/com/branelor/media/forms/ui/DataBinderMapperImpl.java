/*
 * Binds views of the single layout forms_fragment to FormsFragmentBinding2. layoutCodes gives that
 * layout's resource id the local code 1, and getDataBinder requires the root view's tag to equal
 * "layout/forms_fragment_0" before constructing the binding. getLayoutId maps that tag back to the
 * resource id. Every other id or tag yields null or 0.
 */
package com.branelor.media.forms.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import z8.FormsFragmentBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FORMSFRAGMENT = 1;

  public static final SparseIntArray layoutCodes = new SparseIntArray(1);

  static {
    // With a single entry, every other resource id looks up to 0 and is ignored by getDataBinder.
    layoutCodes.put(com.branelor.springdale.R.layout.forms_fragment, LAYOUT_FORMSFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Only forms_fragment passes this test, so the null-tag and wrong-tag exceptions can only
    // arise for that layout.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FORMSFRAGMENT: {
          // Any other tag on a forms_fragment view, including a tag belonging to another layout,
          // throws IllegalArgumentException.
          if ("layout/forms_fragment_0".equals(tag)) {
            return new FormsFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for forms_fragment is invalid. Received: " + tag);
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
      // The first view's tag is only tested for null. This method returns null even for
      // forms_fragment.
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
    // "layout/forms_fragment_0" is the only tag that yields a nonzero id here.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/forms_fragment_0", com.branelor.springdale.R.layout.forms_fragment);
    }
  }
}
