/*
 * Holds the views of a document row inside a message, including its download button, and keeps the
 * row's Attachment2 for a concrete subclass to bind. It does not extend the shared attachment
 * base, so id 14 is not routed anywhere. setVariable refuses every id, and the attachment goes in
 * only through setItem.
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
 * Binding base of the message_document_attachment_list_item layout: a message's document with
 * its icon, name and size, and its save button.
 */
public abstract class DownloadAttachmentBindingBase extends ViewDataBinding {
    public final DownloadButtonProgress bDownloadAttachment;
    public final ConstraintLayout attachmentLayout;
    public final ImageView attachmentIcon;
    public final TextView attachmentName;
    public final TextView attachmentSize;

    /**
     * Nothing in this class writes this field, so getItem returns null until a subclass has stored
     * an attachment.
     */
    @Nullable
    protected Attachment2 item;

    protected DownloadAttachmentBindingBase(DataBindingComponent component, View root, int localFieldCount,
            DownloadButtonProgress bDownloadAttachment, ConstraintLayout attachmentLayout, ImageView attachmentIcon,
            TextView attachmentName, TextView attachmentSize) {
        super(component, root, localFieldCount);
        this.bDownloadAttachment = bDownloadAttachment;
        this.attachmentLayout = attachmentLayout;
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
        this.attachmentSize = attachmentSize;
    }

    public abstract void setItem(@Nullable Attachment2 item);

    @Nullable
    public Attachment2 getItem() {
        return item;
    }

    /**
     * Returns false for every id, 14 included.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
