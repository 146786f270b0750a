/*
 * Maps the pages screen's single layout between its resource id, a local code and its root-view
 * tag. getDataBinder accepts only pages_fragment, checks that its root view is tagged
 * "layout/pages_fragment_0", and then builds a WebDetailBinding for it. getLayoutId resolves the
 * same tag back to the resource id through LayoutTagLookup, so the two places must use identical
 * strings.
 */
package com.branelor.media.pages.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.webdetail.WebDetailBinding;

/**
 * Module mapper of the pages screen's layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * The code is 1 because layoutCodes.get returns 0 for unknown ids, and the check below treats
     * 0 as not registered.
     */
    private static final int LAYOUT_PAGESFRAGMENT = 1;
    
    // Maps layout resource ids to this module's layout codes.
    public static final SparseIntArray layoutCodes = new SparseIntArray(1);
    
    static {
        layoutCodes.put(com.branelor.springdale.R.layout.pages_fragment, LAYOUT_PAGESFRAGMENT);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 covers the two mappers added, though this module registers one layout.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        // Any layout id other than pages_fragment gives 0 and returns null at the end.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // Thrown when the registered layout's root view carries no tag at all.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_PAGESFRAGMENT: {
                    if ("layout/pages_fragment_0".equals(tag)) {
                        // The pages layout is bound by WebDetailBinding, whose name does not
                        // follow the layout's.
                        return new WebDetailBinding(bindingComponent, view);
                    }
                    // Any other tag, for example one with a different suffix, throws with the
                    // received tag in the message.
                    throw new IllegalArgumentException("The tag for pages_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view is checked for a tag, and null is returned on every path that
            // does not throw.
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
        // Tags not in the map return 0, as a null tag does.
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    
    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {
        
        public final static HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(1);
        
        static {
            layoutIdsByTag.put("layout/pages_fragment_0", com.branelor.springdale.R.layout.pages_fragment);
        }
    }
}
