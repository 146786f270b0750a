/*
 * Holds a resend card layout with a title text and two card views that are only located by id. It
 * declares no variables, so binding has nothing to write. The constructor sets the single dirty
 * bit and requests a rebind, and executeBindings just clears it, so hasPendingBindings reports
 * true only until that first pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.card.MaterialCardView;

public class ResendCardBinding extends ResendCardBindingBase {
    // Views that have an id but no binding expression, keyed to their binding index
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // All three views get slots by id; slot 0 is the root layout, found through its binding
        // tag, making four slots.
        sparseIntArray.put(R.id.tv_title, 1);
        sparseIntArray.put(R.id.cv_resend, 2);
        sparseIntArray.put(R.id.cv_delete, 3);
    }

    public ResendCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private ResendCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialCardView) bindings[3], (MaterialCardView) bindings[2],
                (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 1 is used because there is no item variable; it stands for the initial full
            // refresh.
            this.dirtyFlags = 1;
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
    public void executeBindings() {
        synchronized (this) {
            // No views are written: clearing the flags is the whole pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
