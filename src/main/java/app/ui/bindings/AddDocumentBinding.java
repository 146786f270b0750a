/*
 * Binds the add-document dialog layout to its views. The static id table and mapBindings collect
 * the title, the input container, two text inputs and two buttons into one array, which the
 * private constructor casts and hands to the base class. Nothing in the layout is bound to data,
 * so the dirty flag only records the first pass, and executeBindings clears it.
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

import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class AddDocumentBinding extends FormDialogBindingBase {

    public long mDirtyFlags = -1L;

    /**
     * Maps view ids to array slots in the mapBindings result; slot 0 holds the root, so the
     * highest slot, 6, fits the array size 7 passed below.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_input, 2);
        sViewsWithIds.put(R.id.tie_document_text, 3);
        sViewsWithIds.put(R.id.tie_name_text, 4);
        sViewsWithIds.put(R.id.btn_add_document, 5);
        sViewsWithIds.put(R.id.btn_cancel, 6);
    }

    public AddDocumentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AddDocumentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[5], (MaterialButton) bindings[6], (LinearLayout) bindings[2], (TextInputEditText) bindings[3], (TextInputEditText) bindings[4], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Replaces the -1 field value with one pending bit, so hasPendingBindings reports true
            // until the requested pass runs executeBindings.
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
        return false;
    }
}
