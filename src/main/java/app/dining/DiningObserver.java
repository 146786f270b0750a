/*
 * Reacts to LiveData updates for the dining screen, with one observer instance per stream, chosen
 * by the selector passed in. Paged day lists go to the fragment's adapter. Load states and filter
 * picks update the fragment's view model with the first day or the filter id. Alerts replace the
 * view model's filter options, and disclaimer text fills the disclaimer button. Lists and
 * non-loading states need the fragment's adapter to be set already; otherwise the
 * uninitialized-property exception is thrown.
 */
package app.dining;

import app.binding.util.AppUtils;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.springdale.R;

import app.schools.dynamic.models.AlertItem;
import feed.FilterItem;
import app.schools.dynamic.models.EventsTab;

import dining.databinding.BaseDiningFragmentBinding;

import app.adapters.AssignmentsAdapter;
import androidx.paging.PagedList;

import menus.DisclaimerInfo;
import dining.EventsCollection;

import filters.EventsFilterState;

import app.common.Resource;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

/**
 * Each instance handles one value type, so the selector must be paired with a LiveData of the
 * matching type or the cast in onChanged fails.
 */
public final class DiningObserver implements Observer {
    // Selects which observed value this instance handles.
    public final int which;
    public final DiningFragment fragment;

    public DiningObserver(DiningFragment diningFragment, int which) {
        this.which = which;
        this.fragment = diningFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int which = this.which;
        // empty starts as 1 and drops to 0 only when the checked list or string has content; each
        // case tests it once.
        int empty = 1;
        Object selection = null;
        DiningFragment diningFragment = this.fragment;
        switch (which) {
            case 1:
                PagedList eventsListUpdate = (PagedList) obj;
                int listFlag = DiningFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(diningFragment, "this$0");
                AssignmentsAdapter assignmentsAdapter2 = diningFragment.adapter;
                if (assignmentsAdapter2 != null) {
                    // After the list is handed over, the refresh spinner is stopped whether the
                    // list is empty or not.
                    assignmentsAdapter2.submitList(eventsListUpdate);
                    ((BaseDiningFragmentBinding) diningFragment.getBinding()).swipeRefreshLayout.setRefreshing(false);
                    AssignmentsAdapter assignmentsAdapter3 = diningFragment.adapter;
                    if (assignmentsAdapter3 != null) {
                        Collection collection = assignmentsAdapter3.getCurrentList();
                        // A null or empty current list leaves empty at 1, so the view neither
                        // scrolls nor expands the app bar.
                        if (!(collection == null || collection.isEmpty())) {
                            empty = 0;
                        }
                        // With content, the list returns to its top row and the app bar is
                        // expanded.
                        if (empty == 0) {
                            ((BaseDiningFragmentBinding) diningFragment.getBinding()).recyclerView.scrollToPosition(0);
                            ((BaseDiningFragmentBinding) diningFragment.getBinding()).appBarLayout.setExpanded(true);
                            return;
                        }
                        return;
                    }
                    // Reached only when the adapter is unset; the call always throws, so the throw
                    // after it is never hit.
                    Intrinsics.throwUninitializedPropertyAccessException("diningAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("diningAdapter");
                throw null;
            default:
                // Any selector outside 0 to 3 lands here and expects a DisclaimerInfo.
                DisclaimerInfo disclaimerInfo = (DisclaimerInfo) obj;
                int disclaimerFlag = DiningFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(diningFragment, "this$0");
                ((BaseDiningFragmentBinding) diningFragment.getBinding()).disclaimerButton.setEnabled(true);
                String str = disclaimerInfo.disclaimer;
                // Null or zero-length text keeps empty at 1 and falls back to the usda_disclaimer
                // string resource; an empty string shows the resource, any other text is shown as
                // given.
                if (str != null && str.length() != 0) {
                    empty = 0;
                }
                if (empty != 0) {
                    ((BaseDiningFragmentBinding) diningFragment.getBinding()).disclaimerButton.setText(diningFragment.getResources().getString(R.string.usda_disclaimer));
                    return;
                } else {
                    ((BaseDiningFragmentBinding) diningFragment.getBinding()).disclaimerButton.setText(disclaimerInfo.disclaimer);
                    return;
                }
            case 2:
                Resource resource = (Resource) obj;
                int stateFlag = DiningFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(diningFragment, "this$0");
                // The binding gets every state, but the selection update below runs only when the
                // state is not Loading.
                diningFragment.getBinding().setResource(resource);
                // Loading states stop here; any other state may move the selection.
                if (!(resource instanceof Resource.Loading)) {
                    AssignmentsAdapter assignmentsAdapter4 = diningFragment.adapter;
                    if (assignmentsAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("diningAdapter");
                        throw null;
                    }
                    Collection currentItems = assignmentsAdapter4.getCurrentList();
                    if (!(currentItems == null || currentItems.isEmpty())) {
                        empty = 0;
                    }
                    // Only a non-empty list changes the selection, so an empty result keeps
                    // whatever day was selected before.
                    if (empty == 0) {
                        DiningViewModel viewModel = diningFragment.getViewModel();
                        AssignmentsAdapter assignmentsAdapter5 = diningFragment.adapter;
                        if (assignmentsAdapter5 != null) {
                            PagedList currentList = assignmentsAdapter5.getCurrentList();
                            if (currentList != null) {
                                // The first entry of the adapter's list becomes the selected day;
                                // a null list sets the selection to null.
                                selection = (EventsCollection) CollectionsKt.firstOrNull(currentList);
                            }
                            ((MutableLiveData) viewModel.selectedItem).setValue(selection);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("diningAdapter");
                        throw null;
                    }
                    return;
                }
                return;
            case 3:
                FilterItem eventItem = (FilterItem) obj;
                int filterFlag = DiningFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(diningFragment, "this$0");
                DiningViewModel filterViewModel = diningFragment.getViewModel();
                Long eventId = null;
                // A null item clears the filter and gives a null id.
                if (eventItem != null) {
                    eventId = eventItem.id;
                }
                EventsFilterState dataSource = filterViewModel.dataSource;
                // The id is written only when it differs, but refresh runs in every case, so
                // picking the same filter again still reloads.
                if (!Intrinsics.areEqual(eventId, dataSource.filterId)) {
                    dataSource.filterId = eventId;
                }
                dataSource.refresh();
                // The filter menu view is looked up inside the toolbar's first child; when it is
                // absent, only the icon tint changes.
                View findViewById = ((BaseDiningFragmentBinding) diningFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_filter);
                if (findViewById != null) {
                    findViewById.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // An alpha of 25 of 255 gives a faint circle with no filter and a solid one
                    // when a filter is set; the icon tint that follows switches from colorPrimary
                    // to colorOnPrimary in the same way.
                    findViewById.getBackground().setAlpha(eventItem == null ? 25 : 255);
                }
                ((BaseDiningFragmentBinding) diningFragment.getBinding()).toolbar.getMenu().findItem(R.id.menu_filter).getIcon().setTint(AppUtils.resolveThemeAttribute(diningFragment.requireContext(), eventItem != null ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                return;
            case 0:
                AlertItem alertItem = (AlertItem) obj;
                int alertFlag = DiningFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(diningFragment, "this$0");
                // Alerts for other tabs are ignored.
                if (alertItem.getType() == EventsTab.DINING) {
                    DiningViewModel viewModel2 = diningFragment.getViewModel();
                    List<FilterItem> array = alertItem.items;
                    viewModel2.getClass();
                    Intrinsics.checkNotNullParameter(array, "array");
                    // The alert's items become the new filter options, and setFilter is then
                    // called with null.
                    viewModel2.eFilter.setValue(array);
                    diningFragment.getViewModel().setFilter(null);
                    return;
                }
                return;
        }
    }
}
