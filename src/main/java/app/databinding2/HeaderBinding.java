/*
 * Binds a RecipientUi to a header showing an avatar image, the recipient's full name and a status
 * text chosen by role. setItem stores the item, sets dirty bit 1 and requests a rebind.
 * executeBindings reads and clears the bits under the object lock. It then pushes the avatar URL,
 * name and two color resource ids to the avatar loader, the role to the status text and the name
 * to the name text. The constructor sets bit 2 so one pass runs before any item is set.
 */
package app.databinding2;

import app.binding.util.BindingAdapters;
import app.recipients.RecipientUi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;

import adapters.TextBindingAdapters;

public class HeaderBinding extends HeaderBindingBase {
    public long dirtyFlags = -1;
    /**
     * This field belongs to this class rather than the base, and is filled from slot 3 in the
     * constructor.
     */
    public final TextView statusText;

    public HeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots, all reached through binding tags: the root layout, avatar, name and status
        // text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private HeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.avatarImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.nameText.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
    public void setItem(RecipientUi Item) {
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecipientUi Item = this.item;
        long changedFlags = dirtyFlags2 & 3;
        String fullName = null;
        // Both color ids stay 0 when there is no item, so loadAvatar then receives 0 for each,
        // along with a null URL and name.
        int tanColor = 0;
        int role;
        String avatarUrl;
        int eggplantColor;
        // When an item is present, the two colors are fixed resource ids, R.color.tan10 and
        // R.color.purpleEggplant, not values taken from the item.
        if (changedFlags != 0 && Item != null) {
            avatarUrl = Item.avatarUrl;
            fullName = Item.fullName;
            role = Item.role;
            eggplantColor = R.color.purpleEggplant;
            tanColor = R.color.tan10;
        } else {
            avatarUrl = null;
            eggplantColor = 0;
            role = 0;
        }
        if (changedFlags != 0) {
            BindingAdapters.loadAvatar(this.avatarImage, avatarUrl, fullName, null, tanColor, eggplantColor);
            // The role is used as a string resource id, so with no item or role 0 the text is cleared.
            if (role != 0) {
                this.statusText.setText(role);
            } else {
                this.statusText.setText((CharSequence) null);
            }
            TextBindingAdapters.setText(this.nameText, fullName);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
