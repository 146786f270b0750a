/*
 * Binds an expandable text item to a title view and an expandable body view. Setting the item
 * marks dirty bit 1 and requests a rebind, and the constructor marks bit 2 for the first pass.
 * executeBindings takes and clears the flags under a lock, then reads the item's title and body
 * and pushes them through the shared text adapter whenever either bit is set.
 */
package app.ui.views;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.springdale.R;
import app.binding.util.BindingAdapters;
import items.ExpandableTextItem;

public class ExpandableTextItemBinding extends ExpandableTextBindingBase {

    public long mDirtyFlags = -1L;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the divider is found by id; slots 1 and 2 are filled from binding tags in the
        // layout, which is why the array size 4 exceeds this table.
        sViewsWithIds.put(R.id.view_vertical_line, 3);
    }

    public ExpandableTextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ExpandableTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ExpandableTextView) bindings[2], (View) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        textView.setTag(null);
        expandableTextView.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable ExpandableTextItem item) {
        // The item is stored before the flag is set, so the pass that the flag schedules sees the
        // new item.
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        String itemBody = null;
        String itemTitle = null;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpandableTextItem item = mItem;
        // Mask 3 covers the item bit and the first-pass bit; on the first pass with no item set
        // (flags 2), both texts are set to null.
        if ((dirtyFlags & 3) != 0) {
            if (item != null) {

                itemBody = item.body;
                itemTitle = item.title;
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // title goes to textView and body goes to expandableTextView.
            BindingAdapters.setText(textView, itemTitle);
            BindingAdapters.setText(expandableTextView, itemBody);
        }
    }
}
