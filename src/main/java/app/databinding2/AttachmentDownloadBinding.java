/*
 * Binds an Attachment2 to a row layout of five views: the icon and name text get values from the
 * item, while the timestamp text and the download button are only located by id and handed to the
 * base class. setItem stores the item, sets dirty bit 1 and asks for a rebind. executeBindings
 * later reads and clears the dirty bits under the object lock, then pushes the item's full name
 * into the icon description and name text, and the item itself into the icon adapter. The
 * constructor sets bit 2 so the first pass runs even before any item is set.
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

public class AttachmentDownloadBinding extends AttachmentDownloadBindingBase {
    // Views that have an id but no binding expression, keyed to their binding index
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit 1 marks a new item and bit 2 the full refresh requested by the constructor;
     * executeBindings reacts when either is set (mask 3).
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.attachment_timestamp_text, 3);
        sparseIntArray.put(R.id.attachment_download_button, 4);
    }

    public AttachmentDownloadBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: indexes 0-2 are the layout, icon and name found by binding tags, and 3 and 4
        // come from VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS));
    }

    private AttachmentDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DownloadButtonProgress) bindings[4], (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (ConstraintLayout) bindings[0]);
        // Clears the binding tags that mapBindings used to find these views.
        this.attachmentIcon.setTag(null);
        this.attachmentName.setTag(null);
        this.attachmentLayout.setTag(null);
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
        String fullname = null;
        // Snapshot and reset under the lock: a setItem that runs after this point sets bit 1 again
        // and triggers another pass, so the change is not lost.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Attachment2 Item = this.item;
        // With flags 2 (first pass) and a null item, fullname stays null, so the description and
        // name text are cleared and the icon adapter receives null.
        if ((dirtyFlags2 & 3) != 0 && Item != null) {
            fullname = Item.fullName;
        }
        if ((dirtyFlags2 & 3) != 0) {
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.attachmentIcon.setContentDescription(fullname);
            }
            AttachmentViews.setAttachmentIcon(this.attachmentIcon, Item);
            TextBindingAdapters.setText(this.attachmentName, fullname);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
