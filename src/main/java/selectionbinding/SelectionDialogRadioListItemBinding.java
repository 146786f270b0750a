/*
 * Binds a single-choice row of the selection dialog: a radio button with an IdName's display name,
 * checked when the NewsViewHolder reports that item as selected. Each setter stores its value,
 * marks its dirty bit and asks for a rebind. executeBindings clears the flags under the lock, sets
 * name and check state on any bit, and sets the click listener on first-bind passes. A click
 * passes the item to the holder's onItemClicked.
 */
package selectionbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.springdale.R;

import app.listeners.BindingClickListener;
import app.search.ui.NewsViewHolder;
import feeds.IdName;

/**
 * Binds a selection_dialog_radio_list_item row: its item's name, checked while the dialog's view model has it chosen; a click chooses it or
 * drops it. Dirty bits: 0x1 item, 0x2 viewModel, 0x4 first bind.
 */
public class SelectionDialogRadioListItemBinding extends ViewDataBinding implements BindingClickListener.Listener {
    public final RadioButton row;

    @Nullable
    protected IdName item;
    @Nullable
    protected NewsViewHolder viewModel;

    public final View.OnClickListener clickListener;
    public long mDirtyFlags;

    public SelectionDialogRadioListItemBinding(DataBindingComponent component, View root) {
        // One slot: the root view is the radio button row itself.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, null));
    }

    private SelectionDialogRadioListItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.mDirtyFlags = -1L;
        this.row = (RadioButton) bindings[0];
        // Clears the tag that located the view once the field holds it.
        row.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1 sends this listener's clicks to onClick below.
        clickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // The first-bind bit makes the first pass set text, check state and click listener
            // together.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @NonNull
    public static SelectionDialogRadioListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.selection_dialog_radio_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Nonzero means a setter or invalidateAll has run since the last executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under one lock keeps a setter that runs during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        IdName item = this.item;
        NewsViewHolder viewModel = this.viewModel;
        // Any of the three bits passes 0x7, so changing the holder alone also refreshes the check
        // state.
        if ((dirtyFlags & 0x7L) != 0L) {
            // With no view model the button shows unchecked; with one, isSelected decides, and it
            // is asked even when the item is null.
            boolean checked = viewModel != null && viewModel.isSelected(item);
            TextViewBindingAdapter.setText(this.row, item == null ? null : item.displayName);
            CompoundButtonBindingAdapter.setChecked(this.row, checked);
        }
        // Only the constructor and invalidateAll set 0x4, so the listener is attached on those
        // passes alone.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.row.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        IdName item = this.item;
        NewsViewHolder viewModel = this.viewModel;
        // A click before both item and view model are set does nothing.
        if (viewModel != null && item != null) {
            viewModel.onItemClicked(item);
        }
    }

    @Nullable
    public IdName getItem() {
        return item;
    }

    public void setItem(@Nullable IdName item) {
        this.item = item;
        // The row changes only once the scheduled executeBindings runs.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public NewsViewHolder getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable NewsViewHolder viewModel) {
        this.viewModel = viewModel;
        // Bit 0x2 is enough to make the next pass ask the new holder whether the item is selected.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
}
