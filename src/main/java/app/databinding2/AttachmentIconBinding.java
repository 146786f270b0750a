/*
 * Binds an Attachment2 to a two-view layout, a container and an icon, by passing the item's full
 * extension to the file-icon loader. setItem records the item and sets dirty bit 1 before asking
 * for a rebind, and executeBindings consumes the bits under the object lock. The constructor's bit
 * 2 forces one pass before any item exists.
 */
package app.databinding2;

import app.binding.util.BindingAdapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.attachments.model.Attachment2;

public class AttachmentIconBinding extends AttachmentIconBindingBase {
    public long dirtyFlags = -1;

    public AttachmentIconBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots and no id-only views: index 0 is the container, index 1 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private AttachmentIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1]);
        this.attachmentLayout.setTag(null);
        this.attachmentIcon.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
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
    public void setItem(Attachment2 Item) {
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        String fullextension;
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Attachment2 Item = this.item;
        // Mask 3 covers both the new-item bit and the initial full-refresh bit.
        long changedFlags = dirtyFlags2 & 3;
        // A null item, as on the first pass when setItem has not yet run, sends a null extension
        // to loadFileIcon.
        if (changedFlags == 0 || Item == null) {
            fullextension = null;
        } else {
            fullextension = Item.fullExtension;
        }
        if (changedFlags != 0) {
            BindingAdapters.loadFileIcon(this.attachmentIcon, fullextension, true);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
