/*
 * Binds the assignments list screen, keeping the progress bar's visibility in step with the view
 * model's loading LiveData. Pending work is a bit mask in mDirtyFlags. The constructor sets the
 * first-bind bit, setViewModel sets bit 2, and onFieldChange sets bit 1 when the observed LiveData
 * changes. The constructor and setViewModel each follow with a rebind request, while onFieldChange
 * asks for one by returning true. executeBindings takes and clears the mask under the same lock,
 * and when any of the three bits was set it re-registers the LiveData and updates the progress
 * bar.
 */
package assignment.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.springdale.R;
import com.google.android.material.tabs.TabLayout;

import app.assignments.AssignmentItemListener;
import app.binding.util.BindingAdapters;

/**
 * Binds a class's assignments screen: the loading view shows while the view model loads. Dirty
 * bits: 1 loading, 2 view model, 4 first bind.
 */
public class AssignmentsListFragmentBinding extends AssignmentsListBinding {
    /**
     * Maps view ids to slots of the array that mapBindings fills: slot 0 is the root and slots 1
     * to 3 are these ids, while slot 4, cast to the progress bar in the constructor, has no entry
     * here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.post_count_text, 2);
        sViewsWithIds.put(R.id.rv_assignments, 3);
    }

    public AssignmentsListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are filled, and the null argument means no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AssignmentsListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[3], (TabLayout) bindings[1], (TextView) bindings[2], (ProgressBar) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.loadingView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Only the first-bind bit is set, which is enough for the first pass of
            // executeBindings to run its block: 4 & 7 = 4, which is not zero.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(AssignmentItemListener viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading LiveData registered in executeBindings. Returning true
        // reports that the change needs a rebind, and bit 1 makes the next executeBindings pass
        // refresh the progress bar.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssignmentItemListener viewModel = mViewModel;
        if ((dirtyFlags & 7) != 0) {
            LiveData<Boolean> loading = viewModel != null ? viewModel.getLoading() : null;
            // Registering the LiveData as local field 0 makes later changes to it arrive at
            // onFieldChange, and a new view model replaces the LiveData that was observed before.
            updateLiveDataRegistration(0, loading);
            BindingAdapters.setVisibleIf(loadingView, loading != null ? loading.getValue() : null);
        }
    }
}
