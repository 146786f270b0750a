/*
 * Opens Springdale Middle (school 2) on a separate device id per test and exercises the live feed
 * screen: its date and layout, paging, the filter chips, and opening the feed from a home row.
 * middleSchool prepares the preferences and server before the driver starts, then dismisses the
 * first notice. The list, fragment and find helpers locate views and the current screen so the
 * assertions can read the app's state directly.
 */
package com.branelor.app.live_feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;

import stubs.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class LiveFeedFragmentTest {

    /** Springdale Middle, whose sections include the live feed. */
    private static AppDriver middleSchool(String device) throws Exception {
        SchoolServer.ensureStarted(AppDriver.PORT);
        RuntimeEnvironment.getApplication().getSharedPreferences("school_app", Context.MODE_PRIVATE)
                .edit().putString("device_id", device).commit();
        // The device string is used both in preferences and in the server path, so each test's
        // active school stays separate from the others.
        MainActivityTest.post("devices/" + device + "/active-school", "{\"schoolId\":2}");
        AppDriver app = new AppDriver();
        // The notice must be dismissed before the menu can be reached.
        app.step("text:Got it");
        return app;
    }

    private static RecyclerView list(AppDriver app) {
        return app.activity.findViewById(R.id.rv_live_feed);
    }

    @Test
    public void theLiveFeedShowsItsPostsAPageAtATime() throws Exception {
        try (AppDriver app = middleSchool("live-pages")) {
            app.step("text:Menu");
            app.step("text:Live Feed");
            assertEquals(R.id.liveFeedFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(app.texts().contains("Picture retakes today in the gym"));
            String date = ((TextView) app.activity.findViewById(R.id.tv_live_feed_list_item_date)).getText().toString();
            // The failing date string is passed as the message, so a wrong format shows up in the
            // report.
            assertTrue(date, date.endsWith(" at 8:10 AM"));
            // the post's photo sits below its texts
            int[] textAt = new int[2], photoAt = new int[2];
            View text = app.activity.findViewById(R.id.tv_live_feed_list_item_text);
            text.getLocationInWindow(textAt);
            app.activity.findViewById(R.id.vp_live_feed_list_item_media).getLocationInWindow(photoAt);
            // Index 1 of each location array is the y coordinate: the photo's top must be at or
            // below the text's top plus its height, that is, under its bottom edge.
            assertTrue(photoAt[1] >= textAt[1] + text.getHeight());
            // Scrolling to position 19 and settling lets the list request its next page; the check
            // expects 22 items in total afterwards.
            list(app).scrollToPosition(19);
            app.settle();
            assertEquals(22, list(app).getAdapter().getItemCount());
        }
    }

    @Test
    public void aFilterChipNarrowsTheFeedTheSameReloadsAndUncheckingResets() throws Exception {
        try (AppDriver app = middleSchool("live-filter")) {
            app.step("text:Menu");
            app.step("text:Live Feed");
            app.step("click:live_feed_filter");
            app.step("text:Clubs");
            assertTrue(app.texts().contains("Chess club meets in room 114"));
            assertFalse(app.texts().contains("Picture retakes today in the gym"));
            // A chosen filter draws the filter button's background at full alpha (255).
            assertEquals(255, app.activity.findViewById(R.id.live_feed_filter).getBackground().getAlpha());
            // the dialog opens on the chosen chip, which reads its posts again
            app.step("text:Done");
            // The list shown after Done, to compare with the one loaded when the dialog reopens.
            Object shown = fragment(app).getViewModel().items.getValue();
            app.step("click:live_feed_filter");
            // Reopening the dialog on the chosen chip publishes a new list object.
            assertNotSame(shown, fragment(app).getViewModel().items.getValue());
            app.step("text:Sports");
            // Clubs posts are replaced by the empty state once Sports is chosen.
            assertTrue(app.texts().contains("No posts yet"));
            // Tapping the checked chip again unchecks it, which resets the feed to all posts.
            app.step("text:Sports");
            assertTrue(app.texts().contains("Picture retakes today in the gym"));
            assertFalse(app.texts().contains("No posts yet"));
            // With no filter the background alpha drops back to 25.
            assertEquals(25, app.activity.findViewById(R.id.live_feed_filter).getBackground().getAlpha());
        }
    }

    @Test
    public void aLivePostOnTheHomeFeedOpensTheLiveFeedAtIt() throws Exception {
        try (AppDriver app = middleSchool("live-home")) {
            // the home row shows the post's title and text in one view
            View row = find(app.activity.getWindow().getDecorView(), "Chess club meets in room 114");
            while (!row.isClickable()) row = (View) row.getParent();
            row.performClick();
            app.step("wait");
            assertEquals(R.id.liveFeedFragment, app.activity.getNavController().getCurrentDestination().getId());
            LinearLayoutManager layout = (LinearLayoutManager) list(app).getLayoutManager();
            // The chosen post is expected at adapter position 1 as the first visible item.
            assertEquals(1, layout.findFirstVisibleItemPosition());
        }
    }

    /**
     * Depth-first, pre-order search: a matching TextView is returned before its children are
     * visited; a view that is not a ViewGroup ends the loop at once; null means no text in the
     * tree starts with the prefix.
     */
    private static View find(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), start);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The nav host is the activity's primary navigation fragment, and the current screen is its
     * own child manager's primary fragment; the cast fails if another screen is showing.
     */
    private static LiveFeedFragment fragment(AppDriver app) {
        return (LiveFeedFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
