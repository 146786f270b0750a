/*
 * Turns a layout id and a view tag into a binding for one of the filters dialog's three layouts.
 * layoutCodes narrows the resource id to a module code, and the switch then checks the view's tag
 * against that layout's expected tag. LayoutTagLookup answers the reverse question of which layout
 * a tag belongs to. Layouts outside the three get null, which leaves them to the mapper from
 * collectDependencies.
 */
package com.branelor.app.filters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialogs.databinding.FiltersDoneButtonBinding;
import filters.FiltersDialogBinding;
import filters.FiltersDialogItemBinding;

/**
 * Module mapper of the filters dialog's layouts: the dialog, its chips and its Done button.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Module codes start at 1 because 0 is what layoutCodes returns for an unknown layout.
     */
    private static final int LAYOUT_FILTERSDIALOG = 1;
    
    private static final int LAYOUT_FILTERSDIALOGDONEBUTTON = 2;
    
    private static final int LAYOUT_FILTERSDIALOGITEM = 3;
    
    // Maps layout resource ids to this module's layout codes.
    public static final SparseIntArray layoutCodes = new SparseIntArray(3);
    
    static {
        layoutCodes.put(com.branelor.springdale.R.layout.filters_dialog, LAYOUT_FILTERSDIALOG);
        layoutCodes.put(com.branelor.springdale.R.layout.filters_dialog_done_button, LAYOUT_FILTERSDIALOGDONEBUTTON);
        layoutCodes.put(com.branelor.springdale.R.layout.filters_dialog_item, LAYOUT_FILTERSDIALOGITEM);
    }
    
    /**
     * Adds the data binding library's base adapters mapper, which is consulted for layouts this
     * one does not map.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        // For example, filters_dialog_item maps to 3, while a layout from another module maps to 0
        // and goes straight to the final null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root with no tag cannot be checked against the expected tag, so the method throws
            // instead of binding.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FILTERSDIALOG: {
                    // Only the "_0" tag is accepted for each layout. A view from a different
                    // layout passed with this id throws, and the message names the expected
                    // layout.
                    if ("layout/filters_dialog_0".equals(tag)) {
                        return new FiltersDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FILTERSDIALOGDONEBUTTON: {
                    if ("layout/filters_dialog_done_button_0".equals(tag)) {
                        return new FiltersDoneButtonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog_done_button is invalid. Received: " + tag);
                }
                case  LAYOUT_FILTERSDIALOGITEM: {
                    if ("layout/filters_dialog_item_0".equals(tag)) {
                        return new FiltersDialogItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        // Returns null for every id, so none of these layouts is bound from several root views.
        return null;
    }
    
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same not-found value that layoutCodes uses.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    
    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {
        
        /**
         * Because this map sits in a nested class, it is built only when that class is first used,
         * by getLayoutId with a non-null tag.
         */
        public final static HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(3);
        
        static {
            layoutIdsByTag.put("layout/filters_dialog_0", com.branelor.springdale.R.layout.filters_dialog);
            layoutIdsByTag.put("layout/filters_dialog_done_button_0", com.branelor.springdale.R.layout.filters_dialog_done_button);
            layoutIdsByTag.put("layout/filters_dialog_item_0", com.branelor.springdale.R.layout.filters_dialog_item);
        }
    }
}
