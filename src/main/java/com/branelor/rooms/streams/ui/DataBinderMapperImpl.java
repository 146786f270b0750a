/*
 * Turns the streams screen's two layouts into their bindings. layoutCodes maps each layout
 * resource id to a local code, getDataBinder checks the root view's tag for that code and builds
 * the binding, and getLayoutId reads LayoutTagLookup for the reverse step from tag to resource id.
 * Adding a layout takes an entry in both tables and a case in the switch, or one of the two
 * directions will not find it.
 */
package com.branelor.rooms.streams.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import streams.databinding.StreamsFragmentBinding;
import streams.databinding.StreamsListItemBindingImpl;

/**
 * Module mapper of the streams screen's layouts: the screen and its posts' rows.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Local codes start at 1 because 0 is what SparseIntArray.get returns for an absent key, which
     * the > 0 test reads as not this module's layout.
     */
    private static final int LAYOUT_STREAMSFRAGMENT = 1;
    
    private static final int LAYOUT_STREAMSLISTITEM = 2;
    
    // Maps layout resource ids to this module's layout codes.
    public static final SparseIntArray layoutCodes = new SparseIntArray(2);
    
    static {
        layoutCodes.put(com.branelor.springdale.R.layout.streams_fragment, LAYOUT_STREAMSFRAGMENT);
        layoutCodes.put(com.branelor.springdale.R.layout.streams_list_item, LAYOUT_STREAMSLISTITEM);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Layouts not in layoutCodes are resolved by these mappers instead.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_STREAMSFRAGMENT: {
                    if ("layout/streams_fragment_0".equals(tag)) {
                        return new StreamsFragmentBinding(bindingComponent, view);
                    }
                    // Only the exact tag string is accepted; any other tag, including another
                    // layout's, throws IllegalArgumentException.
                    throw new IllegalArgumentException("The tag for streams_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_STREAMSLISTITEM: {
                    if ("layout/streams_list_item_0".equals(tag)) {
                        return new StreamsListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for streams_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        // The array form checks only the first view's tag and builds no binding: a null or empty
        // array, an unknown layout, or a tagged first view all give null, while a known layout
        // whose first view lacks a tag throws.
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
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map lookup; an unknown tag also gives 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    
    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {
        
        public final static HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(2);
        
        static {
            layoutIdsByTag.put("layout/streams_fragment_0", com.branelor.springdale.R.layout.streams_fragment);
            layoutIdsByTag.put("layout/streams_list_item_0", com.branelor.springdale.R.layout.streams_list_item);
        }
    }
}
