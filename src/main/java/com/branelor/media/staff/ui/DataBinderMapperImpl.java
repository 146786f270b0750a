/*
 * Connects the four staff layouts to their binding classes for Android data binding. getDataBinder
 * first turns a layout resource id into a small index through layoutCodes. It then requires the
 * root view's tag to equal that layout's "layout/<name>_0" string before it builds the matching
 * binding. getLayoutId works in the other direction, from tag to resource id, through
 * LayoutTagMap. Both tables are filled once in static initializers and only read afterwards, so a
 * new layout needs an entry in each table and a case in the switch.
 */
package com.branelor.media.staff.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding4.ActionButtonBinding;
import app.binding4.StaffItemBinding;
import app.binding4.StaffListBinding;
import app.binding4.StaffMemberBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Layout resource id -> internal binding index
    public static final SparseIntArray layoutCodes = new SparseIntArray(4);

    public static class LayoutTagMap {
        /**
         * Keys are the same tag strings that getDataBinder compares against, so getLayoutId
         * resolves exactly the tags that getDataBinder accepts.
         */
        public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(4);

        static {
            layoutIdByTag.put("layout/staff_detail_button_0", R.layout.staff_detail_button);
            layoutIdByTag.put("layout/staff_detail_element_0", R.layout.staff_detail_element);
            layoutIdByTag.put("layout/staff_fragment_0", R.layout.staff_fragment);
            layoutIdByTag.put("layout/staff_list_item_0", R.layout.staff_list_item);
        }
    }

    static {
        layoutCodes.put(R.layout.staff_detail_button, 1);
        layoutCodes.put(R.layout.staff_detail_element, 2);
        layoutCodes.put(R.layout.staff_fragment, 3);
        layoutCodes.put(R.layout.staff_list_item, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Mappers from other modules are returned here, so layouts they own can be resolved
        // alongside these four; each one is a new instance.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.selection_bottom_dialog.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layoutId that is not in the table gives 0, so the method returns null instead of
        // throwing.
        int id = layoutCodes.get(layoutId);
        if (id <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: layoutId R.layout.staff_fragment maps to 3, so the tag must equal
        // "layout/staff_fragment_0" and a StaffListBinding is returned; any other tag throws
        // IllegalArgumentException naming the layout.
        switch (id) {
            case 1:
                if ("layout/staff_detail_button_0".equals(tag)) {
                    return new ActionButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for staff_detail_button is invalid. Received: " + tag);
            case 2:
                if ("layout/staff_detail_element_0".equals(tag)) {
                    return new StaffMemberBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for staff_detail_element is invalid. Received: " + tag);
            case 3:
                if ("layout/staff_fragment_0".equals(tag)) {
                    return new StaffListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for staff_fragment is invalid. Received: " + tag);
            case 4:
                if ("layout/staff_list_item_0".equals(tag)) {
                    return new StaffItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for staff_list_item is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is examined and no binding is ever built from the array. The
        // result is null when the array is null or empty, when the layout is unknown, or when the
        // first view has a tag. It throws only for a known layout whose first view lacks a tag.
        if (views == null || views.length == 0 || layoutCodes.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR id is resolved by this mapper: null is returned for every localId.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The assignment in the condition runs only when tag is non-null, so the map is never
        // queried with null; 0 signals an unknown tag.
        if (tag == null || (tmpVal = LayoutTagMap.layoutIdByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }
}
