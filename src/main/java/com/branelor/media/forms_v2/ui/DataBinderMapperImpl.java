/*
 * Converts between layout resource ids, this module's small layout codes, and the tag strings on
 * the layouts' root views. getDataBinder looks the layout up in layoutCodes, checks the root
 * view's tag and builds the matching binding class. It returns null for layouts this module does
 * not register. getLayoutId goes the other way, from tag to resource id, through LayoutTagLookup.
 * The tag strings checked in getDataBinder must match the keys of LayoutTagLookup.
 */
package com.branelor.media.forms_v2.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import forms.binding.FormItemBinding;
import forms.binding.FormsListBinding;

/**
 * Module mapper of the forms list's layouts: the list screen and its rows.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 stands for a
     * layout this module does not own.
     */
    private static final int LAYOUT_FORMSV2LISTFRAGMENT = 1;

    private static final int LAYOUT_FORMSV2LISTITEM = 2;

    // Maps layout resource ids to this module's layout codes.
    public static final SparseIntArray layoutCodes = new SparseIntArray(2);

    static {
        layoutCodes.put(com.branelor.springdale.R.layout.forms_v2_list_fragment, LAYOUT_FORMSV2LISTFRAGMENT);
        layoutCodes.put(com.branelor.springdale.R.layout.forms_v2_list_item, LAYOUT_FORMSV2LISTITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, a layout id from another module gives 0, skips the block and returns null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A registered layout whose view has no tag fails here, before its tag is
                // compared.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FORMSV2LISTFRAGMENT: {
                    // The tag ending in _0 must match exactly; any other tag throws
                    // IllegalArgumentException naming the tag received.
                    if ("layout/forms_v2_list_fragment_0".equals(tag)) {
                        return new FormsListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for forms_v2_list_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_FORMSV2LISTITEM: {
                    if ("layout/forms_v2_list_item_0".equals(tag)) {
                        return new FormItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for forms_v2_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // For registered layouts the first view must carry a tag; every path that does not
            // throw returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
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
        // An unknown tag, like a null one, maps to 0.
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {

        public final static HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(2);

        static {
            layoutIdsByTag.put("layout/forms_v2_list_fragment_0", com.branelor.springdale.R.layout.forms_v2_list_fragment);
            layoutIdsByTag.put("layout/forms_v2_list_item_0", com.branelor.springdale.R.layout.forms_v2_list_item);
        }
    }
}
