/*
 * Binds a layout with no views and no variables, so the binding only supplies its root view, for
 * example to a list adapter. inflate is the way to build one.
 */
package app.databinding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

/**
 * Binding base of the form_empty_item layout: the empty row after the last question card.
 */
public abstract class EmptyItemBinding extends ViewDataBinding {
    /**
     * No views are passed, so nothing beyond the root view can be reached through this binding.
     */
    protected EmptyItemBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables in the layout, every id is rejected.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Kept for the contract of ViewDataBinding; with nothing bound, a rebind changes no view.
        requestRebind();
    }

    @NonNull
    public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.form_empty_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
