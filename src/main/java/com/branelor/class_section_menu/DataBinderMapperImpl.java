/*
 * Turns the root view of each of the two class-section-menu layouts into its binding object. A
 * layout resource id is first mapped through layoutCodes to a small local code. The root view's
 * tag must then equal the single tag string accepted for that layout, and only a match builds
 * ClassSectionMenuBinding or ClassSectionItemBinding. LayoutTagLookup maps the other way, from tag
 * string to resource id, for getLayoutId. Both tables are filled once in static initializers and
 * are only read afterwards.
 */
package com.branelor.class_section_menu;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding3.ClassSectionItemBinding;
import app.binding3.ClassSectionMenuBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
     * mean the layout does not belong to this module.
     */
    private static final int LAYOUT_CLASSSECTIONMENUFRAGMENT = 1;
    
    private static final int LAYOUT_CLASSSECTIONMENUITEM = 2;
    
    // Maps layout resource ids to this module's layout codes.
    public static final SparseIntArray layoutCodes = new SparseIntArray(2);
    
    static {
        layoutCodes.put(com.branelor.springdale.R.layout.class_section_menu_fragment, LAYOUT_CLASSSECTIONMENUFRAGMENT);
        layoutCodes.put(com.branelor.springdale.R.layout.class_section_menu_item, LAYOUT_CLASSSECTIONMENUITEM);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the mappers this one relies on for layouts it does not handle itself: the base
        // adapters mapper and the core_ui mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        // For example, the resource id of class_section_menu_item gives code 2 and reaches the
        // second case. Any other resource id gives 0, skips the whole block and ends in null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout with an untagged root is treated as an error, not as a miss,
                // because there is nothing to compare.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_CLASSSECTIONMENUFRAGMENT: {
                    if ("layout/class_section_menu_fragment_0".equals(tag)) {
                        return new ClassSectionMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for class_section_menu_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CLASSSECTIONMENUITEM: {
                    if ("layout/class_section_menu_item_0".equals(tag)) {
                        return new ClassSectionItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for class_section_menu_item is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the layout id.
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        // No layout here is bound from several roots. Even when the first view's tag passes the
        // null check, the result is null.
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
        // A tag missing from the table gives 0, the same as a null tag.
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    
    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {
        
        public final static HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(2);
        
        static {
            layoutIdsByTag.put("layout/class_section_menu_fragment_0", com.branelor.springdale.R.layout.class_section_menu_fragment);
            layoutIdsByTag.put("layout/class_section_menu_item_0", com.branelor.springdale.R.layout.class_section_menu_item);
        }
    }
}
