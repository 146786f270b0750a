/*
 * Holds the notifications screen's container, toolbar, list, pull-to-refresh wrapper and
 * empty-results text, together with the screen's one bound variable, the view model. A generated
 * subclass finds the views in the inflated layout, passes them to the constructor and implements
 * setViewModel. The runtime sets variables by numeric id through setVariable, which sends id 34 to
 * setViewModel and returns false for any other id. getViewModel returns the stored mViewModel.
 */
package app.ui.views;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import notifications.NotificationsViewModel;

/**
 * Binding base of the notifications_fragment layout: a toolbar, the list under pull to refresh,
 * and the text shown when there is nothing to list.
 */
public abstract class NotificationsBindingBase extends ViewDataBinding {
    public final ConstraintLayout clNotificationsContainer;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialTextView tvEmptyResults;

    /**
     * Nothing in this class assigns it, so it stays null unless a subclass writes it, and
     * getViewModel returns it unchanged.
     */
    @Nullable
    protected NotificationsViewModel mViewModel;

    protected NotificationsBindingBase(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout clNotificationsContainer, Toolbar toolbar, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout, MaterialTextView tvEmptyResults) {
        super(component, root, localFieldCount);
        this.clNotificationsContainer = clNotificationsContainer;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvEmptyResults = tvEmptyResults;
    }

    public abstract void setViewModel(@Nullable NotificationsViewModel viewModel);

    @Nullable
    public NotificationsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 34) {
            // A value of another type under id 34 makes this cast throw ClassCastException, while
            // null passes through to setViewModel; returning true tells the runtime the id was
            // handled.
            setViewModel((NotificationsViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
