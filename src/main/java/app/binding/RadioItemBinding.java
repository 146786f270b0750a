/*
 * Binds a radio button to a Boolean checked flag and a ward item, whose name becomes the button
 * label. Bits are 1 checked, 2 ward item and 4 initial bind; each setter ORs its bit and requests
 * a rebind. executeBindings clears the flags and applies only the changed properties. Because bit
 * 4 lies in both masks, the first pass sets both checked state and label.
 */
package app.binding;

import ward.WardItem;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public class RadioItemBinding extends RadioItemBase {
    public long dirtyFlags = -1L;

    public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
        // A single slot is mapped, and slot 0 is the radio button.
        super(bindingComponent, root, 0, (MaterialRadioButton) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.radioButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object obj, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    @Override
    public void setChecked(Boolean isChecked) {
        this.checked = isChecked;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        this.requestRebind();
    }

    @Override
    public void setWardItem(WardItem wardItem) {
        this.wardItem = wardItem;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        java.lang.Boolean checked = null;
        boolean isChecked = false;
        java.lang.String wardName = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        checked = this.checked;
        WardItem wardItem = this.wardItem;
        // 0x5 covers bit 1 (checked changed) and bit 4 (initial bind).
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // safeUnbox turns a null Boolean into false, so a null flag leaves the button
            // unchecked.
            isChecked = ViewDataBinding.safeUnbox(checked);
        }
        if ((0x6L & dirtyFlags) != 0x0L) {
            // A null ward item leaves wardName null, which is passed on as the label text.
            if (wardItem != null) {
                wardName = wardItem.name;
            }
        }
        if ((0x5L & dirtyFlags) != 0x0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, isChecked);
        }
        // 0x6 covers bit 2 (ward item changed) and bit 4 (initial bind).
        if ((dirtyFlags & 0x6L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, wardName);
        }
    }
}
