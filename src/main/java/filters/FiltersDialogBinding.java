package filters;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.chip.ChipGroup;

import app.dialogs.FiltersViewModel;

/**
 * Binds filters_dialog: the group of filter chips; its viewModel is the dialog's (no view binds
 * to it). Dirty bits: 0x1 viewModel, 0x2 first bind.
 */
public class FiltersDialogBinding extends ViewDataBinding {
    public final ChipGroup chipGroup;

    @Nullable
    protected FiltersViewModel viewModel;

    public long mDirtyFlags;

    public FiltersDialogBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, null));
    }

    private FiltersDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.chipGroup = (ChipGroup) bindings[0];
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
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
