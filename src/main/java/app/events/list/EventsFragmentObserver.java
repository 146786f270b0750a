/*
 * Serves as one Observer class for several reactions of an events screen, and the kind given at
 * construction picks the reaction. Kinds 0 to 3 handle alert filters, a new paged list, load
 * results and the chosen filter. Kinds 4 to 6 act on one event: map navigation, sharing text and a
 * calendar insert intent. Any other kind toggles the calendar view. Each branch casts the incoming
 * value to the type its kind expects, so a kind must be paired with a matching source, and any
 * throwable is rethrown unchanged.
 */
package app.events.list;

import app.binding.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.events.binding.EventsBinding;

import com.branelor.media.events.ui.EventsFragment;
import com.branelor.springdale.R;

import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.EventsTab;
import feed.FilterItem;

import app.events.EventItem;

import actions.DelayedStatusAction;

import filters.EventsFilterState;

import app.adapters.AssignmentsAdapter;
import androidx.paging.PagedList;

import app.common.Resource;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import util.DateExtensionsKt;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The Observer type is raw, so onChanged receives Object. A kind paired with the wrong source
 * fails with a ClassCastException inside the branch.
 */
public final class EventsFragmentObserver implements Observer {

  // Selects which of the fragment's observers this instance acts as.
  public final int kind;

  /**
   * The fragment whose view model, adapter, binding and context the branches use; these must be
   * available when onChanged runs.
   */
  public final EventsFragment fragment;

