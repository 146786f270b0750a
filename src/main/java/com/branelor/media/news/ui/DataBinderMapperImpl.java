package com.branelor.media.news.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.news.databinding.NewsItemBinding;
import app.news.databinding.NewsListBinding;

/**
 * Binds the news fragment and the news details sheet layouts. The binding class names are used as
 * they stand and do not follow the layout names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The nonzero code distinguishes a registered layout from SparseIntArray's default of 0.
   */
  private static final int LAYOUT_NEWSFRAGMENT = 1;

  /**
   * Must differ from LAYOUT_NEWSFRAGMENT and stay above 0.
   */
  private static final int LAYOUT_NEWSDETAILDIALOGFRAGMENT = 2;

  public static final SparseIntArray layoutCodes = new SparseIntArray(2);

  static {
    // Each resource id maps to one code. A second put for the same id would replace the first.
    layoutCodes.put(com.branelor.springdale.R.layout.news_fragment, LAYOUT_NEWSFRAGMENT);
    layoutCodes.put(com.branelor.springdale.R.layout.news_detail_dialog_fragment, LAYOUT_NEWSDETAILDIALOGFRAGMENT);
  }

  /**
   * Four module mappers, matching the initial capacity. They are consulted for layouts this class
   * does not register.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.app.filters.DataBinderMapperImpl());
    result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Only the two news layouts pass the check. Anything else returns null at the end.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check runs before the switch, so even a registered layout throws if its root is
      // untagged.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_NEWSFRAGMENT: {
          // The exact tag "layout/news_fragment_0" is required. It must stay identical to the
          // key in InnerLayoutIdLookup.
          if ("layout/news_fragment_0".equals(tag)) {
            return new NewsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSDETAILDIALOGFRAGMENT: {
          if ("layout/news_detail_dialog_fragment_0".equals(tag)) {
            // The details sheet's tag must match its key in InnerLayoutIdLookup exactly.
            return new NewsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_detail_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Single-root layouts only. This variant never builds a binding and returns null after
   * validating the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns early so views[0] is never read from an empty or null array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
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
    // Returns null for every id. No variable names are mapped in this module.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map gives 0, as a null tag does.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Tag-to-resource map, initialized on first access of sKeys.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Sized for the two news layouts. Keep it in step with layoutCodes.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/news_fragment_0", com.branelor.springdale.R.layout.news_fragment);
      sKeys.put("layout/news_detail_dialog_fragment_0", com.branelor.springdale.R.layout.news_detail_dialog_fragment);
    }
  }
}
