/*
 * The concrete binding for the folding attachment list, built from the inflated root views. The
 * public constructor maps tagged and id-listed views into four slots and passes them on. Since
 * nothing is bound, executeBindings only clears the dirty flags that the constructor set.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;

/**
 * Binding of layout expandable_attachment_list, built from its root views; it binds nothing (the
 * list view fills its rows).
 */
public class ExpandableAttachmentListBinding2 extends ExpandableAttachmentListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 3 come from these ids. Slot 0 is the root layout, found by its binding tag,
        // which the constructor then clears with setTag(null).
        sViewsWithIds.put(R.id.attachmentsRecyclerView, 1);
        sViewsWithIds.put(R.id.showMoreView, 2);
        sViewsWithIds.put(R.id.attachmentsCount, 3);
    }

    public ExpandableAttachmentListBinding2(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ExpandableAttachmentListBinding2(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0, (LinearLayout) bindings[0], (RecyclerView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3]);
        this.attachmentsLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Setting bit 1 and requesting a rebind keeps hasPendingBindings true until the first
            // pass runs and resets the flags to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
