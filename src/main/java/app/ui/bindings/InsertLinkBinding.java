/*
 * Binds the insert-link dialog layout to a base binding class. mapBindings gathers the root plus
 * six id-mapped views (title, input container, link label, link and URL fields, insert button)
 * into a seven-slot array, and the private constructor casts each slot to its view type. Nothing
 * is bound to data, so the dirty flag only marks the first pass, and executeBindings clears it.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;

public class InsertLinkBinding extends InsertLinkBindingBase {

    public long mDirtyFlags = -1L;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_input, 2);
        sViewsWithIds.put(R.id.tv_link_title, 3);
        sViewsWithIds.put(R.id.tie_link_text, 4);
        sViewsWithIds.put(R.id.tie_url_text, 5);
        sViewsWithIds.put(R.id.btn_insert_link, 6);
    }

    public InsertLinkBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private InsertLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order comes from the id table, not from the argument order: the button in slot 6 is
        // passed first, and the root in slot 0 is not passed at all.
        super(bindingComponent, root, 0, (MaterialButton) bindings[6], (LinearLayout) bindings[2], (RequiredFieldTextInputEditText) bindings[4], (RequiredFieldTextInputEditText) bindings[5], (TextView) bindings[3], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            mDirtyFlags = 1;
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Returns false because the base was given 0 observed fields, so no field change can
        // trigger a rebind.
        return false;
    }
}
