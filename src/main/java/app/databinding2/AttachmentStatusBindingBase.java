package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.attachments.model.Attachment2;

/**
 * Base of the binding of layout image_attachment_list_item (an image chosen for the next message):
 * the attachment (item, BR id 14). The adapter reads the icon as preview and the delete view as
 * removeView.
 */
public abstract class AttachmentStatusBindingBase extends ViewDataBinding {
    @NonNull
    public final View removeView;
    @NonNull
    public final ImageView attachmentIcon;
    @NonNull
    public final ImageView preview;

    @Nullable
    protected Attachment2 item;

    protected AttachmentStatusBindingBase(DataBindingComponent component, View root, int localFieldCount,
            View removeView, ImageView attachmentIcon) {
        super(component, root, localFieldCount);
        this.removeView = removeView;
        this.attachmentIcon = attachmentIcon;
        this.preview = attachmentIcon;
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
    public static AttachmentStatusBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.image_attachment_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
