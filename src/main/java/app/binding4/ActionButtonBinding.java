/*
 * Binds one MaterialButton's text to a string resource id. setTextResId stores the id, sets a
 * dirty bit under the object lock and requests a rebind. executeBindings then takes and clears the
 * bits and applies the text.
 */
package app.binding4;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

public class ActionButtonBinding extends ButtonLayoutBinding {
    /**
     * Bit 1 marks a new textResId and bit 2 the initial full bind. Starting at -1 reads as every
     * bit set until the constructor narrows it to 2.
     */
    public long dirtyFlags = -1;

    public ActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (MaterialButton) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.button.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Mask 3 in executeBindings includes this bit, so the first pass applies the text even
            // if setTextResId was never called.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setTextResId(int textResId) {
        this.textResId = textResId;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        int textResId;
        long j;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setter that runs during the
            // view update leaves its bit for the next pass instead of losing it.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        textResId = this.textResId;
        if ((j & 3) != 0) {
            this.button.setText(textResId);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
