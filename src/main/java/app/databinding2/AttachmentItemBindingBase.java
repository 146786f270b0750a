/*
 * Shared base for attachment row bindings. It keeps the current Attachment2 and routes both
 * setAttachment and variable id 14 to the abstract setItem, which each subclass implements.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attachments.model.Attachment2;

/**
 * What the bindings of an attachment's row share: the attachment (item, BR id 14), which the
 * adapters set as attachment.
 */
public abstract class AttachmentItemBindingBase extends ViewDataBinding {
    @Nullable
    protected Attachment2 item;

    protected AttachmentItemBindingBase(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public abstract void setItem(@Nullable Attachment2 item);

    @Nullable
    public Attachment2 getAttachment() {
        return item;
    }

    /**
     * Forwards to setItem, so both names lead to the same update.
     */
    public void setAttachment(@Nullable Attachment2 attachment) {
        setItem(attachment);
    }

    /**
     * Only id 14 is accepted. A value of another type throws ClassCastException at the cast, and
     * any other id returns false with nothing changed.
     */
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
