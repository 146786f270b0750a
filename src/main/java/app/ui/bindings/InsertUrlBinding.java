/*
 * Binds the insert-URL dialog layout, a form with a title, an input container, one required URL
 * field and an insert button, to a base binding class. mapBindings fills a five-slot array from
 * the id table, and the constructor casts and passes slots 1 to 4 and tags the root with this
 * binding. executeBindings only resets the dirty flag because no expressions are bound.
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

public class InsertUrlBinding extends UrlFormBindingBase {

    public long mDirtyFlags = -1L;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_input, 2);
        sViewsWithIds.put(R.id.tie_url_text, 3);
        sViewsWithIds.put(R.id.btn_insert_link, 4);
    }

    public InsertUrlBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 is one more than the highest slot in the id table, 4, since slot 0 holds the
        // root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private InsertUrlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[4], (LinearLayout) bindings[2], (RequiredFieldTextInputEditText) bindings[3], (TextView) bindings[1]);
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
            // Any nonzero flag counts as pending; after construction the flag stays 1 until
            // executeBindings runs.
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
