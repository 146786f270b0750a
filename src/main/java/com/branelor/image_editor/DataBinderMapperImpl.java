/*
 * Turns the root views of the four image-editor layouts into their binding objects. A layout
 * resource id is mapped through layoutCodes to a local code from 1 to 4. The root's tag must then
 * equal the one tag string accepted for that layout, and only a match builds the binding, while a
 * known layout with a wrong tag throws. The multi-root getDataBinder has no cases and returns null
 * once the first view's tag is present. LayoutTagLookup maps tag strings back to resource ids for
 * getLayoutId. Both tables are filled once in static initializers.
 */
package com.branelor.image_editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding4.ImageAltTextBinding;
import app.databinding4.ImageItemBinding;
import app.databinding4.PickerOptionsBinding;
import app.databinding4.ThumbnailItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for an absent key. Each code must
     * match one case in getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYIMAGEEDITOR = 1;
    
    private static final int LAYOUT_EMPTYPOSITIONITEM = 2;
    
    private static final int LAYOUT_FRAGMENTCHOOSEINPUTPHOTO = 3;
    
    private static final int LAYOUT_IMAGEITEM = 4;
    
    // Maps layout resource ids to this module's layout codes.
    public static final SparseIntArray layoutCodes = new SparseIntArray(4);
    
    static {
        layoutCodes.put(com.branelor.springdale.R.layout.activity_image_editor, LAYOUT_ACTIVITYIMAGEEDITOR);
        layoutCodes.put(com.branelor.springdale.R.layout.empty_position_item, LAYOUT_EMPTYPOSITIONITEM);
        layoutCodes.put(com.branelor.springdale.R.layout.fragment_choose_input_photo, LAYOUT_FRAGMENTCHOOSEINPUTPHOTO);
        layoutCodes.put(com.branelor.springdale.R.layout.image_item, LAYOUT_IMAGEITEM);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Layouts that this mapper does not list are left to the base adapters mapper and the
        // core_ui mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        // For example, fragment_choose_input_photo's resource id gives code 3. A root tagged
        // "layout/fragment_choose_input_photo_0" yields PickerOptionsBinding. An unlisted id gives
        // 0 and ends in null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                // The binding class is chosen by case, not by layout name. activity_image_editor
                // gives ImageAltTextBinding, empty_position_item gives ImageItemBinding,
                // fragment_choose_input_photo gives PickerOptionsBinding and image_item gives
                // ThumbnailItemBinding.
                case  LAYOUT_ACTIVITYIMAGEEDITOR: {
                    if ("layout/activity_image_editor_0".equals(tag)) {
                        return new ImageAltTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_editor is invalid. Received: " + tag);
                }
                case  LAYOUT_EMPTYPOSITIONITEM: {
                    if ("layout/empty_position_item_0".equals(tag)) {
                        return new ImageItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_position_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHOOSEINPUTPHOTO: {
                    if ("layout/fragment_choose_input_photo_0".equals(tag)) {
                        return new PickerOptionsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_choose_input_photo is invalid. Received: " + tag);
                }
                case  LAYOUT_IMAGEITEM: {
                    if ("layout/image_item_0".equals(tag)) {
                        return new ThumbnailItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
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
        // Even a known layout returns null here once the first view's tag is present, since no
        // case handles several roots.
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
        // An unknown tag gives 0, the same as a null tag.
        Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    
    // Maps view tags to layout resource ids.
    public static class LayoutTagLookup {
        
        /**
         * Holds the same four tag strings that getDataBinder compares against. A tag changed in
         * only one of the two places makes the two lookups disagree.
         */
        public final static HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);
        
        static {
            layoutIdsByTag.put("layout/activity_image_editor_0", com.branelor.springdale.R.layout.activity_image_editor);
            layoutIdsByTag.put("layout/empty_position_item_0", com.branelor.springdale.R.layout.empty_position_item);
            layoutIdsByTag.put("layout/fragment_choose_input_photo_0", com.branelor.springdale.R.layout.fragment_choose_input_photo);
            layoutIdsByTag.put("layout/image_item_0", com.branelor.springdale.R.layout.image_item);
        }
    }
}
