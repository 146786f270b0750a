package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attachments.model.Attachment2;

/**
 * Base of the binding of layout message_image_attachment_list_item (an attachment of a message):
 * the attachment (item, BR id 14). The adapter reads the layout as container and the icon as image.
 */
public abstract class AttachmentIconBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout attachmentLayout;
    @NonNull
    public final ImageView attachmentIcon;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView image;

    @Nullable
    protected Attachment2 item;

    protected AttachmentIconBindingBase(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout attachmentLayout, ImageView attachmentIcon) {
        super(component, root, localFieldCount);
        this.attachmentLayout = attachmentLayout;
        this.attachmentIcon = attachmentIcon;
        this.container = attachmentLayout;
        this.image = attachmentIcon;
    }

    public abstract void setItem(@Nullable Attachment2 item);

    @Nullable
    public Attachment2 getAttachment() {
        return item;
    }

    public void setAttachment(@Nullable Attachment2 attachment) {
        setItem(attachment);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setItem((Attachment2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
