package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of layout message_image_attachment_list_item (an attachment of a message):
 * the attachment (item, BR id 14). The adapter reads the layout as container and the icon as image.
 */
public abstract class AttachmentIconBindingBase extends AttachmentItemBindingBase {
    @NonNull
    public final ConstraintLayout attachmentLayout;
    @NonNull
    public final ImageView attachmentIcon;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView image;

    protected AttachmentIconBindingBase(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout attachmentLayout, ImageView attachmentIcon) {
        // The attachment field, its getter and setter, and the handling of id 14 all come from
        // AttachmentItemBindingBase.
        super(component, root, localFieldCount);
        this.attachmentLayout = attachmentLayout;
        this.attachmentIcon = attachmentIcon;
        // container and image are the same instances as attachmentLayout and attachmentIcon, kept
        // under the adapter's names.
        this.container = attachmentLayout;
        this.image = attachmentIcon;
    }
}
