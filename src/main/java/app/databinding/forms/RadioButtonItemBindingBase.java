/*
 * Keeps one MaterialRadioButton and the option item shown by it, for a generated subclass. The row
 * comes from inflate, and setItem binds its item because setVariable accepts no id.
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
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.forms.ItemModel;

/**
 * Binding base of the single_option_list_item layout: a radio button of a single selection question.
 */
public abstract class RadioButtonItemBindingBase extends ViewDataBinding {
    public final MaterialRadioButton radioButton;
    /**
     * Null until setItem is called on the subclass; getItem returns the stored value unchanged.
     */
    protected ItemModel item;

    protected RadioButtonItemBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialRadioButton radioButton) {
        super(component, root, localFieldCount);
        this.radioButton = radioButton;
    }

    public abstract void setItem(@Nullable ItemModel item);

    @Nullable
    public ItemModel getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id, so setting the item by id does nothing.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static RadioButtonItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the single_option_list_item layout; the returned binding's root is the inflated row
        // view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.single_option_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
