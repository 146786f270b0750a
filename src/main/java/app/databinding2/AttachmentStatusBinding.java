/*
 * Binds an Attachment2 to a layout whose icon shows a file-type image chosen from the item's full
 * extension; a delete view found by id is handed to the base class unbound. setItem sets dirty bit
 * 1 and requests a rebind. executeBindings reads and clears the bits under the object lock before
 * calling the icon loader. Bit 2, set in the constructor, forces the first pass.
 */
package app.databinding2;

import app.binding.util.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.attachments.model.Attachment2;

public class AttachmentStatusBinding extends AttachmentStatusBindingBase {
    // Views that have an id but no binding expression, keyed to their binding index
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // The delete view has an id but no expression, so it is mapped to slot 2 here rather than
        // through a binding tag.
        sparseIntArray.put(R.id.b_delete_attachment, 2);
    }

    public AttachmentStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    private AttachmentStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout in slot 0 gets no field; only its binding tag is cleared
        // below.
        super(bindingComponent, root, 0, (View) bindings[2], (ImageView) bindings[1]);
        this.attachmentIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // The reset happens before the item is read, so an item set during this pass leaves bit 1
        // set for the next one.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Attachment2 Item = this.item;
        long changedFlags = dirtyFlags2 & 3;
        // Without a change nothing is pushed; with a change but no item, loadFileIcon still runs
        // with a null extension.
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
