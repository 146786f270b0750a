/*
 * Binds one attachment row: an icon image and a name text, both filled from the Attachment2 given
 * to setItem. The constructor sets bit 2 for the first pass and setItem sets bit 1 before
 * scheduling a rebind. executeBindings copies and clears the flags under the lock, then redraws
 * both views when either bit is set.
 */
package app.databinding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.attachments.ui.AttachmentViews;
import adapters.TextBindingAdapters;
import app.attachments.databinding.ExpandableAttachmentListItemBinding;
import app.attachments.model.Attachment2;

public class ImageTextItemBinding extends ExpandableAttachmentListItemBinding {
    public long dirtyFlags = -1L;

    public ImageTextItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Three slots and no id map: slot 0 is the root, slots 1 and 2 the image and text views
        // found through their layout binding tags.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, null));
    }

    private ImageTextItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] map) {
        super(dataBindingComponent, view, 0, (ImageView) map[1], (TextView) map[2]);
        this.ItemView.setTag(null);
        ((ConstraintLayout) map[0]).setTag(null);
        this.itemName.setTag(null);
        view.setTag(R.id.dataBinding, this);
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
    public void setItem(Attachment2 attachment) {
        this.mItem = attachment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Attachment2 attachment = this.mItem;
        String title = null;
        // Example: after setItem alone the flags are 1, and 1 & 3 is nonzero, so icon and name are
        // redrawn; a null item leaves title null and still reaches both adapters.
        if ((dirtyFlags & 3) != 0) {
            if (attachment != null) {
                title = attachment.title;
            }
        }

        if ((dirtyFlags & 3) != 0) {
            AttachmentViews.setAttachmentIcon(this.ItemView, attachment);
            TextBindingAdapters.setText(this.itemName, title);
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
