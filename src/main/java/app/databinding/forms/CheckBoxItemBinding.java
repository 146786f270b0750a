/*
 * Keeps a standalone checkbox in step with an item model. setItem records the item, sets dirty bit
 * 0 and requests a rebind. executeBindings copies the item's text and selected flag onto the
 * checkbox, and only then clears the pending state.
 */
package app.databinding.forms;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.binding.util.BindingAdapters;
import app.forms.ItemModel;
import app.selection.FormViewModel;

public class CheckBoxItemBinding extends CheckBoxItemBindingBase {

    public long dirtyFlags = -1L;

    public CheckBoxItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds a single view, the checkbox, at index 0.
        super(bindingComponent, root, 0, (MaterialCheckBox) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);

        this.checkBox.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 stands for the initial bind and keeps hasPendingBindings true until the first
            // executeBindings.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public void setItem(ItemModel model) {
        this.item = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(FormViewModel model) {
        this.viewModel = model;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are taken and zeroed in one locked step, so a setItem that arrives mid-pass
            // sets a fresh bit and requests another pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String text = null;
        ItemModel model = this.item;
        boolean checked = false;
        long itemFlags = flags & 5L;
        // When neither bit 0 nor bit 2 is set, the checkbox is left untouched. When a bit is set
        // but the item is null, the checkbox is cleared to unchecked with null text.
        if (itemFlags != 0L && model != null) {
            text = model.text;
            checked = model.selected;
        }
        if (itemFlags != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkBox, checked);
            BindingAdapters.setText(checkBox, text);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
