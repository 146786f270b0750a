/*
 * Binds the dining screen layout to a load-state Resource and a DiningViewModel. Setters and
 * LiveData callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and updates just the views that depend on them. The view
 * model's paged list, alert, header and selected day are watched through four LiveData
 * registrations. The state decides whether the content, the list or the empty text is visible, and
 * pull to refresh calls the view model's refresh.
 */
package dining.databinding;

import app.binding.util.BindingAdapters;
import app.dining.DiningViewModel;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.callback.RefreshCallback;

import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.AthleticsHeader;

import dining.EventsCollection;

import androidx.paging.PagedList;

import app.common.Resource;

public class DiningFragmentBinding extends BaseDiningFragmentBinding implements RefreshCallback.Listener {
    /**
     * Maps the ids of the two views that have no binding expressions to their slots, 15 and 16, in
     * the views array that mapBindings fills.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bits are 1 paged list, 2 alert, 4 header, 8 selected day, 16 resource, 32 view model and 64
     * first bind. Bits 0x80 to 0x400 are set only inside executeBindings to record which branch
     * the loading check took. The constructor replaces the start value with 64, which every mask
     * below includes, so the first pass runs all branches.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout contentContainer;
    public final RefreshCallback refreshCallback;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(com.branelor.springdale.R.id.appBarLayout, 15);
        sparseIntArray.put(com.branelor.springdale.R.id.b_dining_disclaimer, 16);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so changes that arrive during the pass
        // are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Resource resource = this.resource;
        DiningViewModel viewModel = this.viewModel;
        // Bits 1, 16, 32 and 64 (0x71): a new list, state, view model or first bind recomputes
        // whether content is shown.
        long stateFlags = dirtyFlags & 0x71L;
        boolean showList = false;
        boolean listEmpty = true;
        boolean showContent;
        if (stateFlags != 0L) {
            // Any state other than Loading, including a null resource, shows content.
            showContent = !(resource instanceof Resource.Loading);
            if (stateFlags != 0L) {
                // 0x100 and 0x400 mark the shown-content branch and are what later allow the paged
                // list to be read; 0x80 and 0x200 mark the loading branch and are not read again.
                if (showContent) {
                    dirtyFlags = dirtyFlags | 0x100L | 0x400L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80L | 0x200L;
                }
            }
        } else {
            showContent = false;
        }
        PagedList<EventsCollection> items = null;
        String title;
        String subtitle;
        String secondaryText;
        String tertiaryText;
        String primaryText;
        boolean hasSecondary;
        boolean hasTertiary;
        boolean hasPrimary;
        bindHeader: {
            // Header text is read when the alert (2), header (4) or selected day (8) changes, or
            // with the view model or first bind; each LiveData is registered again under its own
            // local id so its later changes reach onFieldChange.
            if ((dirtyFlags & 0x6eL) != 0L) {
                if ((dirtyFlags & 0x62L) != 0L) {
                    LiveData<AlertItem> alertData = viewModel != null ? viewModel.alert : null;
                    updateLiveDataRegistration(1, alertData);
                    AlertItem alertItem = alertData != null ? alertData.getValue() : null;
                    title = alertItem != null ? alertItem.title : null;
                } else {
                    title = null;
                }
                if ((dirtyFlags & 0x64L) != 0L) {
                    LiveData<AthleticsHeader> headerData = viewModel != null ? viewModel.header : null;
                    updateLiveDataRegistration(2, headerData);
                    AthleticsHeader athleticsHeader = headerData != null ? headerData.getValue() : null;
                    subtitle = athleticsHeader != null ? athleticsHeader.subtitle : null;
                } else {
                    subtitle = null;
                }
                if ((dirtyFlags & 0x68L) != 0L) {
                    LiveData<EventsCollection> selectedData = viewModel != null ? viewModel.selectedItem : null;
                    updateLiveDataRegistration(3, selectedData);
                    EventsCollection selectedItem = selectedData != null ? selectedData.getValue() : null;
                    if (selectedItem != null) {
                        secondaryText = selectedItem.lunch;
                        tertiaryText = selectedItem.dinner;
                        primaryText = selectedItem.breakfast;
                    } else {
                        primaryText = null;
                        secondaryText = null;
                        tertiaryText = null;
                    }
                    // Each row shows only when its text is non-empty; breakfast "Eggs", an empty
                    // lunch and a null dinner show only the breakfast value and label.
                    boolean isEmpty = TextUtils.isEmpty(secondaryText);
                    boolean isEmpty2 = TextUtils.isEmpty(tertiaryText);
                    boolean isEmpty3 = TextUtils.isEmpty(primaryText);
                    hasSecondary = !isEmpty;
                    hasTertiary = !isEmpty2;
                    hasPrimary = !isEmpty3;
                    // Leaving the block here skips the defaults below, which null the selected-day
                    // texts when bit 8 is clear; those texts are applied only under bit 8.
                    break bindHeader;
                }
            } else {
                subtitle = null;
                title = null;
            }
            hasSecondary = false;
            hasTertiary = false;
            hasPrimary = false;
            primaryText = null;
            secondaryText = null;
            tertiaryText = null;
        }
        boolean hasItems;
        // The list is read only after the loading check took the shown branch, so while Loading
        // the paged list is neither registered again nor read.
        if ((dirtyFlags & 0x500L) != 0L) {
            LiveData<PagedList<EventsCollection>> itemsData = viewModel != null ? viewModel.pagedItems : null;
            updateLiveDataRegistration(0, itemsData);
            if (itemsData != null) {
                items = itemsData.getValue();
            }
            // With content shown, an empty list gives hasItems false and listEmpty true, and a
            // list of 3 days gives hasItems true and listEmpty false.
            hasItems = (0x100L & dirtyFlags) != 0L ? !(items != null ? items.isEmpty() : false) : false;
            if ((0x400L & dirtyFlags) == 0L || (items != null ? items.size() : 0) != 0) {
                listEmpty = false;
            }
        } else {
            hasItems = false;
            listEmpty = false;
        }
        long visibilityFlags = 0x71L & dirtyFlags;
        boolean showEmpty;
        if (visibilityFlags != 0L) {
            // The list views show when content is shown and hasItems holds, and the empty text
            // shows when content is shown and the list is empty; while Loading both stay hidden.
            if (!showContent) {
                hasItems = false;
            }
            if (showContent) {
                showList = listEmpty;
            }
            showEmpty = showList;
            showList = hasItems;
        } else {
            showEmpty = false;
        }
        if (visibilityFlags != 0L) {
            BindingAdapters.setVisibleIf(this.contentLayout, showList);
            BindingAdapters.setVisibleIf(this.scrollView, showList);
            BindingAdapters.setVisibleIf(this.recyclerView, showList);
            BindingAdapters.setVisibleIf(this.emptyText, showEmpty);
            BindingAdapters.setVisibleIf(this.separator, showList);
        }
        // The outer container follows only the state and the first bind (0x50), not list or view
        // model changes.
        if ((0x50L & dirtyFlags) != 0L) {
            BindingAdapters.setVisibleIf(this.contentContainer, showContent);
        }
        // In this class bit 64 is set only by the constructor, so the refresh listener is attached
        // once, on the first pass.
        if ((0x40L & dirtyFlags) != 0L) {
            BindingAdapters.setOnRefreshAction(this.swipeRefreshLayout, this.refreshCallback);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            this.toolbar.setSubtitle(subtitle);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            this.toolbar.setTitle(title);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            BindingAdapters.setVisibleIf(this.primaryValue, hasPrimary);
            BindingAdapters.setText(this.primaryValue, primaryText);
            BindingAdapters.setVisibleIf(this.primaryLabel, hasPrimary);
            BindingAdapters.setVisibleIf(this.tertiaryValue, hasTertiary);
            BindingAdapters.setText(this.tertiaryValue, tertiaryText);
            BindingAdapters.setVisibleIf(this.tertiaryLabel, hasTertiary);
            BindingAdapters.setVisibleIf(this.secondaryValue, hasSecondary);
            BindingAdapters.setText(this.secondaryValue, secondaryText);
            BindingAdapters.setVisibleIf(this.secondaryLabel, hasSecondary);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public void setResource(Resource resource) {
        // Marks bit 16, so the next pass recomputes visibility from the new state.
        this.resource = resource;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public void setViewModel(DiningViewModel optionCheckedListener) {
        // Marks bit 32, which refreshes the header texts and visibility; the paged list is read
        // only if the state shows content.
        this.viewModel = optionCheckedListener;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    public DiningFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // The layout holds 17 views to map, and the two without binding expressions are found
        // through VIEWS_WITH_IDS.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, VIEWS_WITH_IDS));
    }

    // Receives the views mapped from the layout so they can be handed to the base constructor.
    private DiningFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The 4 passed to super is the number of LiveData local ids this binding registers, 0 to
        // 3.
        super(bindingComponent, view, 4, (AppBarLayout) views[15], (MaterialButton) views[16], (ConstraintLayout) views[6],
                (NestedScrollView) views[5], (RecyclerView) views[14], (SwipeRefreshLayout) views[13], (MaterialToolbar) views[1],
                (TextView) views[8], (TextView) views[7], (TextView) views[12], (TextView) views[11], (TextView) views[10],
                (TextView) views[9], (MaterialTextView) views[3], (View) views[4]);
        this.contentLayout.setTag(null);
        ((CoordinatorLayout) views[0]).setTag(null);
        this.contentContainer = (ConstraintLayout) views[2];
        this.contentContainer.setTag(null);
        this.scrollView.setTag(null);
        ViewGroup group = this.recyclerView;
        // Unlike the other views, whose tags are cleared, the list keeps a tag string taken from
        // resources.
        group.setTag(group.getResources().getString(com.branelor.springdale.R.string.tag_scrolling_view));
        this.swipeRefreshLayout.setTag(null);
        this.toolbar.setTag(null);
        this.primaryValue.setTag(null);
        this.primaryLabel.setTag(null);
        this.tertiaryValue.setTag(null);
        this.tertiaryLabel.setTag(null);
        this.secondaryValue.setTag(null);
        this.secondaryLabel.setTag(null);
        this.emptyText.setTag(null);
        this.separator.setTag(null);
        view.setTag(com.branelor.springdale.R.id.dataBinding, this);
        // Callback source 1 routes refresh gestures to _internalCallbackInvoke.
        this.refreshCallback = new RefreshCallback(this, 1);
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackInvoke(int sourceId) {
        // Pull to refresh (source 1) loads the days again.
        DiningViewModel viewModel = this.viewModel;
        // If no view model is set yet, a refresh gesture does nothing.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
}
