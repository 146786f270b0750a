/*
 * Holds the avatar and name views of a member row and keeps the member's RecipientUi for a
 * concrete subclass to bind through setItem. setVariable refuses every id, so the member can only
 * be set through setItem.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import app.recipients.RecipientUi;

/**
 * Binding base of the members_list_item layout: a member's avatar, name and role label.
 */
public abstract class HeaderBindingBase extends ViewDataBinding {
    public final ImageView avatarImage;
    public final TextView nameText;

    /**
     * Null until a subclass stores a member. getItem returns the value as it is.
     */
    @Nullable
    protected RecipientUi item;

    protected HeaderBindingBase(DataBindingComponent component, View root, int localFieldCount,
            ImageView avatarImage, TextView nameText) {
        super(component, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    public abstract void setItem(@Nullable RecipientUi item);

    @Nullable
    public RecipientUi getItem() {
        return item;
    }

    public static HeaderBindingBase inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unlike the inflate methods that call inflateInternal, this one goes through
        // DataBindingUtil.inflate. That call also uses the default component and returns the
        // binding registered for members_list_item.
        return DataBindingUtil.inflate(inflater, R.layout.members_list_item, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
