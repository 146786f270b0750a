/*
 * Exposes the events screen's views as non-null finals that a subclass constructor sets once: the
 * app bar and toolbar container, the calendar, the refreshable list and its empty-state text. The
 * view model is the only bound value. setViewModel is abstract, setVariable routes its id there,
 * and getViewModel returns the stored field. Rebinds are scheduled through requestRebind and
 * happen on the next binding pass.
 */
package app.events.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.calendar.ui.CalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.events.list.EventsViewModel;

/**
 * Base of the binding of layout events_fragment (the events section): its toolbar (menuBar), the
 * calendar over the list, the list and its empty text; variable viewModel (BR id 34).
 */
public abstract class EventsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout toolbarContainer;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final MaterialToolbar menuBar;
    @NonNull
    public final RecyclerView eventsList;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final MaterialTextView emptyText;

    @Nullable
    protected EventsViewModel mViewModel;

    /**
     * toolbarContainer and container are both ConstraintLayouts, so the subclass must pass them in
     * this order. Swapping them compiles but wires each field to the other view.
     */
    protected EventsBinding(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBar,
            ConstraintLayout toolbarContainer, CalendarView calendarView, ConstraintLayout container,
            CoordinatorLayout coordinatorLayout, MaterialToolbar menuBar, RecyclerView eventsList,
            SwipeRefreshLayout swipeRefreshLayout, MaterialTextView emptyText) {
        super(component, root, localFieldCount);
        this.appBar = appBar;
        this.toolbarContainer = toolbarContainer;
        this.calendarView = calendarView;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.menuBar = menuBar;
        this.eventsList = eventsList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(@Nullable EventsViewModel viewModel);

    @Nullable
    public EventsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // For example, setVariable(34, model) stores the model through setViewModel and returns
        // true. Any other id returns false, and a value of another type throws ClassCastException.
        if (34 == variableId) {
            setViewModel((EventsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
