/*
 * Holds the form row's end icon and its two variables, an item and the list's view model. Because
 * setVariable refuses every id, both variables reach the binding only through the abstract
 * setters. The getters return the protected fields, which nothing here assigns, so they stay null
 * until a subclass stores values. inflate returns the binding registered for forms_v2_list_item
 * with the default component.
 */
package forms.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.forms_v2.provider.domain.models.FormV2;
import com.branelor.springdale.R;

import app.sytalix.list.FormsViewModel;

/**
 * Binding base of the forms_v2_list_item layout: a form's row, its title and end icon.
 */
public abstract class FormItemBindingBase extends ViewDataBinding {
    public final ImageView endIcon;
    protected FormV2 item;
    protected FormsViewModel viewModel;

    protected FormItemBindingBase(DataBindingComponent component, View root, int localFieldCount, ImageView endIcon) {
        super(component, root, localFieldCount);
        this.endIcon = endIcon;
    }

    public abstract void setItem(@Nullable FormV2 item);

    @Nullable
    public FormV2 getItem() {
        return item;
    }

    public abstract void setViewModel(@Nullable FormsViewModel viewModel);

    @Nullable
    public FormsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id gives false, so a caller binding through setVariable leaves the item and view
        // model unset.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @NonNull
    public static FormItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.forms_v2_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
