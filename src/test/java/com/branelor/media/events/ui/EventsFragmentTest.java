/*
 * Exercises the events screen through the app driver: the server-loaded list, picking a day on the
 * calendar, the category filter, opening from a home event, and the row actions that start
 * intents. openEvents reaches the screen through the menu. fragment digs the shown screen out of
 * the nav host, and pickDay drives the calendar by setting the view model's scroll id and clicking
 * a day cell. Several tests call EventsFragmentObserver directly with a number and a value to feed
 * the fragment a change without its LiveData sources; each test pairs a number with the kind of
 * value it expects.
 */
package com.branelor.media.events.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.MainActivityTest;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.calendar.adapters.CalendarMonth;
import app.common.Resource;
import app.events.EventItem;
import app.events.list.EventsAdapter;
import app.events.list.EventsFragmentObserver;
import app.events.list.EventsViewModel;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.EventsTab;
import feed.FilterItem;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest {

    /**
     * The driver is not closed here; callers own it and close it with try-with-resources.
     */
    private static AppDriver openEvents() {
        AppDriver app = new AppDriver();
        app.step("text:Got it");
        app.step("text:Menu");
        app.step("text:Events");
        return app;
    }

    /**
     * The activity's primary navigation fragment is the nav host, and its child manager's primary
     * fragment is the screen currently shown. The cast fails if that screen is not the events
     * fragment.
     */
    private static EventsFragment fragment(AppDriver app) {
        return (EventsFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Pages the open calendar to December 2026 and taps the day. */
    private static void pickDay(AppDriver app, String day) {
        // The month is found by its year-month key, and its index set as selectedScrollId pages
        // the calendar there; settle lets the pager lay that page out before it is looked up.
        EventsViewModel viewModel = fragment(app).getViewModel();
        List<CalendarMonth> months = viewModel.months.getValue();
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).month.equals("2026-12")) viewModel.selectedScrollId.setValue(i);
        }
        app.settle();
        // The pager's first child is its inner RecyclerView, whose layout manager returns the page
        // at the selected position. Child 1 of the page is used as the day grid, and each cell's
        // first child holds the day number that is matched against the text.
        RecyclerView pager = (RecyclerView) fragment(app).getBinding().calendarView.getBinding().vpCalendarView.getChildAt(0);
        ViewGroup page = (ViewGroup) pager.getLayoutManager().findViewByPosition(viewModel.selectedScrollId.getValue());
        ViewGroup grid = (ViewGroup) page.getChildAt(1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) grid.getChildAt(i);
            if (((TextView) cell.getChildAt(0)).getText().toString().equals(day)) cell.performClick();
        }
        app.settle();
    }

    private static EventItem event(String title, String description, String location, String date, String endDate) {
        // Builds an event with id 1 and empty or zero values in the other fields, so only the
        // given texts and dates affect what the fragment builds from it.
        return new EventItem(1L, title, description, location, date, endDate, "", 0L, "", "");
    }

    @Test
    public void theServersEventsShowAndAPickedDayShowsItsEvents() {
        try (AppDriver app = openEvents()) {
            assertEquals(R.id.eventsFragment, app.activity.getNavController().getCurrentDestination().getId());
            // On arrival the list holds events from several days, with the time line written as
            // day, middle dot, time.
            assertTrue(app.texts().containsAll(List.of("Winter Concert", "Semester Exams Begin", "Fri, Dec 18 · 8:00 AM")));
            app.step("click:menu_calendar");
            // Picking a day and submitting narrows the list to that day's events and closes the
            // calendar.
            pickDay(app, "17");
            app.step("click:calendar_submit");
            assertTrue(app.texts().contains("Winter Concert"));
            assertFalse(app.texts().contains("Semester Exams Begin"));
            assertEquals(View.GONE, fragment(app).getBinding().calendarView.getVisibility());
            app.step("click:menu_calendar");
            // After reopening the calendar, the previously submitted day's label is still shown.
            assertTrue(app.texts().contains("Thu, Dec 17"));
            // Submitting a day without events gives the empty-state text rather than a bare list.
            pickDay(app, "9");
            app.step("click:calendar_submit");
            assertTrue(app.texts().contains("No events to show"));
            assertFalse(app.texts().contains("Winter Concert"));
            // reset clears both dates; a second calendar tap closes it
            app.step("click:menu_calendar");
            app.step("click:calendar_reset");
            // Both dates go back to empty strings, the value the view model holds when no date is
            // set.
            assertEquals("", fragment(app).getViewModel().pickedDate.getValue());
            assertEquals("", fragment(app).getViewModel().selectedDate.getValue());
            app.step("click:menu_calendar");
            assertEquals(View.GONE, fragment(app).getBinding().calendarView.getVisibility());
            assertTrue(app.texts().contains("Semester Exams Begin"));
        }
    }

    @Test
    public void aFilterLeavesItsEventsAndResetRestoresThem() {
        try (AppDriver app = openEvents()) {
            app.step("click:events_filter");
            app.step("text:Arts");
            app.step("text:Done");
            // Choosing Arts and Done stores its id, 1031, in filterState, and only events in that
            // category remain.
            assertEquals(1031L, (long) fragment(app).getViewModel().filterState.filterId);
            assertTrue(app.texts().containsAll(List.of("Winter Concert", "Spring Musical Auditions")));
            assertFalse(app.texts().contains("Semester Exams Begin"));
            // Choosing the same category again toggles it off: filterId becomes null and the full
            // list is back.
            app.step("click:events_filter");
            app.step("text:Arts");
            app.step("text:Done");
            assertNull(fragment(app).getViewModel().filterState.filterId);
            assertTrue(app.texts().contains("Semester Exams Begin"));
        }
    }

    @Test
    public void theSameFilterAgainReloadsAndANewSectionClearsIt() {
        try (AppDriver app = openEvents()) {
            EventsFragment fragment = fragment(app);
            // The filter is set on the view model directly, and then the observer with number 3 is
            // handed the same filter. The new items object proves that a repeated filter still
            // triggers a reload rather than being ignored.
            FilterItem arts = new FilterItem(1031L, "Arts");
            fragment.getViewModel().setSelectedFilter(arts);
            app.settle();
            Object shown = fragment.getViewModel().items.getValue();
            new EventsFragmentObserver(fragment, 3).onChanged(arts);
            app.settle();
            assertNotSame(shown, fragment.getViewModel().items.getValue());
            // Handing the observer with number 0 a section item carrying its own filter list
            // clears the selected filter, adopts the section's filters and shows the unfiltered
            // events again.
            new EventsFragmentObserver(fragment, 0).onChanged(new AlertItem(103L, "Events", EventsTab.EVENTS, "", null,
                    Collections.singletonList(arts), ""));
            app.settle();
            assertNull(fragment.getViewModel().selectedFilterId.getValue());
            assertEquals(Collections.singletonList(arts), fragment.getViewModel().filters.getValue());
            assertTrue(app.texts().contains("Semester Exams Begin"));
        }
    }

    @Test
    public void aHomeEventOpensEventsAtItAndNoMatchKeepsTheTop() {
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            String[] event = MainActivityTest.firstHomeEvent();
            // A card's last line is its title: a card ending in a newline and Winter Concert gives
            // Winter Concert, which is then tapped to open events at that item.
            app.step("text:" + event[1].substring(event[1].lastIndexOf('\n') + 1));
            assertEquals(R.id.eventsFragment, app.activity.getNavController().getCurrentDestination().getId());
            EventsFragment fragment = fragment(app);
            // The tapped event's id becomes the repository's selected item id.
            assertEquals(Long.parseLong(event[0]), (long) fragment.getViewModel().contentRepository.getSelectedItemId());
            RecyclerView list = fragment.getBinding().eventsList;
            LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
            // Setting an id and passing the observer with number 2 a success result scrolls the
            // list to that item; this item lies far enough down that position 4 or later becomes
            // visible.
            fragment.getViewModel().contentRepository.setSelectedItemId(10303L);
            new EventsFragmentObserver(fragment, 2).onChanged(new Resource.ResourceSuccess<>(Unit.INSTANCE));
            app.settle();
            assertTrue(layout.findLastVisibleItemPosition() >= 4);
            // An id not in the list, here 1, leaves the list at its top and the app bar fully
            // expanded, with its top at 0.
            fragment.getViewModel().contentRepository.setSelectedItemId(1L);
            new EventsFragmentObserver(fragment, 2).onChanged(new Resource.ResourceSuccess<>(Unit.INSTANCE));
            app.settle();
            assertEquals(0, layout.findFirstVisibleItemPosition());
            assertEquals(0, fragment.getBinding().appBar.getTop());
        }
    }

    @Test
    public void eachActionStartsItsIntent() {
        try (AppDriver app = openEvents()) {
            EventsFragment fragment = fragment(app);
            // Row 0 is the first event on arrival. Its buttons start intents that the shadow
            // records in order, read back one at a time with getNextStartedActivity.
            EventsAdapter.EventViewHolder row =
                    (EventsAdapter.EventViewHolder) fragment.getBinding().eventsList.findViewHolderForAdapterPosition(0);
            row.getBinding().directionsButton.performClick();
            app.settle();
            Intent directions = shadowOf(app.activity).getNextStartedActivity();
            // Directions open a navigation URI built from the event's coordinates.
            assertEquals("google.navigation:q=39.7817,-89.6501", directions.getData().toString());
            row.getBinding().shareButton.performClick();
            app.settle();
            // Share starts a chooser, so the real share intent is the chooser's EXTRA_INTENT. Its
            // text is day, title, description, then time and place joined by a bar.
            Intent share = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Thu, Dec 17\nWinter Concert\nBand and Choir\n7:00 PM | Main Auditorium",
                    share.getStringExtra(Intent.EXTRA_TEXT));
            row.getBinding().addToCalendarButton.performClick();
            app.settle();
            Intent insert = shadowOf(app.activity).getNextStartedActivity();
            // Add to calendar starts an insert intent carrying the title and eventLocation extras
            // under the calendar provider's names.
            assertEquals(Intent.ACTION_INSERT, insert.getAction());
            assertEquals("Winter Concert", insert.getStringExtra("title"));
            assertEquals("Main Auditorium", insert.getStringExtra("eventLocation"));
            // an all-day range shares both days and "All day", leaves out what is empty and puts
            // no blank extras
            EventItem allDay = event("Winter Break", "", "", "2026-12-21", "2027-01-04");
            // Numbers 5 and 6 are the share and insert reactions, called with an event directly,
            // so no row is needed for the all-day case.
            new EventsFragmentObserver(fragment, 5).onChanged(allDay);
            share = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The range is written as start, arrow, end, and the time line becomes All day because
            // both dates carry no time.
            assertEquals("Mon, Dec 21 -> Mon, Jan 4\nWinter Break\nAll day", share.getStringExtra(Intent.EXTRA_TEXT));
            new EventsFragmentObserver(fragment, 6).onChanged(allDay);
            insert = shadowOf(app.activity).getNextStartedActivity();
            assertTrue(insert.getBooleanExtra("allDay", false));
            assertFalse(insert.hasExtra("eventLocation") || insert.hasExtra("description"));
            // The all-day insert still carries beginTime and endTime.
            assertTrue(insert.hasExtra("beginTime") && insert.hasExtra("endTime"));
        }
    }
}
