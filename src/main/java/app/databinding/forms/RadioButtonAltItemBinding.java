/*
 * Holds a single radio button for an item row but binds nothing to it. setItem ignores its
 * argument and executeBindings only clears the dirty bits, so the button keeps whatever state it
 * gets elsewhere.
 */
package app.databinding.forms;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.forms.ItemModel;

public class RadioButtonAltItemBinding extends RadioButtonAltItemBindingBase {

    public long dirtyFlags = -1L;

    public RadioButtonAltItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds one view, the radio button, at index 0.
        super(bindingComponent, root, 0, (MaterialRadioButton) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);

        this.radioButton.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // This bit makes hasPendingBindings report true until the first executeBindings clears
            // it.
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
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(ItemModel model) {
    }
}
