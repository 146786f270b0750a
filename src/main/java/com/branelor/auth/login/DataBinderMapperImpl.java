/*
 * Binds the single login layout: getDataBinder maps R.layout.login_fragment to index 1 through
 * layoutIds, requires the view's tag to be "layout/login_fragment_0" and then builds a
 * LoginFragmentBinding2. getLayoutId returns that layout's resource id for the same tag through
 * LoginTags, and collectDependencies returns the base adapters mapper and the core UI mapper for
 * layouts not listed here.
 */
package com.branelor.auth.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loginbinding.LoginFragmentBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds =
      new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.login_fragment, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Any other layout id reads as 0 and returns null without touching the tag; a known layout
    // with no tag throws RuntimeException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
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
    int localizedLayoutId = layoutIds.get(layoutId);
    // No case is handled for arrays of views, so once the first view's tag is confirmed non-null
    // the result is null.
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
    // Every BR id gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LoginTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LoginTags {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(1);

    static {
      tagToLayoutId.put("layout/login_fragment_0", R.layout.login_fragment);
    }
  }
}
