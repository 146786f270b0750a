/*
 * One Observer class stands in for several of the live feed fragment's observers, chosen by kind.
 * Kind 0 copies a live feed alert's items into the filters, and kind 1 submits a paged list. Kind
 * 2 reacts to load state by showing or hiding the list and scrolling to the selected post. Any
 * other kind applies an event filter and restyles the toolbar filter button. Kind 1 chains into
 * kind 2 by running a kind-2 instance once the diff is committed, so the scroll and empty-state
 * logic runs after each list change as well as on each load-state change. Every case works on the
 * fragment's view model, adapter and binding.
 */
package app.live_feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import app.binding.util.AppUtils;
import app.databinding3.LiveFeedBinding;
import app.schools.dynamic.models.AlertItem;
import feed.FilterItem;
import app.schools.dynamic.models.EventsTab;
import app.live_feed.items.LiveFeedItem;
import filters.EventsFilterState;
import app.common.Resource;

import com.branelor.app.live_feed.ui.LiveFeedFragment;
import com.branelor.springdale.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LiveFeedObserver implements Observer {

    // Selects which of the fragment's observers this instance acts as.
    public final int kind;

    /**
     * Shared by every kind; each case reaches the view model, adapter and binding through it.
     */
    public final LiveFeedFragment fragment;

    public LiveFeedObserver(LiveFeedFragment liveFeedFragment, int kind) {
        this.kind = kind;
        this.fragment = liveFeedFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        LiveFeedFragment liveFeedFragment = this.fragment;
        switch (kind) {
            case 0:
                AlertItem alertItem = (AlertItem) obj;
                // Alerts of any other type are ignored and their selection is not cleared.
                if (alertItem.getType() == EventsTab.LIVE_FEED) {
                    LiveFeedViewModel liveFeedViewModel = liveFeedFragment.getViewModel();
                    liveFeedViewModel.filters.setValue(alertItem.items);
                    // The selection is cleared once its items have been copied into filters.
                    liveFeedFragment.getViewModel().selectAlert(null);
                    return;
                }
                return;
            case 1:
                PagedList pagedList = (PagedList) obj;
                // The rows are diffed in off the main thread: once they are in, the list goes to its
                // top and the load state is shown again against them.
                liveFeedFragment.adapter.submitList(pagedList, () -> {
                ((LiveFeedBinding) liveFeedFragment.getBinding()).recycler.scrollToPosition(0);
                    // If loadState has no value yet, null passes the Loading check below and the
                    // list is still laid out.
                    new LiveFeedObserver(liveFeedFragment, 2).onChanged(liveFeedFragment.getViewModel().loadState.getValue());
                });
                return;
            case 2:
                Resource resource = (Resource) obj;
                // While loading, the views are left exactly as they are.
                if (resource instanceof Resource.Loading) {
                    return;
                }
                List<LiveFeedItem> currentList = liveFeedFragment.adapter.getCurrentList();
                if (!(currentList == null || currentList.isEmpty())) {
                    ((LiveFeedBinding) liveFeedFragment.getBinding()).recycler.setVisibility(View.VISIBLE);
                    // The post the section was opened on; with none the id stays null, no item can
                    // match, and the list scrolls to the top.
                    Long selectedId = liveFeedFragment.getViewModel().selectedItemId;
                    List<LiveFeedItem> items = liveFeedFragment.adapter.getCurrentList();
                    Integer position;
                    if (items != null) {
                        // Index of the item that belongs to the selected alert, or -1.
                        position = -1;
                        Iterator<LiveFeedItem> iterator = items.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            LiveFeedItem item = iterator.next();
                            // With selectedId 42 and item ids 7, 42, 9, the loop stops at index 1
                            // and the list scrolls there.
                            if (item != null && selectedId != null && item.id == selectedId) {
                                position = index;
                                break;
                            }
                            index++;
                        }
                    } else {
                        position = null;
                    }
                    // Only a real match scrolls to the item (a smooth scroll would stop before the
                    // new rows are laid out); no match (-1) or no list (null) falls back to position 0.
                    if (position != null && position >= 0) {
                        ((LiveFeedBinding) liveFeedFragment.getBinding()).recycler.scrollToPosition(position);
                    } else {
                        ((LiveFeedBinding) liveFeedFragment.getBinding()).recycler.scrollToPosition(0);
                    }
                } else {
                    ((LiveFeedBinding) liveFeedFragment.getBinding()).recycler.setVisibility(View.GONE);
                }
                TextView textView = ((LiveFeedBinding) liveFeedFragment.getBinding()).emptyText;
                List<LiveFeedItem> shownItems = liveFeedFragment.adapter.getCurrentList();
                // The empty text is the inverse of the list: shown when the list is null or empty,
                // hidden otherwise.
                textView.setVisibility((shownItems == null || shownItems.isEmpty()) ? View.VISIBLE : View.GONE);
                return;
            default:
                FilterItem eventItem = (FilterItem) obj;
                LiveFeedViewModel viewModel = liveFeedFragment.getViewModel();
                // A null item clears the filter id, which removes the event filter.
                Long eventId = eventItem != null ? eventItem.id : null;
                EventsFilterState<LiveFeedItem> liveFeedModelFilter = viewModel.filter;
                if (!Objects.equals(eventId, liveFeedModelFilter.filterId)) {
                    liveFeedModelFilter.filterId = eventId;
                }
                // refresh runs even when the id did not change, so choosing the same event again
                // still reloads the list.
                liveFeedModelFilter.refresh();
                View childAt = ((LiveFeedBinding) liveFeedFragment.getBinding()).toolbar.getChildAt(0);
                View findViewById = childAt.findViewById(R.id.live_feed_filter);
                // The filter's menu view may not exist yet; in that case only the icon tint below
                // is updated.
                if (findViewById != null) {
                    findViewById.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // Alpha 255 gives an opaque circle while a filter is active; 25 leaves a faint
                    // circle when none is active.
                    findViewById.getBackground().setAlpha(eventItem != null ? 255 : 25);
                }
                Drawable icon = ((LiveFeedBinding) liveFeedFragment.getBinding()).toolbar.getMenu().findItem(R.id.live_feed_filter).getIcon();
                Context requireContext = liveFeedFragment.requireContext();
                // The icon takes colorOnPrimary against the opaque circle and colorPrimary against
                // the faint one.
                icon.setTint(AppUtils.resolveThemeAttribute(requireContext, eventItem != null ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                return;
        }
    }
}
