/*
 * Holds the staff directory's views, among them a pull-to-refresh list and an empty-state text,
 * and its StaffFragmentViewModel variable. The subclass does the binding: setVariable sends id 34
 * to its setViewModel, and getViewModel reads the protected field back.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.staff.observers.StaffFragmentViewModel;

/**
 * Base of the binding of layout staff_fragment (the staff directory): its views and its variable
 * viewModel (BR id 34).
 */
public abstract class StaffFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout clStaffContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialTextView emptyText;

    /**
     * Null until the subclass stores one; getViewModel returns it as is.
     */
    @Nullable
    protected StaffFragmentViewModel viewModel;

    protected StaffFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBarLayout, ConstraintLayout clStaffContainer, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar, MaterialTextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.clStaffContainer = clStaffContainer;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(@Nullable StaffFragmentViewModel viewModel);

    @Nullable
    public StaffFragmentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is accepted; null passes the cast and is forwarded, a value of another type
        // throws ClassCastException, and every other id returns false so the caller learns this
        // layout ignores it.
        if (34 == variableId) {
            setViewModel((StaffFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Locks on the binding itself, the same monitor that any synchronized code on this object
        // uses, then schedules the rebind rather than running it at once.
        synchronized (this) {
            requestRebind();
        }
    }
}
