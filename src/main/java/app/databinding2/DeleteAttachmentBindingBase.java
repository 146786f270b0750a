package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

import app.attachments.model.Attachment2;

/**
 * Base of the binding of layout document_attachment_list_item (a document chosen for the next
 * message): the attachment (item, BR id 14). The adapter reads the layout as card.
 */
public abstract class DeleteAttachmentBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialButton deleteButton;
    @NonNull
    public final ConstraintLayout attachmentLayout;
    @NonNull
    public final ImageView attachmentIcon;
    @NonNull
    public final TextView attachmentName;
    @NonNull
    public final TextView attachmentSize;
    @NonNull
    public final ConstraintLayout card;

    @Nullable
    protected Attachment2 item;

    protected DeleteAttachmentBindingBase(DataBindingComponent component, View root, int localFieldCount,
            MaterialButton deleteButton, ConstraintLayout attachmentLayout, ImageView attachmentIcon, TextView attachmentName,
            TextView attachmentSize) {
        super(component, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.attachmentLayout = attachmentLayout;
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
        this.attachmentSize = attachmentSize;
        this.card = attachmentLayout;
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

    @NonNull
    public static DeleteAttachmentBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.document_attachment_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
