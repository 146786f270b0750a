/*
 * Wraps one radio button for an item row without binding any data to it. setItem discards the
 * item, and executeBindings does no more than zero the dirty mask that the constructor set.
 */
package app.databinding.forms;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.forms.ItemModel;

public class RadioButtonItemBinding extends RadioButtonItemBindingBase {

    public long dirtyFlags = -1L;

    public RadioButtonItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (MaterialRadioButton) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);

        this.radioButton.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only whether the mask is non-zero is ever tested, so the value 2 just leaves one
            // binding pass pending.
            dirtyFlags = 2L;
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
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Ignores the model, so no item data reaches the radio button through this binding.
     */
    @Override
    public void setItem(ItemModel model) {
    }
}
