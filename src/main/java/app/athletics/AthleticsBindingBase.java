/*
 * Holds the athletics screen's views, found once when the layout is inflated, and lets the generic
 * data binding path set the screen's view model by its numeric id. A concrete subclass supplies
 * setViewModel; setVariable forwards to it, and invalidateAll only asks for a rebind.
 */
package app.athletics;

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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import app.athletics.ui.AthleticsViewModel;

/**
 * Base of the binding of layout athletics_fragment (the athletics section): its toolbar, the
 * calendar over the games, the games and their empty text, and the sports button (fab); variable
 * viewModel (BR id 34).
 */
public abstract class AthleticsBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final MaterialToolbar athleticsToolbar;
    @NonNull
    public final ConstraintLayout athleticsToolbarContainer;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final ConstraintLayout clAthleticsContainer;
    @NonNull
    public final ExtendedFloatingActionButton fab;
    @NonNull
    public final RecyclerView rvAthletics;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final MaterialTextView txtEmptyResults;

    /**
     * Null until a model is set; this class never writes it, so getViewModel returns null unless
     * the subclass's setViewModel stores the model here.
     */
    @Nullable
    protected AthleticsViewModel mViewModel;

    /**
     * Every view argument is stored as is in its final field; localFieldCount goes to
     * ViewDataBinding as the number of observable values the binding watches.
     */
    protected AthleticsBindingBase(DataBindingComponent component, View root, int localFieldCount,
            AppBarLayout appBarLayout, CoordinatorLayout coordinator, MaterialToolbar athleticsToolbar,
            ConstraintLayout athleticsToolbarContainer, CalendarView calendarView, ConstraintLayout clAthleticsContainer,
            ExtendedFloatingActionButton fab, RecyclerView rvAthletics, SwipeRefreshLayout swipeRefresh,
            MaterialTextView txtEmptyResults) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinator = coordinator;
        this.athleticsToolbar = athleticsToolbar;
        this.athleticsToolbarContainer = athleticsToolbarContainer;
        this.calendarView = calendarView;
        this.clAthleticsContainer = clAthleticsContainer;
        this.fab = fab;
        this.rvAthletics = rvAthletics;
        this.swipeRefresh = swipeRefresh;
        this.txtEmptyResults = txtEmptyResults;
    }

    public abstract void setViewModel(@Nullable AthleticsViewModel viewModel);

    @Nullable
    public AthleticsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is taken, and any other id returns false so the caller knows the variable
        // does not belong to this layout. A non-null object of the wrong type under id 34 fails
        // the cast with ClassCastException; null is passed on to setViewModel.
        if (34 == variableId) {
            setViewModel((AthleticsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules the bindings to run again later instead of running them at once.
        requestRebind();
    }
}
