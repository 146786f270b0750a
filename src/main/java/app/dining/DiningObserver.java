package app.dining;

import app.binding.util.AppUtils;

import android.view.View;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.i0_2;

import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.springdale.R;

import content.AlertItem;
import content.EventItem;
import content.EventsTab;

import dining.databinding.BaseDiningFragmentBinding;

import listing.AssignmentsAdapter;
import listing.EventsListUpdate;

import menus.DisclaimerInfo;
import menus.EventsCollection;

import source.DiningDataSource;

import state.Resource;

import util.ListUtils;

import zk.i_2;

import java.util.Collection;
import java.util.List;

/**
 * One observer class serves several LiveData sources; the value of which decides how the incoming
 * object is cast and applied, so a mismatched which causes a ClassCastException.
 */
public final class DiningObserver implements i0_2 {
    // Selects which observed value this instance handles.
    public final int which;
    public final DiningFragment fragment;

    public DiningObserver(DiningFragment diningFragment, int which) {
        this.which = which;
        this.fragment = diningFragment;
    }

    @Override // androidx.lifecycle.i0_2
    public final void d(Object obj) {
        int which = this.which;
        int empty = 1;
        Object selection = null;
        DiningFragment diningFragment = this.fragment;
        switch (which) {
            case 1:
                EventsListUpdate eventsListUpdate = (EventsListUpdate) obj;
                int listFlag = DiningFragment.defaultFlag;
                i_2.e(diningFragment, "this$0");
                AssignmentsAdapter assignmentsAdapter2 = diningFragment.adapter;
                if (assignmentsAdapter2 != null) {
                    assignmentsAdapter2.submitList(eventsListUpdate);
                    ((BaseDiningFragmentBinding) diningFragment.getBinding()).swipeRefreshLayout.setRefreshing(false);
                    AssignmentsAdapter assignmentsAdapter3 = diningFragment.adapter;
                    if (assignmentsAdapter3 != null) {
                        Collection collection = assignmentsAdapter3.getCurrentList();
                        if (!(collection == null || collection.isEmpty())) {
                            empty = 0;
                        }
                        // Scrolling back to the first row and expanding the app bar only happen
                        // when the adapter now holds at least one item.
                        if (empty == 0) {
                            ((BaseDiningFragmentBinding) diningFragment.getBinding()).recyclerView.h0(0);
                            ((BaseDiningFragmentBinding) diningFragment.getBinding()).appBarLayout.setExpanded(true);
                            return;
                        }
                        return;
                    }
                    // Reaching here means the adapter was never assigned; this call reports it and
                    // does not return normally.
                    i_2.l("diningAdapter");
                    throw null;
                }
                i_2.l("diningAdapter");
                throw null;
            // The default branch is reached for any which other than 0 to 3, and it treats the
            // value as a DisclaimerInfo.
            default:
                DisclaimerInfo disclaimerInfo = (DisclaimerInfo) obj;
                int disclaimerFlag = DiningFragment.defaultFlag;
                i_2.e(diningFragment, "this$0");
                ((BaseDiningFragmentBinding) diningFragment.getBinding()).disclaimerButton.setEnabled(true);
                String str = disclaimerInfo.disclaimer;
                if (str != null && str.length() != 0) {
                    empty = 0;
                }
                // A null or zero-length disclaimer falls back to the bundled string resource, so
                // the button never shows blank text.
                if (empty != 0) {
                    ((BaseDiningFragmentBinding) diningFragment.getBinding()).disclaimerButton.setText(diningFragment.F().getString(R.string.usda_disclaimer));
                    return;
                } else {
                    ((BaseDiningFragmentBinding) diningFragment.getBinding()).disclaimerButton.setText(disclaimerInfo.disclaimer);
                    return;
                }
            case 2:
                Resource resource = (Resource) obj;
                int stateFlag = DiningFragment.defaultFlag;
                i_2.e(diningFragment, "this$0");
                // The binding gets every state, but the selection update below runs only when the
                // state is not a DiningCallbackImpl.
                diningFragment.getBinding().setResource(resource);
                if (!(resource instanceof Resource.DiningCallbackImpl)) {
                    AssignmentsAdapter assignmentsAdapter4 = diningFragment.adapter;
                    if (assignmentsAdapter4 == null) {
                        i_2.l("diningAdapter");
                        throw null;
                    }
                    Collection currentItems = assignmentsAdapter4.getCurrentList();
                    if (!(currentItems == null || currentItems.isEmpty())) {
                        empty = 0;
                    }
                    // With an empty adapter the current item is left untouched rather than being
                    // cleared to null.
                    if (empty == 0) {
                        OptionCheckedListener viewModel = diningFragment.getViewModel();
                        AssignmentsAdapter assignmentsAdapter5 = diningFragment.adapter;
                        if (assignmentsAdapter5 != null) {
                            EventsListUpdate currentList = assignmentsAdapter5.getCurrentList();
                            if (currentList != null) {
                                // The first entry of the submitted list becomes the current item;
                                // selection stays null if the list itself is null.
                                selection = (EventsCollection) ListUtils.first(currentList);
                            }
                            ((h0_2) viewModel.currentItem).l(selection);
                            return;
                        }
                        i_2.l("diningAdapter");
                        throw null;
                    }
                    return;
                }
                return;
            case 3:
                EventItem eventItem = (EventItem) obj;
                int filterFlag = DiningFragment.defaultFlag;
                i_2.e(diningFragment, "this$0");
                OptionCheckedListener filterViewModel = diningFragment.getViewModel();
                Long eventId = null;
                if (eventItem != null) {
                    eventId = eventItem.id;
                }
                DiningDataSource dataSource = filterViewModel.dataSource;
                // The id is written only when it differs, yet refresh below runs every time, so
                // picking the same filter again still reloads.
                if (!i_2.a(eventId, dataSource.filterId)) {
                    dataSource.filterId = eventId;
                }
                dataSource.refresh();
                View findViewById = ((BaseDiningFragmentBinding) diningFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_filter);
                if (findViewById != null) {
                    findViewById.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // A cleared filter (null item) leaves the circle at alpha 25 out of 255, so it
                    // stays faint; an active filter shows it fully opaque.
                    findViewById.getBackground().setAlpha(eventItem == null ? 25 : 255);
                }
                ((BaseDiningFragmentBinding) diningFragment.getBinding()).toolbar.getMenu().findItem(R.id.menu_filter).getIcon().setTint(AppUtils.resolveThemeAttribute(diningFragment.q0(), eventItem != null ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                return;
            case 0:
                AlertItem alertItem = (AlertItem) obj;
                int alertFlag = DiningFragment.defaultFlag;
                i_2.e(diningFragment, "this$0");
                // Alerts for other tabs are ignored here.
                if (alertItem.tab == EventsTab.DINING) {
                    OptionCheckedListener viewModel2 = diningFragment.getViewModel();
                    List<EventItem> array = alertItem.events;
                    viewModel2.getClass();
                    i_2.e(array, "array");
                    viewModel2.eventItems.l(array);
                    // New event options reset any active filter to none, and that in turn triggers
                    // the case 3 handling when observed.
                    diningFragment.getViewModel().setFilter(null);
                    return;
                }
                return;
        }
    }
}
