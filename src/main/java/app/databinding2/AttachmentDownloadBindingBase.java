/*
 * Holds the views of a thread file row, including its download button, and keeps the file's
 * Attachment2 for a concrete subclass to bind. The attachment goes in through the abstract setItem
 * and comes back from getItem. setVariable accepts no id, so the attachment cannot be set by
 * variable id.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.DownloadButtonProgress;

import app.attachments.model.Attachment2;

/**
 * Binding base of the attachments_list_item layout: a thread file's icon, name and time, and its
 * save button.
 */
public abstract class AttachmentDownloadBindingBase extends ViewDataBinding {
    public final DownloadButtonProgress attachmentDownloadButton;
    public final ImageView attachmentIcon;
    public final TextView attachmentName;
    public final TextView attachmentTimestampText;
    public final ConstraintLayout attachmentLayout;

    /**
     * Nothing in this class writes this field, so getItem returns null until a subclass has stored
     * an attachment.
     */
    @Nullable
    protected Attachment2 item;

    protected AttachmentDownloadBindingBase(DataBindingComponent component, View root, int localFieldCount,
            DownloadButtonProgress attachmentDownloadButton, ImageView attachmentIcon, TextView attachmentName,
            TextView attachmentTimestampText, ConstraintLayout attachmentLayout) {
        super(component, root, localFieldCount);
        this.attachmentDownloadButton = attachmentDownloadButton;
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
        this.attachmentTimestampText = attachmentTimestampText;
        this.attachmentLayout = attachmentLayout;
    }

    public abstract void setItem(@Nullable Attachment2 item);

    @Nullable
    public Attachment2 getItem() {
        return item;
    }

    /**
     * Returns false for every id, so the attachment has to go through setItem.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind. The stored attachment is left unchanged.
        requestRebind();
    }
}
