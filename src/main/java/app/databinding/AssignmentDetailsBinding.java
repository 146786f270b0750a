/*
 * Binds the assignment details screen, whose only bound behaviour is the toolbar's navigation
 * button. The constructor maps the inflated views into slots, tags the root with this binding,
 * marks the one-time listener flag and requests a rebind. executeBindings then attaches the shared
 * click listener, and a click posts a NavigateBack event through the view model's uiEvents. The
 * view model is read at click time rather than at bind time, so setting it only marks a flag and
 * schedules a rebind without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.assignment.AssignmentViewModel;
import app.binding.util.AssignmentDetailsViewModel;
import app.binding.util.Event;
import app.binding.util.UiEvents;
import app.listeners.BindingClickListener;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * DataBindings for our assignment details page
 */
public class AssignmentDetailsBinding extends BaseAssignmentBinding implements BindingClickListener.Listener {

    /**
     * Maps ids of views that carry no binding expression to their slots in the bindings array: the
     * app bar goes to slot 2, the details layout to slot 3 and the submission list to slot 4.
     */
    public static final SparseIntArray sViewIdMap;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.appBarLayout, 2);
        sViewIdMap.put(R.id.cl_assignment_details, 3);
        sViewIdMap.put(R.id.rv_submission_history, 4);
    }

    public final View.OnClickListener mClickListener;

    public AssignmentDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are allocated: slot 0 is the root and slot 1 the toolbar, both found by their
        // binding tags, while slots 2 to 4 come from sViewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIdMap));
    }

    private AssignmentDetailsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (AppBarLayout) bindings[2],
                (ConstraintLayout) bindings[3],
                (RecyclerView) bindings[4],
                (MaterialToolbar) bindings[1]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        view.setTag(R.id.dataBinding, this);
        mClickListener = new BindingClickListener(this, 1);
        synchronized (this) {
            // Overwrites the all-ones initial value so that the first executeBindings sees only
            // 0x2 and installs the navigation listener once.
            mDirtyFlags = 2L;
        }
        super.requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(AssignmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the one-time flag leads to view work; a viewModel change (0x1) clears the flags
        // without touching any view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.toolbar.setNavigationOnClickListener(mClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        AssignmentDetailsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, a navigation click is dropped silently.
        if (viewModelJavaLangObjectNull) {
            viewModel.uiEvents.setValue(new Event<>(UiEvents.NavigateBack.INSTANCE));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial navigation listener binding
    flag mapping end*/
}
