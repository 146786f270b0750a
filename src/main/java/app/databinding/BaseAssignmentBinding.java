/*
 * Holds the submission history screen's views as fields and one variable, the assignment view
 * model. Subclasses supply setViewModel; setVariable routes the variable id to it, and
 * invalidateAll asks for a rebind.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.assignment.AssignmentViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base of the binding of layout submission_history_fragment (a submission's history):
 * viewModel (BR id 34).
 */
public abstract class BaseAssignmentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout clAssignmentDetails;
    @NonNull
    public final RecyclerView submissionsList;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Null until setViewModel runs; getViewModel returns it as stored.
     */
    @Nullable
    protected AssignmentViewModel viewModel;

    protected BaseAssignmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, ConstraintLayout clAssignmentDetails, RecyclerView submissionsList, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.clAssignmentDetails = clAssignmentDetails;
        this.submissionsList = submissionsList;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable AssignmentViewModel viewModel);

    @Nullable
    public AssignmentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A matching id whose object is not an AssignmentViewModel throws ClassCastException; null
        // is passed on as null.
        if (34 == variableId) {
            setViewModel((AssignmentViewModel) variable);
            return true;
        }
        // Any other id returns false, telling the caller this layout has no such variable.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; it sets no dirty flags here.
        requestRebind();
    }
}
