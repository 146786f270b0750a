/*
 * Finds the layout's one bound view with a single-slot mapBindings and casts slot 0 to the chip
 * group. It tags the root with this binding so the binding can be found from the view, then marks
 * the first bind pending through invalidateAll.
 */
package filters;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binds filters_dialog: the group of filter chips.
 */
public class FiltersDialogBinding extends FiltersBindingBase {
    public final ChipGroup chipGroup;

    public FiltersDialogBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, null));
    }

    private FiltersDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root);
        this.chipGroup = (ChipGroup) bindings[0];
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
