/*
 * Turns the root views of the two gallery layouts into their binding objects. A layout resource id
 * is mapped through layoutCodes to local code 1 or 2. The root's tag must then equal that layout's
 * single accepted tag string before GalleryActivityBinding or ZoomImageBinding is built.
 * LayoutTagLookup maps tag strings back to resource ids for getLayoutId. Both tables are filled
 * once in static initializers.
 */
package com.branelor.gallery;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding2.GalleryActivityBinding;
import app.binding2.ZoomImageBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for an absent key, which the lookup
     * below treats as a layout from another module.
     */
    private static final int LAYOUT_GALLERYACTIVITY = 1;
    
    private static final int LAYOUT_GALLERYITEM = 2;
    
    // Maps layout resource ids to this module's layout codes.
    public static final SparseIntArray layoutCodes = new SparseIntArray(2);
    
    static {
        layoutCodes.put(com.branelor.springdale.R.layout.gallery_activity, LAYOUT_GALLERYACTIVITY);
        layoutCodes.put(com.branelor.springdale.R.layout.gallery_item, LAYOUT_GALLERYITEM);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Layouts outside this module are left to the base adapters mapper and the core_ui mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        // For example, gallery_item's resource id gives code 2. A root tagged
        // "layout/gallery_item_0" yields ZoomImageBinding, while any other tag throws.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // An untagged root of a known layout fails here, before any case is chosen.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_GALLERYACTIVITY: {
                    if ("layout/gallery_activity_0".equals(tag)) {
                        return new GalleryActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for gallery_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_GALLERYITEM: {
                    if ("layout/gallery_item_0".equals(tag)) {
                        return new ZoomImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for gallery_item is invalid. Received: " + tag);
                }
            }
        }
        // Null means that this mapper has no binding for the layout id.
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
            // No gallery layout is bound from several roots, so after the first view's tag check
            // the result is null.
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
        // An unknown tag gives 0, the same as a null tag.
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    
    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {
        
        public final static HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(2);
        
        static {
            layoutIdsByTag.put("layout/gallery_activity_0", com.branelor.springdale.R.layout.gallery_activity);
            layoutIdsByTag.put("layout/gallery_item_0", com.branelor.springdale.R.layout.gallery_item);
        }
    }
}
