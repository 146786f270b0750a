/*
 * Uses one dirty-flag field, read and written under the binding's own monitor. setViewModel adds
 * bit 0x1 and invalidateAll sets the first-bind bit, and each then asks for a rebind.
 * executeBindings only clears the flags because no view reads the view model. setVariable refuses
 * every id, so the runtime's generic path never sets the view model, and callers use setViewModel
 * instead.
 */
package filters;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialogs.FiltersViewModel;

/**
 * Base of the filters dialog's bindings that hold its viewModel without binding a view to it (the
 * dialog and its Done button). Dirty bits: 0x1 viewModel, 0x2 first bind.
 */
public abstract class FiltersBindingBase extends ViewDataBinding {
    @Nullable
    protected FiltersViewModel viewModel;

    public long mDirtyFlags;

    protected FiltersBindingBase(DataBindingComponent component, View root) {
        super(component, root, 0);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than adds, so a pending 0x1 is replaced; both cases end the same
            // way, as executeBindings clears everything.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Nullable
    public FiltersViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable FiltersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }
}
