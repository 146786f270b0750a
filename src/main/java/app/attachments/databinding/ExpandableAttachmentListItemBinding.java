/*
 * Abstract data-binding base for one attachment row: a generated subclass passes in the row's
 * image and name views and implements setItem, which stores the row's Attachment2 in mItem.
 * setVariable is the generic entry point that routes the item id to setItem. inflate builds the
 * concrete binding through the library's default component.
 */
package app.attachments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.attachments.model.Attachment2;

/**
 * Base of the binding of layout expandable_attachment_list_item (one attachment row): its
 * attachment (item, BR id 14).
 */
public abstract class ExpandableAttachmentListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ItemView;
    @NonNull
    public final TextView itemName;

    /**
     * Null until setItem has run; getItem returns whatever the subclass last stored here.
     */
    @Nullable
    protected Attachment2 mItem;

    protected ExpandableAttachmentListItemBinding(DataBindingComponent component, View root, int localFieldCount,
            ImageView itemView, TextView itemName) {
        super(component, root, localFieldCount);
        this.ItemView = itemView;
        this.itemName = itemName;
    }

    public abstract void setItem(@Nullable Attachment2 item);

    @Nullable
    public Attachment2 getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller knows this layout has no such variable; a
        // value under id 14 that is not an Attachment2 fails the cast.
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
    public static ExpandableAttachmentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies the layout params and the row is not
        // added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.expandable_attachment_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
