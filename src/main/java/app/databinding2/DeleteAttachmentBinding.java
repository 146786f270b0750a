/*
 * Binds an Attachment2 to a row that shows the attachment's icon, full name and size text next to
 * a delete button; the button is only located by id. setItem stores the item, sets dirty bit 1 and
 * asks for a rebind. executeBindings snapshots and clears the bits under the object lock, then
 * fills the three views from the item. The constructor sets bit 2 so the views are filled once,
 * with null values, before any item arrives.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

import adapters.TextBindingAdapters;
import app.attachments.ui.AttachmentViews;
import app.attachments.model.Attachment2;

public class DeleteAttachmentBinding extends DeleteAttachmentBindingBase {
    // Views that have an id but no binding expression, keyed to their binding index
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Slot 4 is the delete button; slots 0-3 are the layout, icon, name and size views reached
        // through binding tags.
        sparseIntArray.put(R.id.b_delete_attachment, 4);
    }

    public DeleteAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS));
    }

    private DeleteAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[4], (ConstraintLayout) bindings[0],
                (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        // Clears the binding tags that mapBindings used to find these four views.
        this.attachmentLayout.setTag(null);
        this.attachmentIcon.setTag(null);
        this.attachmentName.setTag(null);
        this.attachmentSize.setTag(null);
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
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Attachment2 Item = this.item;
        long changedFlags = dirtyFlags2 & 3;
        String fullname = null;
        String fileSizeString;
        // Both strings come from the same item read. With a change but a null item they stay null,
        // and the name and size text are cleared.
        if (changedFlags != 0 && Item != null) {
            fileSizeString = Item.fileSizeString;
            fullname = Item.fullName;
        } else {
            fileSizeString = null;
        }
        if (changedFlags != 0) {
            // The icon adapter receives the whole item, which is null on the first pass if setItem
            // has not run.
            AttachmentViews.setAttachmentIcon(this.attachmentIcon, Item);
            TextBindingAdapters.setText(this.attachmentName, fullname);
            TextBindingAdapters.setText(this.attachmentSize, fileSizeString);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
