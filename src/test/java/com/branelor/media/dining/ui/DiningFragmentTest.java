/*
 * Robolectric tests that drive the app on a tall screen from its start into the dining section,
 * then check the dining screen against the stub server's data. They cover the day list, the day
 * filter, the disclaimer link, pull-to-refresh, row highlighting, and how the observer handles
 * empty or unrelated input. openDining gives each test the same route in, fragment reaches the
 * dining screen through the nested navigation hosts, and row reads one bound list row. Each test
 * owns its driver in a try-with-resources block. The one test that changes server data puts it
 * back in a finally block.
 */
package com.branelor.media.dining.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import app.common.Resource;
import app.dining.DiningObserver;
import app.dining.DiningViewHolder;
import app.schools.dynamic.models.AlertItem;
import app.schools.dynamic.models.EventsTab;
import dining.databinding.BaseDiningFragmentBinding;
import dining.databinding.DiningListItemBinding;
import feed.FilterItem;
import menus.DisclaimerInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DiningFragmentTest {

    /**
     * Steps through the opening prompt, the menu and the dining entry in that order; every test
     * assumes it ends on the dining destination, which the first test asserts.
     */
    private static AppDriver openDining() {
        AppDriver app = new AppDriver();
        app.step("text:Got it");
        app.step("text:Menu");
        app.step("text:Dining");
        return app;
    }

    /**
     * The activity's primary navigation fragment is the outer host, and its child manager's
     * primary navigation fragment is the visible destination; the cast throws ClassCastException
     * if any other screen is on top.
     */
    private static DiningFragment fragment(AppDriver app) {
        return (DiningFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static DiningListItemBinding row(AppDriver app, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this only works for rows on screen and fails with NullPointerException otherwise.
        return ((DiningViewHolder) fragment(app).getBinding().recyclerView.findViewHolderForAdapterPosition(position)).getBinder();
    }

    @Test
    public void theServersDaysShowTheFirstPickedWithItsMealsAndATappedDayShowsItsOwn() {
        // With no tap, the first server day (id 10601) is picked and its meals fill the detail
        // area; tapping another day replaces those meals with that day's own.
        try (AppDriver app = openDining()) {
            assertEquals(R.id.diningFragment, app.activity.getNavController().getCurrentDestination().getId());
            // Passing the full text list as the message makes a failure print everything that was
            // on screen.
            assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Dining", "Monday, December 14", "Vegetarian Line",
                    "Tuesday, December 15", "Wednesday, December 16")));
            assertTrue(app.texts().containsAll(List.of("Scrambled eggs, toast, orange juice", "Chicken tacos, black beans, salad bar")));
            assertEquals(10601L, fragment(app).getViewModel().selectedItem.getValue().id);
            app.step("text:Wednesday, December 16");
            assertTrue(app.texts().containsAll(List.of("Yogurt parfait, granola", "Turkey chili, cornbread",
                    "Baked chicken, rice, steamed carrots", "Late study hall: dinner from 5 to 6pm")));
            // The first day's lunch disappearing shows that the detail area holds one day at a
            // time, not a merge.
            assertFalse(app.texts().contains("Chicken tacos, black beans, salad bar"));
        }
    }

    @Test
    public void aFilterLeavesItsDaysAndResetRestoresThem() {
        // Checking a filter and confirming narrows the days; checking the same one again and
        // confirming clears it.
        try (AppDriver app = openDining()) {
            app.step("click:menu_filter");
            app.step("text:Vegetarian Line");
            app.step("text:Done");
            // filterId is a boxed Long, and the cast unboxes it, so a null filter here would fail
            // with NullPointerException rather than an assertion.
            assertEquals(1062L, (long) fragment(app).getViewModel().dataSource.filterId);
            assertTrue(app.texts().containsAll(List.of("Vegetarian Line", "Black bean tacos, rice, salad bar")));
            assertFalse(app.texts().contains("Tuesday, December 15"));
            // The selection moves to the first day that survives the filter, 10604, because the
            // default first day no longer appears in the list.
            assertEquals(10604L, fragment(app).getViewModel().selectedItem.getValue().id);
            app.step("click:menu_filter");
            app.step("text:Vegetarian Line");
            app.step("text:Done");
            // The second toggle of the same item unsets the filter entirely (null), which restores
            // the other days.
            assertNull(fragment(app).getViewModel().dataSource.filterId);
            assertTrue(app.texts().containsAll(List.of("Tuesday, December 15", "Chicken tacos, black beans, salad bar")));
        }
    }

    @Test
    public void theDisclaimerShowsTheServersTextAndOpensItsPageInTheWebView() {
        try (AppDriver app = openDining()) {
            TextView button = app.activity.findViewById(R.id.b_dining_disclaimer);
            // The button is enabled and shows the server's disclaimer text, not the built-in
            // fallback that the last test forces.
            assertTrue(button.isEnabled());
            assertEquals("Springdale Unified is an equal opportunity provider. Read our non-discrimination statement.",
                    button.getText().toString());
            app.step("click:b_dining_disclaimer");
            assertEquals(R.id.webViewFragment, app.activity.getNavController().getCurrentDestination().getId());
            WebView webView = app.activity.findViewById(R.id.wv_web_view_fragment);
            // The shadow records the last URL handed to the WebView, so this shows the page path
            // was resolved against the local stub server on AppDriver.PORT.
            assertEquals("http://127.0.0.1:" + AppDriver.PORT + "/non-discrimination", shadowOf(webView).getLastLoadedUrl());
            assertTrue(app.texts().contains("Non-Discrimination Statement"));
        }
    }

    @Test
    public void pullToRefreshReadsTheDaysAgain() throws Exception {
        try (AppDriver app = openDining()) {
            // The test relies on state() being the live JSON the stub server answers from;
            // sections index 5 of the first school holds the dining days in this data.
            JSONArray days = app.server.state().getJSONArray("schools").getJSONObject(0).getJSONArray("sections")
                    .getJSONObject(5).getJSONArray("items");
            days.put(new JSONObject().put("id", 10605).put("title", "Thursday, December 17").put("date", "2026-12-17")
                    .put("lunch", "Fish sticks").put("filterId", 1061));
            try {
                SwipeRefreshLayout.OnRefreshListener refresh =
                        ReflectionHelpers.getField(fragment(app).getBinding().swipeRefreshLayout, "mListener");
                refresh.onRefresh();
                app.settle();
                assertTrue(app.texts().contains("Thursday, December 17"));
                // The spinner must be cleared once the new list arrives, or the screen would stay
                // in its refreshing state.
                assertFalse(fragment(app).getBinding().swipeRefreshLayout.isRefreshing());
            } finally {
                // Removing the added day in finally restores the shared server data even when an
                // assertion above fails.
                days.remove(days.length() - 1);
            }
        }
    }

    @Test
    public void onlyThePickedRowShowsItsDescriptionAndMarkerAndAnEmptyMealHidesItsLabel() {
        try (AppDriver app = openDining()) {
            BaseDiningFragmentBinding binding = fragment(app).getBinding();
            // Row 0 is the picked day, so only it shows its description and selection marker; row
            // 1 hides both as INVISIBLE.
            assertEquals(View.VISIBLE, row(app, 0).descriptionText.getVisibility());
            assertEquals(View.VISIBLE, row(app, 0).selectionIndicator.getVisibility());
            assertEquals(View.INVISIBLE, row(app, 1).descriptionText.getVisibility());
            assertEquals(View.INVISIBLE, row(app, 1).selectionIndicator.getVisibility());
            // The picked row's title is drawn larger than an unpicked row's title.
            assertTrue(row(app, 0).titleText.getTextSize() > row(app, 1).titleText.getTextSize());
            // Monday has no dinner: its label and value are hidden
            assertEquals(View.GONE, binding.tertiaryLabel.getVisibility());
            assertEquals(View.GONE, binding.tertiaryValue.getVisibility());
            // Setting selectedItem straight to the adapter's fourth entry (index 3) changes the
            // pick without a tap; settle lets the rows rebind.
            fragment(app).getViewModel().selectedItem.setValue(fragment(app).adapter.getCurrentList().get(3));
            app.settle();
            assertEquals(View.INVISIBLE, row(app, 0).descriptionText.getVisibility());
            assertEquals(View.VISIBLE, row(app, 3).selectionIndicator.getVisibility());
            assertTrue(row(app, 3).titleText.getTextSize() > row(app, 0).titleText.getTextSize());
            // Unlike the first day, the day at index 3 has a dinner, so the dinner label comes
            // back.
            assertEquals(View.VISIBLE, binding.tertiaryLabel.getVisibility());
        }
    }

    @Test
    public void emptyDisclaimerNoDaysLoadingAndANewSection() {
        // Edge cases that the server's normal data does not reach, fed straight into the observer
        // and view model.
        try (AppDriver app = openDining()) {
            DiningFragment fragment = fragment(app);
            BaseDiningFragmentBinding binding = fragment.getBinding();
            // An observer built with 4 that receives a DisclaimerInfo with empty text falls back
            // to the app's own usda_disclaimer string.
            new DiningObserver(fragment, 4).onChanged(new DisclaimerInfo("", null, null));
            assertEquals(app.activity.getString(R.string.usda_disclaimer), binding.disclaimerButton.getText().toString());
            // a filter no day has: the empty text, no list
            fragment.getViewModel().setFilter(new FilterItem(9999L, "None"));
            app.settle();
            assertTrue(app.texts().contains("No menus to show"));
            assertEquals(View.GONE, binding.recyclerView.getVisibility());
            // while loading neither the list nor the empty text shows
            binding.setResource(new Resource.Loading<>());
            binding.executePendingBindings();
            assertEquals(View.GONE, binding.emptyText.getVisibility());
            assertEquals(View.GONE, binding.recyclerView.getVisibility());
            // another section's filters are not the dining's; a new dining section clears the choice
            FilterItem vegetarian = new FilterItem(1062L, "Vegetarian Line");
            // An observer built with 0 that receives an events section leaves the dining filter
            // alone, so eId still holds the 9999 filter set above.
            new DiningObserver(fragment, 0).onChanged(new AlertItem(103L, "Events", EventsTab.EVENTS, "", null,
                    Collections.singletonList(new FilterItem(1031L, "Arts")), ""));
            assertEquals(9999L, (long) fragment.getViewModel().eId.getValue().id);
            // A dining section clears the chosen filter (eId and filterId become null) and
            // replaces the offered filters with the section's own list.
            new DiningObserver(fragment, 0).onChanged(new AlertItem(106L, "Dining", EventsTab.DINING, "", null,
                    Collections.singletonList(vegetarian), ""));
            app.settle();
            assertNull(fragment.getViewModel().eId.getValue());
            assertNull(fragment.getViewModel().dataSource.filterId);
            assertEquals(Collections.singletonList(vegetarian), fragment.getViewModel().eFilter.getValue());
            // With the filter cleared, the full day list, including days the vegetarian filter
            // would drop, shows again.
            assertTrue(app.texts().contains("Tuesday, December 15"));
        }
    }
}
