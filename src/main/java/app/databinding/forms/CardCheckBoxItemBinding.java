/*
 * Binds one checkbox inside a card to an item model. setItem stores the item, sets dirty bit 0 and
 * asks for a rebind. executeBindings later copies the item's text and selected state onto the
 * checkbox. The dirty mask is read and changed only under this object's lock.
 */
package app.databinding.forms;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.binding.util.BindingAdapters;
import app.forms.ItemModel;
import app.selection.FormViewModel;

public class CardCheckBoxItemBinding extends CardCheckBoxItemBindingBase {

    /**
     * Bit 0 marks a new item and bit 2 the initial full bind; -1 keeps every bit set until the
     * constructor narrows the mask to 4.
     */
    public long dirtyFlags = -1L;

    public CardCheckBoxItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private CardCheckBoxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings returned two views: index 0 is the card root, whose tag is cleared, and
        // index 1 is the checkbox handed to the base class.
        super(bindingComponent, root, 0, (MaterialCheckBox) bindings[1]);

        ((MaterialCardView) bindings[0]).setTag(null);
        this.checkBox.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public void setItem(ItemModel model) {
        this.item = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setViewModel(FormViewModel model) {
        // Only stored, and nothing is marked dirty, because executeBindings reads nothing from the
        // view model.
        this.viewModel = model;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String text = null;
        ItemModel model = this.item;
        boolean checked = false;
        // Mask 5 covers a new item (1) and the initial bind (4). For example, flags 4 gives 4, so
        // the views are written. A null item still passes this test and leaves the checkbox
        // unchecked with null text.
        long itemFlags = flags & 5L;
        if (itemFlags != 0L && model != null) {
            text = model.text;
            checked = model.selected;
        }
        if (itemFlags != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkBox, checked);
            BindingAdapters.setText(checkBox, text);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
