/*
 * Binds a layout with no variables or listeners: the constructor clears the root layout's tag and
 * stores itself on the root view, and executeBindings only clears the single first-pass bit.
 */
package app.databinding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

public class SimpleItemBinding extends EmptyBinding {
    public long mDirtyFlags;

    public SimpleItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(component, root, 1, null, null);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Leaves one pending bit so the requested rebind has something to clear.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
                // No view depends on data, so clearing the flag is the whole pass.
                mDirtyFlags = 0L;
        }
    }
}
