/*
 * Keeps the chip's text in step with name: setName stores the value, adds dirty bit 0x1 and asks
 * for a rebind, and executeBindings later writes it to the chip. setVariable refuses every id, so
 * name changes only through setName. The flags are read and written under the binding's own
 * monitor, because executeBindings may run later than the setter.
 */
package filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.springdale.R;
import com.google.android.material.chip.Chip;

/**
 * Binds a filters_dialog_item chip: it shows its filter's name. Dirty bits: 0x1 name, 0x2 first
 * bind.
 */
public class FiltersDialogItemBinding extends ViewDataBinding {
    public final Chip chip;

    @Nullable
    protected String name;

    public long mDirtyFlags;

    public FiltersDialogItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, null));
    }

    private FiltersDialogItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.chip = (Chip) bindings[0];
        root.setTag(R.id.dataBinding, this);
        // Setting the first-bind bit here makes the first executeBindings write the chip's text
        // even if setName is never called.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @NonNull
    public static FiltersDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.filters_dialog_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a setName during the bind
            // sets a fresh bit and gets its own rebind, instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Either bit writes the text: 0x2 after construction or invalidateAll, 0x1 after setName.
        // With 0, nothing is written.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.chip, name);
        }
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }
}
