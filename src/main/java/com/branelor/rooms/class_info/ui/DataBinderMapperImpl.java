/*
 * Links the class_info_fragment and teacher_list_item layouts to TeacherDetailBinding and
 * TeacherListItemBinding2 for Android data binding. getDataBinder maps a layout resource id to
 * index 1 or 2 through layoutCodes. It then requires the root view's tag to equal that layout's
 * "layout/<name>_0" string before it constructs the binding. getLayoutId converts such a tag back
 * to the resource id through LayoutTagMap. Both tables are filled in static initializers and then
 * only read.
 */
package com.branelor.rooms.class_info.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.teachers.detail.TeacherDetailBinding;
import app.teachers.detail.TeacherListItemBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Layout resource id -> internal binding index
    public static final SparseIntArray layoutCodes = new SparseIntArray(2);

    public static class LayoutTagMap {
        /**
         * Holds the same two tag strings that getDataBinder tests, so adding a layout means
         * changing both tables.
         */
        public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(2);

        static {
            layoutIdByTag.put("layout/class_info_fragment_0", R.layout.class_info_fragment);
            layoutIdByTag.put("layout/teacher_list_item_0", R.layout.teacher_list_item);
        }
    }

    static {
        layoutCodes.put(R.layout.class_info_fragment, 1);
        layoutCodes.put(R.layout.teacher_list_item, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Two mappers from other modules are returned: the base adapters mapper and the core_ui
        // mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unlisted layoutId yields 0 here, which leads to a null return before the view's tag
        // is read.
        int id = layoutCodes.get(layoutId);
        if (id <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Index 1 expects tag "layout/class_info_fragment_0" and yields TeacherDetailBinding.
        // Index 2 falls through to the last branch and expects "layout/teacher_list_item_0". The
        // id != 2 test returns null for any other positive index, but layoutCodes stores only 1
        // and 2.
        if (id == 1) {
            if ("layout/class_info_fragment_0".equals(tag)) {
                return new TeacherDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for class_info_fragment is invalid. Received: " + tag);
        } else if (id != 2) {
            return null;
        } else {
            if ("layout/teacher_list_item_0".equals(tag)) {
                return new TeacherListItemBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for teacher_list_item is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding is built from several views. The result is null unless the layout is known
        // and the first view has no tag, and in that case it throws.
        if (views == null || views.length == 0 || layoutCodes.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every localId gives null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Null and unknown tags both give 0; otherwise the stored resource id is unboxed.
        if (tag == null || (tmpVal = LayoutTagMap.layoutIdByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }
}
