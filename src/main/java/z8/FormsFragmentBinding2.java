/*
 * Binds the forms_fragment layout. The constructor maps six slots: slot 0 is the root
 * CoordinatorLayout, found through its layout tag, and slots 1 to 5 are found by id. It stores the
 * views in public fields and tags the root with the binding. mDirtyFlags only records whether a
 * bind pass is still due. The constructor and invalidateAll set it to 1, executeBindings clears
 * it, and hasPendingBindings reads it, each under the object's lock.
 */
package z8;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of layout forms_fragment: the app bar with the section's title, the container the form
 * is built in (its first two children are fixed anchors), and the overlay with the status button.
 * No variables are bound, so there is only the initial dirty bit.
 */
public class FormsFragmentBinding2 extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout clFormsFragmentContainer;
    @NonNull
    public final FrameLayout overlay;
    @NonNull
    public final MaterialButton statusButton;

    /**
     * -1 counts as pending until the constructor narrows it to the single bit.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slot 0 has no entry because the root is found by its tag, not by an id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.clFormsFragmentContainer, 3);
        sViewsWithIds.put(R.id.overlay, 4);
        sViewsWithIds.put(R.id.statusButton, 5);
    }

    public FormsFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        // Six is the total slot count: the root plus the five views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FormsFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.clFormsFragmentContainer = (ConstraintLayout) bindings[3];
        this.overlay = (FrameLayout) bindings[4];
        this.statusButton = (MaterialButton) bindings[5];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding return this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable is refused because the layout declares none.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No view gets a value here; the pass only clears the pending flag.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }
}
