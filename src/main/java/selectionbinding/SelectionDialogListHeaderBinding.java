/*
 * Binds a selection dialog header row: the item's display name goes into the row's text view, or
 * no text when no item is set. Each setter stores its value, marks its dirty bit and asks for a
 * rebind. executeBindings takes and clears the flags under the lock and rewrites the text whenever
 * any bit is set. The view model is stored and returned by getViewModel, but the bind reads only
 * the item.
 */
package selectionbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.springdale.R;

import app.search.ui.NewsViewHolder;
import feeds.IdName;

/**
 * Binds a selection_dialog_list_header row: its item's name, a header over the rows after it.
 * Dirty bits: 0x1 item, 0x2 viewModel, 0x4 first bind.
 */
public class SelectionDialogListHeaderBinding extends ViewDataBinding {
    public final TextView row;

    @Nullable
    protected IdName item;
    @Nullable
    protected NewsViewHolder viewModel;

    public long mDirtyFlags;

    public SelectionDialogListHeaderBinding(DataBindingComponent component, View root) {
        // One slot is enough because the root view is itself the row.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, null));
    }

    private SelectionDialogListHeaderBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.mDirtyFlags = -1L;
        this.row = (TextView) bindings[0];
        // Clears the tag that located the view once the field holds it.
        row.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The first-bind bit makes the first executeBindings write the name.
            mDirtyFlags = 4L;
        }
        // Schedules the first pass instead of binding at once.
        requestRebind();
    }

    @NonNull
    public static SelectionDialogListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.selection_dialog_list_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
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
        // 0x7 covers all three bits, so setting only the view model (0x2) also rewrites the same
        // text.
        if ((dirtyFlags & 0x7L) != 0L) {
            // A null item clears the text rather than failing.
            TextViewBindingAdapter.setText(this.row, item == null ? null : item.displayName);
        }
    }

    @Nullable
    public IdName getItem() {
        return item;
    }

    public void setItem(@Nullable IdName item) {
        this.item = item;
        // The new name shows only once the scheduled executeBindings runs.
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
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
}
