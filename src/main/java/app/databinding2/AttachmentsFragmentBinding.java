/*
 * Maps an app bar, toolbar and attachments list from a fragment layout that has no bound
 * variables, so the binding work is limited to finding views and recording the first pass. The
 * constructor sets one dirty bit, and executeBindings clears it without touching any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class AttachmentsFragmentBinding extends AttachmentsBindingBase {

    /**
     * Each view id maps to its slot in the bindings array, so mapBindings can find views that have
     * ids but no binding expressions: app bar 1, toolbar 2, list 3.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.rv_attachments, 3);
    }

    public AttachmentsFragmentBinding(DataBindingComponent component, View root) {
        // Four slots: slot 0 is the root CoordinatorLayout, and slots 1 to 3 come from
        // sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private AttachmentsFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (AppBarLayout) bindings[1],
                (RecyclerView) bindings[3],
                (MaterialToolbar) bindings[2]);
        this.mDirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 marks the initial pass, so hasPendingBindings reports true until
            // executeBindings runs once.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else
                return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // The super call registers 0 observable slots, so there is never a field change to act on.
        return false;
    }

}
