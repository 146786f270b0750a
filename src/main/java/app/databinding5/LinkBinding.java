/*
 * Binds a link-entry dialog layout by finding its title, subtitle, input layout, edit text and
 * add-link button once and passing them to the superclass. No expressions are bound, so the dirty
 * flag only records the one pass the constructor schedules.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.springdale.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public class LinkBinding extends InsertLinkDialogBinding {
    /**
     * Keys each view id to the array slot mapBindings puts that view in; slot 0 holds the root
     * layout.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.tv_title, 1);
        viewIndexes.put(R.id.link_subtitle, 2);
        viewIndexes.put(R.id.til_link_text, 3);
        viewIndexes.put(R.id.tie_link, 4);
        viewIndexes.put(R.id.b_add_link, 5);
    }

    public LinkBinding(DataBindingComponent dataBindingComponent, View view) {
        // Six slots are needed: the root plus the five views keyed above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, viewIndexes));
    }

    private LinkBinding(DataBindingComponent db, View root, Object[] acc) {
        super(db, root, 0
                , (MaterialButton) acc[5]
                , (MaterialTextView) acc[2]
                , (RequiredFieldTextInputEditText) acc[4]
                , (TextInputLayout) acc[3]
                , (MaterialTextView) acc[1]
        );
        ((ConstraintLayout) acc[0]).setTag(null);
        // Tagging the root with this binding under R.id.dataBinding lets data binding find it
        // again from the view.
        root.setTag(R.id.dataBinding, this);
        // Starting from all ones, the flag is narrowed to 1 so hasPendingBindings stays true until
        // the first pass.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The scheduled executeBindings just sets the flag back to 0.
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
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed here, so a field change never triggers a rebind.
        return false;
    }
}
