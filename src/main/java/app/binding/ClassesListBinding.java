/*
 * Binds a list layout that has no variables, so its only work is mapping the header, title and
 * list views by id and clearing the pending initial bind. The constructor sets bit 1 and requests
 * a rebind; executeBindings just resets the flags, after which hasPendingBindings reports false.
 * No fields are observed, so onFieldChange reports no change for any id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;

public class ClassesListBinding extends ClassesMenuFragmentBinding {
    public long dirtyFlags = -1L;

    public ClassesListBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots are mapped: slot 0 is the root scroll view and sViewsWithIds places the views
        // found by id in slots 1 to 3, matching the casts in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ClassesListBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0, (ConstraintLayout) objects[1], (RecyclerView) objects[3], (TextView) objects[2]);
        ((NestedScrollView) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object obj, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }

    /**
     * Maps layout ids to slot indices in the objects array; an entry here must agree with the cast
     * used for that slot.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.header_layout, 1);
        ClassesListBinding.sViewsWithIds.put(R.id.tv_title, 2);
        ClassesListBinding.sViewsWithIds.put(R.id.rv_list, 3);
    }
}