  public EventsFragmentObserver(EventsFragment eventsFragment, int kind) {
    this.kind = kind;
    this.fragment = eventsFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    try {
      // Kinds 0 to 6 have their own cases, and every other value falls to the default calendar
      // toggle.
      switch (this.kind) {
        case 0: {
          EventsFragment eventsFragment = fragment;
          AlertItem alertItem = (AlertItem) obj;
          int defaultFlag = EventsFragment.defaultFlag;
          // Only alerts for the events tab replace the filter list, and the selected filter is
          // then reset to null.
          if (alertItem.getType() == EventsTab.EVENTS) {
            EventsViewModel viewModel = eventsFragment.getViewModel();
            List<FilterItem> list = alertItem.items;
            viewModel.filters.setValue(list);
            eventsFragment.getViewModel().setSelectedFilter(null);
          }
          return;
        }
        case 1: {
          EventsFragment eventsFragment = fragment;
          PagedList eventsListUpdate = (PagedList) obj;
          int defaultFlag = EventsFragment.defaultFlag;
          AssignmentsAdapter assignmentsAdapter = eventsFragment.adapter;
          // A new page list replaces the adapter's content, and the list jumps back to its first
          // row.
          assignmentsAdapter.submitList(eventsListUpdate);
          ((EventsBinding) eventsFragment.getBinding()).eventsList.scrollToPosition(0);
          return;
        }
        case 2: {
          EventsFragment eventsFragment = fragment;
          Resource resource = (Resource) obj;
          int defaultFlag = EventsFragment.defaultFlag;
          // Loading states are ignored, so only a non-Loading Resource changes visibility and
          // scroll position, which follow the adapter's current list rather than the resource.
          if (!(resource instanceof Resource.Loading)) {
            Collection items = eventsFragment.adapter.getCurrentList();
            if (items != null && !items.isEmpty()) {
              ((EventsBinding) eventsFragment.getBinding()).eventsList.setVisibility(View.VISIBLE);
              AlertItem alertItem = eventsFragment.getViewModel().alertItem.getValue();
              // The selected id is looked up only when the view model holds an alert item;
              // otherwise it stays null and no event can match.
              Long selectedId = alertItem == null ? null : eventsFragment.getViewModel().contentRepository.getSelectedItemId();
              List list = eventsFragment.adapter.getCurrentList();
              Integer index;
              if (list != null) {
                // position of the selected event in the list, -1 if it is not there
                Iterator iterator = list.iterator();
                int position = 0;
                while (true) {
                  if (iterator.hasNext()) {
                    long id = ((EventItem) iterator.next()).id;
                    // A null selectedId never matches, so the scan runs to the end and gives -1.
                    // For example, ids [4, 9, 7] with 9 selected stop at position 1.
                    if (selectedId == null || id != selectedId.longValue()) {
                      position++;
                      continue;
                    }
                  } else {
                    position = -1;
                  }
                  index = position;
                  break;
                }
              } else {
                index = null;
              }
              // A found event gets a smooth scroll and a DelayedStatusAction posted to the list's
              // queue with the fragment and index. Otherwise, including a null list, the list
              // returns to the top and the app bar expands.
              if (index != null && index.intValue() >= 0) {
                ((EventsBinding) eventsFragment.getBinding()).eventsList.smoothScrollToPosition(index);
                ((EventsBinding) eventsFragment.getBinding()).eventsList.post(new DelayedStatusAction(eventsFragment, index));
              } else {
                ((EventsBinding) eventsFragment.getBinding()).eventsList.scrollToPosition(0);
                ((EventsBinding) eventsFragment.getBinding()).appBar.setExpanded(true);
              }
            } else {
              ((EventsBinding) eventsFragment.getBinding()).eventsList.setVisibility(View.GONE);
            }
            // Visibility is set again from the current list whatever happened above. The empty
            // text shows exactly when the list is null or empty, so it and the list are never both
            // visible.
            ViewGroup recyclerView = ((EventsBinding) eventsFragment.getBinding()).eventsList;
            Collection eventsItems = eventsFragment.adapter.getCurrentList();
            recyclerView.setVisibility(eventsItems != null && !eventsItems.isEmpty() ? View.VISIBLE : View.GONE);
            TextView textView = ((EventsBinding) eventsFragment.getBinding()).emptyText;
            Collection eventsItems2 = eventsFragment.adapter.getCurrentList();
            textView.setVisibility(eventsItems2 != null && !eventsItems2.isEmpty() ? View.GONE : View.VISIBLE);
          }
          return;
        }
        case 3: {
          EventsFragment eventsFragment = fragment;
          FilterItem filterItem = (FilterItem) obj;
          int defaultFlag = EventsFragment.defaultFlag;
          EventsViewModel viewModel = eventsFragment.getViewModel();
          // A null filter item means no filter and gives a null id.
          Long filterId = filterItem == null ? null : filterItem.id;
          EventsFilterState eventsFilterState = viewModel.filterState;
          // The id is written only when it differs, but refresh() is called either way.
          if (!Intrinsics.areEqual(filterId, eventsFilterState.filterId)) {
            eventsFilterState.filterId = filterId;
          }
          eventsFilterState.refresh();
          // The filter button is found inside the menu bar's first child. Its circle is faint
          // (alpha 25 of 255) with no filter and opaque with one, and the icon is tinted primary
          // or on-primary to match.
          View findViewById = ((EventsBinding) eventsFragment.getBinding()).menuBar.getChildAt(0).findViewById(R.id.events_filter);
          if (findViewById != null) {
            findViewById.setBackgroundResource(R.drawable.circle_menu_item_primary);
            findViewById.getBackground().setAlpha(filterItem == null ? 25 : 255);
          }
          ((EventsBinding) eventsFragment.getBinding()).menuBar.getMenu().findItem(R.id.events_filter).getIcon()
              .setTint(AppUtils.resolveThemeAttribute(eventsFragment.requireContext(), filterItem == null ? R.attr.colorPrimary : R.attr.colorOnPrimary));
          return;
        }
        case 4: {
          Fragment eventsFragment = fragment;
          EventItem eventItem = (EventItem) obj;
          int defaultFlag = EventsFragment.defaultFlag;
          // Hands the event's latitude and longitude to AppUtils for map navigation.
          AppUtils.openMapNavigation(eventsFragment.requireContext(), eventItem.latitude, eventItem.longitude);
          return;
        }
        case 5: {
          Fragment eventsFragment = fragment;
          EventItem eventItem = (EventItem) obj;
          int defaultFlag = EventsFragment.defaultFlag;
          Context context = eventsFragment.requireContext();
          // Builds text such as "Mon -> Wed\nTitle\nNotes\n10:00 | Hall". The end date appears
          // only when it differs from the day label, and an empty title, description or location
          // is left out.
          StringBuilder sb = new StringBuilder();
          sb.append(eventItem.dayLabel);
          if (!Intrinsics.areEqual(eventItem.dayLabel, eventItem.endDateText)) {
            sb.append(" -> ");
            sb.append(eventItem.endDateText);
          }
          sb.append("\n");
          if (eventItem.title.length() > 0) {
            sb.append(eventItem.title);
            sb.append("\n");
          }
          if (eventItem.description.length() > 0) {
            sb.append(eventItem.description);
            sb.append("\n");
          }
          // All-day events show the all_day string in place of the time.
          sb.append(eventItem.allDay ? eventsFragment.getString(R.string.all_day) : eventItem.time);
          if (eventItem.location.length() > 0) {
            sb.append(" | ");
            sb.append(eventItem.location);
          }
          String shareText = sb.toString();
          AppUtils.shareText(context, shareText);
          return;
        }
        case 6: {
          Fragment eventsFragment = fragment;
          EventItem eventItem = (EventItem) obj;
          int defaultFlag = EventsFragment.defaultFlag;
          // Empty title, location and description are left out of the insert intent rather than
          // sent as empty extras.
          Intent intent = new Intent("android.intent.action.INSERT");
          intent.setType("vnd.android.cursor.item/event");
          if (eventItem.title.length() > 0) {
            intent.putExtra("title", eventItem.title);
          }
          if (eventItem.location.length() > 0) {
            intent.putExtra("eventLocation", eventItem.location);
          }
          if (eventItem.description.length() > 0) {
            intent.putExtra("description", eventItem.description);
          }
          intent.putExtra("allDay", eventItem.allDay);
          // The server's dates are ISO dates or plain days, read as EventItem reads them. Parse
          // failures throw a checked ParseException, which sneakyThrow passes on unchanged.
          Date beginDate = DateExtensionsKt.parseDate(eventItem.date);
          // When parsing yields null, beginTime is stored as a null Long rather than omitted, and
          // endTime is handled the same way below.
          intent.putExtra("beginTime", beginDate == null ? null : Long.valueOf(beginDate.getTime()));
          Date endDate = DateExtensionsKt.parseDate(eventItem.endDate);
          intent.putExtra("endTime", endDate != null ? Long.valueOf(endDate.getTime()) : null);
          intent.putExtra("accessLevel", 2);
          intent.putExtra("availability", 0);
          // If no activity handles the insert action, startActivity throws and the catch below
          // passes that exception on unchanged.
          eventsFragment.startActivity(intent);
          return;
        }
        default: {
          EventsFragment eventsFragment = fragment;
          Pair state = (Pair) obj;
          int defaultFlag = EventsFragment.defaultFlag;
          // The second value asks for an animated change and the first says whether the calendar
          // is shown; both are cast to Boolean.
          if (((Boolean) state.getSecond()).booleanValue()) {
            // Starting the transition before the changes below lets them animate together in this
            // pass.
            TransitionManager.beginDelayedTransition(((EventsBinding) eventsFragment.getBinding()).container);
          }
          boolean calendarVisible = ((Boolean) state.getFirst()).booleanValue();
          // The calendar button is found once to set its circle background and again to read that
          // background back. The alpha therefore lands on the drawable just set: 25 when the
          // calendar is hidden and 255 when it is shown.
          View findViewById = ((EventsBinding) eventsFragment.getBinding()).menuBar.getChildAt(0).findViewById(R.id.menu_calendar);
          if (findViewById != null) {
            findViewById.setBackgroundResource(R.drawable.circle_menu_item_primary);
          }
          // drawable stays null when the button is absent, so the alpha step is skipped. The tint
          // of menu item 1 and the calendar's visibility below still follow calendarVisible.
          Drawable drawable = null;
          View findViewById2 = ((EventsBinding) eventsFragment.getBinding()).menuBar.getChildAt(0).findViewById(R.id.menu_calendar);
          if (findViewById2 != null) {
            drawable = findViewById2.getBackground();
          }
          if (drawable != null) {
            drawable.setAlpha(!calendarVisible ? 25 : 255);
          }
          ((EventsBinding) eventsFragment.getBinding()).menuBar.getMenu().getItem(1).getIcon()
              .setTint(AppUtils.resolveThemeAttribute(eventsFragment.requireContext(), !calendarVisible ? R.attr.colorPrimary : R.attr.colorOnPrimary));
          ((EventsBinding) eventsFragment.getBinding()).calendarView.setVisibility(calendarVisible ? View.VISIBLE : View.GONE);
          return;
        }
      }
    } catch (Throwable thrown) {
      // Everything is caught, including checked exceptions. The throw statement only lets Java see
      // this path end, since sneakyThrow never returns normally.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions, such as date parse failures, without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable is thrown as it is and
    // callers need no throws clause.
    throw (T) thrown;
  }
}
