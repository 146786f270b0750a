/*
 * Declares the views and variables of the home feed binding and routes variables by id, leaving
 * how each is applied to a subclass. setVariable sends id 34 to setFeedViewModel and id 20 to
 * setPresenter, both abstract here. The getters return the protected fields as they stand, and
 * nothing in this class assigns those fields. Both static inflate methods inflate
 * R.layout.home_fragment and return the result as CombinedFeedFragmentBinding. The layout must
 * therefore yield a binding of that class.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import app.common.Resource;
import app.home.feed.EventsViewModel;

/**
 * Base of the binding of layout home_fragment (the home feed): its views and its two variables,
 * feedViewModel (BR id 34) and presenter (BR id 20).
 */
public abstract class CombinedFeedFragmentBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout breakfastContainer;
    @NonNull
    public final ConstraintLayout dinnerContainer;
    @NonNull
    public final ConstraintLayout emptyEventsView;
    @NonNull
    public final ConstraintLayout lunchContainer;
    @NonNull
    public final ConstraintLayout emptyView;
    /**
     * Scroll container of the home feed, holding the sections below it.
     */
    @NonNull
    public final NestedScrollView nsvHomeFeed;
    /**
     * One of the two lists on this screen; rvCombinedFeedEvents is the other, so code touching a
     * list must pick the right field.
     */
    @NonNull
    public final RecyclerView combinedFeed;
    @NonNull
    public final RecyclerView rvCombinedFeedEvents;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final MaterialTextView tvBreakfast;
    @NonNull
    public final MaterialTextView breakfastLabel;
    @NonNull
    public final MaterialTextView tvDinner;
    @NonNull
    public final MaterialTextView emptyEventsText;
    @NonNull
    public final MaterialTextView eventsTitle;
    @NonNull
    public final MaterialTextView emptyFeedView;
    @NonNull
    public final MaterialTextView feedTitle;
    @NonNull
    public final MaterialTextView tvLunch;
    @NonNull
    public final MaterialTextView menuTitle;
    @NonNull
    public final TextView dinnerLabel;
    @NonNull
    public final TextView lunchLabel;
    @NonNull
    public final View viewBreakfast;
    @NonNull
    public final View viewDinner;

    /**
     * Null until a subclass's setFeedViewModel stores a value; getFeedViewModel returns it
     * unchanged.
     */
    @Nullable
    protected EventsViewModel mFeedViewModel;

    /**
     * The presenter is typed as Resource; it is null until setPresenter in a subclass stores one.
     */
    @Nullable
    protected Resource mPresenter;

    /**
     * Takes every view already resolved, in a fixed order that a subclass must match exactly,
     * since many share a type and a swap would still compile. _localFieldCount goes to
     * ViewDataBinding as the number of observed slots.
     */
    protected CombinedFeedFragmentBindingBase(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, AppBarLayout appBarLayout, ConstraintLayout breakfastContainer,
            ConstraintLayout dinnerContainer, ConstraintLayout emptyEventsView,
            ConstraintLayout lunchContainer, ConstraintLayout emptyView, NestedScrollView nsvHomeFeed,
            RecyclerView combinedFeed, RecyclerView rvCombinedFeedEvents,
            SwipeRefreshLayout swipeRefresh, TabLayout tabs, MaterialToolbar toolbar,
            MaterialTextView tvBreakfast, MaterialTextView breakfastLabel, MaterialTextView tvDinner,
            MaterialTextView emptyEventsText, MaterialTextView eventsTitle,
            MaterialTextView emptyFeedView, MaterialTextView feedTitle, MaterialTextView tvLunch,
            MaterialTextView menuTitle, TextView dinnerLabel, TextView lunchLabel,
            View viewBreakfast, View viewDinner) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is stored as given, with no null check.
        this.appBarLayout = appBarLayout;
        this.breakfastContainer = breakfastContainer;
        this.dinnerContainer = dinnerContainer;
        this.emptyEventsView = emptyEventsView;
        this.lunchContainer = lunchContainer;
        this.emptyView = emptyView;
        this.nsvHomeFeed = nsvHomeFeed;
        this.combinedFeed = combinedFeed;
        this.rvCombinedFeedEvents = rvCombinedFeedEvents;
        this.swipeRefresh = swipeRefresh;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.tvBreakfast = tvBreakfast;
        this.breakfastLabel = breakfastLabel;
        this.tvDinner = tvDinner;
        this.emptyEventsText = emptyEventsText;
        this.eventsTitle = eventsTitle;
        this.emptyFeedView = emptyFeedView;
        this.feedTitle = feedTitle;
        this.tvLunch = tvLunch;
        this.menuTitle = menuTitle;
        this.dinnerLabel = dinnerLabel;
        this.lunchLabel = lunchLabel;
        this.viewBreakfast = viewBreakfast;
        this.viewDinner = viewDinner;
    }

    /**
     * A subclass is expected to store the value and schedule a rebind; this base only declares the
     * method.
     */
    public abstract void setFeedViewModel(@Nullable EventsViewModel feedViewModel);

    @Nullable
    public EventsViewModel getFeedViewModel() {
        return mFeedViewModel;
    }

    public abstract void setPresenter(@Nullable Resource presenter);

    @Nullable
    public Resource getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for ids 34 and 20 after passing the value on, and false for any other id
        // without touching state; a value of the wrong type throws at the cast.
        if (34 == variableId) {
            setFeedViewModel((EventsViewModel) variable);
        } else if (20 == variableId) {
            setPresenter((Resource) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind, because this base keeps no dirty flags to reset.
        requestRebind();
    }

    @NonNull
    public static CombinedFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default DataBindingComponent from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CombinedFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates home_fragment into root, attaching only when attachToRoot is
        // true, and returns the binding made for it cast to CombinedFeedFragmentBinding.
        return ViewDataBinding.<CombinedFeedFragmentBinding>inflateInternal(inflater,
                R.layout.home_fragment, root, attachToRoot, component);
    }
}
