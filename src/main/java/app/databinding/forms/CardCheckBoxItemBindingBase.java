/*
 * Keeps the check box of one check card together with the two values it is bound to, the option
 * item and the form view model, for a generated subclass. The static inflate method builds the
 * view tree and its binding in one call. The typed setters are the only way to set either
 * variable.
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
import com.google.android.material.checkbox.MaterialCheckBox;

import app.forms.ItemModel;
import app.selection.FormViewModel;

/**
 * Binding base of the multiple_selection_item layout: a check card of a multiple selection question.
 */
public abstract class CardCheckBoxItemBindingBase extends ViewDataBinding {
    public final MaterialCheckBox checkBox;
    /**
     * Written only by the subclass's setItem; getItem returns whatever was stored last, or null.
     */
    protected ItemModel item;
    protected FormViewModel viewModel;

    protected CardCheckBoxItemBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialCheckBox checkBox) {
        super(component, root, localFieldCount);
        this.checkBox = checkBox;
    }

    public abstract void setItem(@Nullable ItemModel item);

    @Nullable
    public ItemModel getItem() {
        return item;
    }

    public abstract void setViewModel(@Nullable FormViewModel viewModel);

    @Nullable
    public FormViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so setting item or viewModel by id has no effect here;
        // callers must use the typed setters.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static CardCheckBoxItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout into a binding that uses the default component. With attachToRoot
        // false, root only supplies layout parameters, and the caller must add the returned root
        // view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.multiple_selection_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
