package com.branelor.app.submit_assignment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AssignmentDetailsBinding;
import app.databinding.SubmissionHistoryItemBinding;

/**
 * Maps the submit screen module's layouts to their binding classes; layouts it doesn't know return
 * null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutCodes = new SparseIntArray();
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>();

    static {
        layoutCodes.put(R.layout.submission_history_fragment, 1);
        layoutCodes.put(R.layout.submission_history_list_item, 2);
        layoutIdByTag.put("layout/submission_history_fragment_0", R.layout.submission_history_fragment);
        layoutIdByTag.put("layout/submission_history_list_item_0", R.layout.submission_history_list_item);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int id = layoutCodes.get(layoutId);
        if (id <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (id == 1 && "layout/submission_history_fragment_0".equals(tag)) {
            return new AssignmentDetailsBinding(component, view);
        }
        if (id == 2 && "layout/submission_history_list_item_0".equals(tag)) {
            return new SubmissionHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : layoutIdByTag.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
