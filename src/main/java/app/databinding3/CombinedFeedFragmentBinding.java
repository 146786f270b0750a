/*
 * Binds an events view model and a presenter resource to the combined feed screen: the meal texts
 * and their containers, the events list, the tabs, the article feed, the empty-state views and the
 * toolbar subtitle. Setters and LiveData callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, re-reads and re-registers only the
 * LiveData values the bits point at, and pushes the results to the views. Five LiveData fields are
 * observed through local slots 0 to 4, each owning one dirty bit, and the two setters own two
 * more. The constructor's initial bit makes the first pass bind every view.
 */
package app.databinding3;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import app.binding.util.BindingAdapters;
import app.rooms.mapping.ArticleItem;
import dining.EventsCollection;
import app.events.EventItem;
import app.home.feed.EventsViewModel;
import app.common.Resource;
import app.schools.dynamic.models.AthleticsHeader;

public class CombinedFeedFragmentBinding extends CombinedFeedFragmentBindingBase {
    /**
     * Maps layout ids of views that carry no binding expression to the array slots 15 to 26 that
     * mapBindings fills.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Set by the setters, the LiveData callbacks and the constructor, and taken by
     * executeBindings, always under synchronized(this); 0x80 marks the initial full bind.
     */
    public long mDirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();

        VIEW_IDS.put(R.id.appBarLayout, 15);
        VIEW_IDS.put(R.id.srl_home_feed_fragment, 16);
        VIEW_IDS.put(R.id.nsv_home_feed, 17);
        VIEW_IDS.put(R.id.tv_combined_feed_feed_title, 18);
        VIEW_IDS.put(R.id.tv_combined_feed_events_title, 19);
        VIEW_IDS.put(R.id.cl_menu, 20);
        VIEW_IDS.put(R.id.tv_combined_feed_menu_title, 21);
        VIEW_IDS.put(R.id.tv_combined_feed_breakfast_label, 22);
        VIEW_IDS.put(R.id.view_breakfast, 23);
        VIEW_IDS.put(R.id.tv_dining_fragment_lunch_label, 24);
        VIEW_IDS.put(R.id.view_dinner, 25);
        VIEW_IDS.put(R.id.tv_dining_fragment_dinner_label, 26);
    }

    /**
     * Kept in this class rather than passed to the base constructor; executeBindings passes true
     * for it only while the presenter is a Resource.Loading.
     */
    public final ConstraintLayout constraintRoot;

    public CombinedFeedFragmentBinding(DataBindingComponent component, View view) {
        // 27 slots cover indices 0 to 26, the highest index used in VIEW_IDS.
        this(component, view, ViewDataBinding.mapBindings(component, view, 27, null, VIEW_IDS));
    }

    private CombinedFeedFragmentBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 5 is the number of observed local fields, matching cases 0 to 4 of onFieldChange;
        // each cast must match the view type stored in that slot.
        super(component, view, 5,
                (AppBarLayout) bindings[15],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[20],
                (NestedScrollView) bindings[17],
                (RecyclerView) bindings[4],
                (RecyclerView) bindings[8],
                (SwipeRefreshLayout) bindings[16],
                (TabLayout) bindings[6],
                (MaterialToolbar) bindings[1],
                (MaterialTextView) bindings[10],
                (MaterialTextView) bindings[22],
                (MaterialTextView) bindings[14],
                (MaterialTextView) bindings[7],
                (MaterialTextView) bindings[19],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[18],
                (MaterialTextView) bindings[12],
                (MaterialTextView) bindings[21],
                (TextView) bindings[26],
                (TextView) bindings[24],
                (View) bindings[23],
                (View) bindings[25]);
        // All bits stay set while the fields are wired up, so hasPendingBindings reports work
        // throughout construction.
        this.mDirtyFlags = -1;
        // These views were already located by mapBindings, so their layout tags are cleared.
        this.breakfastContainer.setTag(null);
        this.dinnerContainer.setTag(null);
        this.rvCombinedFeedEvents.setTag(null);
        this.lunchContainer.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[2];
        this.constraintRoot.setTag(null);
        this.emptyFeedView.setTag(null);
        this.emptyEventsView.setTag(null);
        this.emptyEventsText.setTag(null);
        this.toolbar.setTag(null);
        this.tvBreakfast.setTag(null);
        this.tvDinner.setTag(null);
        this.tabs.setTag(null);
        this.combinedFeed.setTag(null);
        this.tvLunch.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Every mask that executeBindings tests includes 0x80, so the first pass runs every
            // block and binds every view.
            this.mDirtyFlags = 0x80l;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Reached through onFieldChange for slot 0; fieldId 0 means the value changed, and bit 0x1
     * makes the next pass recount events and redo the empty-events views and the tabs. Any other
     * fieldId returns false and triggers no rebind.
     */
    private boolean onChangeFeedViewModelFilteredEvents(LiveData<List<EventItem>> feedViewModelFilteredEvents, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1l;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x2 makes the next pass redo the events list visibility and the tabs decision.
     */
    private boolean onChangeFeedViewModelIsLoading(LiveData<Boolean> feedViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x2l;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x4 makes the next pass recount articles and redo the feed and its empty view.
     */
    private boolean onChangeFeedViewModelCombinedArticles(LiveData<List<ArticleItem>> feedViewModelCombinedArticles, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x4l;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x8 makes the next pass reset the toolbar subtitle.
     */
    private boolean onChangeFeedViewModelHeader(LiveData<AthleticsHeader> feedViewModelHeader, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x8l;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x10 makes the next pass redo the three meal texts and their containers.
     */
    private boolean onChangeFeedViewModelEventsFeedCard(LiveData<EventsCollection> feedViewModelEventsFeedCard, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x10l;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFeedViewModelFilteredEvents((LiveData<List<EventItem>>) object
                        , fieldId);
            case 1:
                return onChangeFeedViewModelIsLoading((LiveData<Boolean>) object
                        , fieldId);
            case 2:
                return onChangeFeedViewModelCombinedArticles((LiveData<List<ArticleItem>>) object
                        , fieldId);
            case 3:
                return onChangeFeedViewModelHeader((LiveData<AthleticsHeader>) object
                        , fieldId);
            case 4:
                return onChangeFeedViewModelEventsFeedCard((LiveData<EventsCollection>) object
                        , fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(Resource presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x20l;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public void setFeedViewModel(EventsViewModel feedViewModel) {
        this.mFeedViewModel = feedViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40l;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a callback that fires during this
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0;
        }
        Resource presenter = this.mPresenter;
        EventsViewModel feedViewModel = this.mFeedViewModel;
        // Example: setPresenter with a Resource.Loading marks 0x20 and gives true; when neither
        // 0x20 nor 0x80 is set, the value stays false but the block that uses it is skipped.
        boolean combineCase = (dirtyFlags & 0xa0l) != 0 ? presenter instanceof Resource.Loading : false;

        String combinedSubtitle = null;
        String breakfast = null, lunch = null, dinner = null;
        int eventSize = 0;
        boolean haveEvents = false;
        boolean eventsEmpty = false;
        boolean haveArticles = false;
        boolean articlesEmpty = false;
        // Used only when the meal block below does not run, and in that case the meal views are
        // not touched either.
        int breakfastVis = View.VISIBLE;
        int lunchVis = View.VISIBLE;
        int dinnerVis = View.VISIBLE;
        LiveData<Boolean> loadingLive = null;
        Boolean loading = null;
        // Bits 0x1-0x10 follow the observed LiveData fields, 0x20 the presenter and 0x40 the view model
        if ((dirtyFlags & 0xdfl) != 0) {
            // Mask 0xc3 covers events, loading, the view model and the initial bit; loading is
            // included because the tabs decision depends on it.
            if ((dirtyFlags & 0xc3l) != 0) {
                LiveData<List<EventItem>> filteredLive = null;
                List<EventItem> filteredEvents = null;

                if (feedViewModel != null) {
                    filteredLive = feedViewModel.filteredEvents;
                }
                // Observes slot 0 so later value changes come back through onFieldChange; passing
                // the current LiveData, or null without a view model, replaces any earlier
                // registration.
                updateLiveDataRegistration(0, filteredLive);
                if (filteredLive != null) {
                    filteredEvents = filteredLive.getValue();
                }
                // A missing view model, LiveData or list counts as zero events.
                eventSize = (filteredEvents != null) ? filteredEvents.size() : 0;
                haveEvents = eventSize > 0;

                if ((dirtyFlags & 0xc3l) != 0) {
                    // Example: three events set 0x800 and an empty list sets 0x400; only 0x400 is
                    // tested later, to decide the tabs from the loading state.
                    if (haveEvents) {
                        dirtyFlags |= 0x800l;
                    } else {
                        dirtyFlags |= 0x400l;
                    }
                }

                // Mask 0xc1 leaves out 0x2, so a loading-only change does not recompute
                // eventsEmpty, and the block that uses it is skipped too.
                if ((dirtyFlags & 0xc1l) != 0) {
                    eventsEmpty = eventSize == 0;
                }
            }

            if ((dirtyFlags & 0xc2l) != 0) {
                if (feedViewModel != null) {
                    loadingLive = feedViewModel.isLoading;
                }
                // Slot 1 ties isLoading to bit 0x2 through onFieldChange.
                updateLiveDataRegistration(1, loadingLive);
                if (loadingLive != null) {
                    loading = loadingLive.getValue();
                }
            }
            if ((dirtyFlags & 0xc4l) != 0) {
                LiveData<List<ArticleItem>> articlesLive = null;
                List<ArticleItem> articles = null;
                if (feedViewModel != null) {
                    articlesLive = feedViewModel.combinedArticles;
                }
                // Slot 2 ties combinedArticles to bit 0x4.
                updateLiveDataRegistration(2, articlesLive);
                if (articlesLive != null) {
                    articles = articlesLive.getValue();
                }
                int articleSize = (articles != null) ? articles.size() : 0;
                haveArticles = articleSize > 0;

                // haveArticles and articlesEmpty are always opposites, so exactly one of the feed
                // and its empty view gets true.
                articlesEmpty = articleSize == 0;
            }

            if ((dirtyFlags & 0xc8l) != 0) {
                LiveData<AthleticsHeader> headerLive = null;
                AthleticsHeader header = null;
                if (feedViewModel != null) {
                    headerLive = feedViewModel.header;
                }
                // Slot 3 ties the header to bit 0x8.
                updateLiveDataRegistration(3, headerLive);
                if (headerLive != null) {
                    header = headerLive.getValue();
                }
                // A missing header leaves the subtitle null, and that null is what the toolbar
                // receives.
                if (header != null) {
                    combinedSubtitle = header.name;
                }
            }

            if ((dirtyFlags & 0xd0l) != 0) {
                LiveData<EventsCollection> eventsLive = null;
                EventsCollection eventsData = null;
                if (feedViewModel != null) {
                    eventsLive = feedViewModel.eventsFeedCard;
                }
                // Slot 4 ties eventsFeedCard to bit 0x10.
                updateLiveDataRegistration(4, eventsLive);
                if (eventsLive != null) {
                    eventsData = eventsLive.getValue();
                }
                if (eventsData != null) {
                    lunch = eventsData.lunch;
                    dinner = eventsData.dinner;
                    breakfast = eventsData.breakfast;
                }
                // TextUtils.isEmpty is true for null as well as for "", so a missing
                // EventsCollection hides all three meal containers.
                boolean lunchBlank = TextUtils.isEmpty(lunch);
                boolean dinnerBlank = TextUtils.isEmpty(dinner);
                boolean breakfastBlank = TextUtils.isEmpty(breakfast);

                if ((dirtyFlags & 0xd0l) != 0) {
                    dirtyFlags |= lunchBlank ? 0x200l : 0x100l;
                }

                if ((dirtyFlags & 0xd0l) != 0) {
                    dirtyFlags |= dinnerBlank ? 0x2000l : 0x1000l;
                }

                if ((dirtyFlags & 0xd0l) != 0) {
                    dirtyFlags |= breakfastBlank ? 0x8000l : 0x4000l;
                }

                // Example: breakfast text present, lunch "" and dinner null give VISIBLE, GONE,
                // GONE.
                breakfastVis = breakfastBlank ? View.GONE : View.VISIBLE;
                lunchVis = lunchBlank ? View.GONE : View.VISIBLE;
                dinnerVis = dinnerBlank ? View.GONE : View.VISIBLE;
            }
        }

        // Without events, the events section shows only while nothing is loading
        boolean computedCondition = false;
        // 0x400 is set only above, when the events block ran and found no events; loading is read
        // again because the 0xc2 block is skipped when only the events bit 0x1 changed.
        if ((dirtyFlags & 0x400l) != 0) {
            if (feedViewModel != null) {
                loadingLive = feedViewModel.isLoading;
            }
            // Registering the same LiveData again keeps slot 1 observed.
            updateLiveDataRegistration(1, loadingLive);
            if (loadingLive != null) {
                loading = loadingLive.getValue();
            }
            // safeUnbox turns a null loading value into false, so an unknown state counts as not
            // loading.
            computedCondition = !ViewDataBinding.safeUnbox(loading);
        }

        // Example: no events and isLoading false give true, no events and isLoading true give
        // false, and any events give true whatever the loading state.
        boolean computedFlag = (dirtyFlags & 0xc3l) != 0 ? haveEvents ? true : computedCondition : false;
        // Runs only when the meal block computed fresh values; otherwise the VISIBLE defaults and
        // null texts above would be pushed.
        if ((dirtyFlags & 0xd0l) != 0) {

            this.breakfastContainer.setVisibility(breakfastVis);

            this.dinnerContainer.setVisibility(dinnerVis);

            this.lunchContainer.setVisibility(lunchVis);

            BindingAdapters.setText(this.tvBreakfast, breakfast);

            BindingAdapters.setText(this.tvDinner, dinner);

            BindingAdapters.setText(this.tvLunch, lunch);
        }

        if ((dirtyFlags & 0xc2l) != 0) {

            // Gets true whenever loading is false or null.
            BindingAdapters.setVisibleIf(this.rvCombinedFeedEvents, !ViewDataBinding.safeUnbox(loading));
        }

        if ((dirtyFlags & 0xa0l) != 0) {

            // Gets true only while the presenter is a Resource.Loading; any other presenter, or
            // null, gives false.
            BindingAdapters.setVisibleIf(this.constraintRoot, combineCase);
        }

        if ((dirtyFlags & 0xc4l) != 0) {

            // Both calls use values from the same article count, so they stay consistent with each
            // other.
            BindingAdapters.setVisibleIf(this.emptyFeedView, articlesEmpty);

            BindingAdapters.setVisibleIf(this.combinedFeed, haveArticles);
        }

        if ((dirtyFlags & 0xc1l) != 0) {

            // Both empty-state views follow one flag, which is true only for an empty or missing
            // events list.
            BindingAdapters.setVisibleIf(this.emptyEventsView, eventsEmpty);

            BindingAdapters.setVisibleIf(this.emptyEventsText, eventsEmpty);
        }

        if ((dirtyFlags & 0xc8l) != 0) {

            // Set only when the header bit or the view model changed, so an unchanged header keeps
            // its subtitle.
            this.toolbar.setSubtitle(combinedSubtitle);
        }
        if ((dirtyFlags & 0xc3l) != 0) {

            // Uses computedFlag, so the tabs show whenever events exist, and without events only
            // while not loading.
            BindingAdapters.setVisibleIf(this.tabs, computedFlag);
        }
    }
}
