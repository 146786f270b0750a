/*
 * Binds an Attachment2 to a row with icon, full name and file-size text, plus a download progress
 * button that is only located by id and left unbound here. setItem stores the item, sets dirty bit
 * 1 and requests a rebind. executeBindings takes and clears the bits under the object lock and
 * then writes the views. The constructor sets bit 2, so the first pass runs even with no item and
 * writes nulls.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.DownloadButtonProgress;
import com.branelor.springdale.R;

import adapters.TextBindingAdapters;
import app.attachments.ui.AttachmentViews;
import app.attachments.model.Attachment2;

public class DownloadAttachmentBinding extends DownloadAttachmentBindingBase {
    // Views that have an id but no binding expression, keyed to their binding index
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit 1 marks a new item and bit 2 the constructor's full refresh; mask 3 in executeBindings
     * tests for either.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // The download button gets slot 4 by id; mapBindings fills slots 0-3 from binding tags,
        // giving an array of five.
        sparseIntArray.put(R.id.b_download_attachment, 4);
    }

    public DownloadAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS));
    }

    private DownloadAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DownloadButtonProgress) bindings[4], (ConstraintLayout) bindings[0],
                (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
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
        String fileSizeString;
        String fullname;
        long dirtyFlags2;
        // Copying and zeroing under the same lock that setItem uses means a concurrent setItem
        // either lands in this snapshot or leaves bit 1 set for a later pass.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Attachment2 Item = this.item;
        long changedFlags = dirtyFlags2 & 3;
        // Both strings stay null unless a change is pending and an item is set; for example, flags
        // 2 with no item clears the name and size text.
        if (changedFlags != 0) {
            if (Item != null) {
                fullname = Item.fullName;
                fileSizeString = Item.fileSizeString;
            } else {
                fullname = null;
                fileSizeString = null;
            }
        } else {
            fullname = null;
            fileSizeString = null;
        }
        if (changedFlags != 0) {
            // Views are only written when a change bit is set, so an extra executeBindings with
            // flags 0 leaves them untouched.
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
