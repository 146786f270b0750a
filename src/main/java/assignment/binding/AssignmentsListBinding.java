/*
 * Base for the assignments list screen's binding. It holds the list, tab layout, post count text
 * and loading progress bar, plus the screen's one bound variable, which is typed as an
 * AssignmentItemListener though it is named viewModel. The subclass AssignmentsListFragmentBinding
 * passes the views in and implements setViewModel, which marks the view model dirty and schedules
 * a rebind. setVariable maps id 34 to setViewModel and rejects any other id with false.
 */
package assignment.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.assignments.AssignmentItemListener;

/**
 * Base of the binding of layout assignments_list_fragment (a class's assignments): the list's
 * view model (viewModel, BR id 34).
 */
public abstract class AssignmentsListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView assignmentsList;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView postCountText;
    @NonNull
    public final ProgressBar loadingView;

    /**
     * Written by the subclass's setViewModel and read in its executeBindings to reach the loading
     * LiveData; it is null until a value is set.
     */
    @Nullable
    protected AssignmentItemListener mViewModel;

    protected AssignmentsListBinding(DataBindingComponent component, View root, int localFieldCount,
            RecyclerView assignmentsList, TabLayout tabLayout, TextView postCountText, ProgressBar loadingView) {
        super(component, root, localFieldCount);
        this.assignmentsList = assignmentsList;
        this.tabLayout = tabLayout;
        this.postCountText = postCountText;
        this.loadingView = loadingView;
    }

    public abstract void setViewModel(@Nullable AssignmentItemListener viewModel);

    @Nullable
    public AssignmentItemListener getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (34 == variableId) {
            setViewModel((AssignmentItemListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
