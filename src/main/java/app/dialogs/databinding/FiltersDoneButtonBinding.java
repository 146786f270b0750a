/*
 * Wraps the Done button layout in a binding with one mapped view, exposed as doneButton.
 */
package app.dialogs.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

import filters.FiltersBindingBase;

/**
 * Binds filters_dialog_done_button, the filters dialog's Done button.
 */
public class FiltersDoneButtonBinding extends FiltersBindingBase {
    public final MaterialButton doneButton;

    public FiltersDoneButtonBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, null));
    }

    private FiltersDoneButtonBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root);
        this.doneButton = (MaterialButton) bindings[0];
        // Tagging the root with this binding under the library's dataBinding id lets a lookup from
        // the view find it. invalidateAll runs last, after doneButton is set.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
