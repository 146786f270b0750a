/*
 * Binds a link-entry dialog layout: it finds the title, subtitle, text input layout, edit text and
 * add-link button once and hands them to the superclass. It binds no expressions, so its dirty
 * flag only tracks the single pass the constructor schedules, which executeBindings clears.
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

public class DriveLinkBinding extends GoogleDriveLinkDialogBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is left for the root
     * layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.google_drive_link_subtitle, 2);
        sViewsWithIds.put(R.id.til_google_drive_link_text, 3);
        sViewsWithIds.put(R.id.tie_google_drive_link, 4);
        sViewsWithIds.put(R.id.b_add_link, 5);
    }

    public DriveLinkBinding(DataBindingComponent dataBindingComponent, View view) {
        // Six slots: the root at 0 plus the five id-keyed views at 1–5.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private DriveLinkBinding(DataBindingComponent db, View root, Object[] acc) {
        super(db, root, 0
                , (MaterialButton) acc[5]
                , (MaterialTextView) acc[2]
                , (RequiredFieldTextInputEditText) acc[4]
                , (TextInputLayout) acc[3]
                , (MaterialTextView) acc[1]
        );
        ((ConstraintLayout) acc[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding, where data binding looks up the
        // binding already attached to a view.
        root.setTag(R.id.dataBinding, this);
        // The field starts as all ones; narrowing it to 1 leaves exactly one pending pass.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings, which only resets the flag to 0, after which
        // hasPendingBindings reports false.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }
}
