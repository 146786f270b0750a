/*
 * Robolectric tests that drive the app through AppDriver to the Notifications section and check
 * the rows it reads from the local server's JSON state. They also cover pull-to-refresh, loading a
 * list longer than one page, the empty text and a reload that fails. The helpers share that state:
 * section and items return live objects from it, so edits made before open or refresh change what
 * the app reads next. A fresh driver must call open first, which dismisses a "Got it" prompt and
 * goes through the menu. After that, refresh fires the swipe layout's listener and settles.
 */
package com.branelor.media.notifications.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/**
 * Every test runs on an 800dp-high screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class NotificationsFragmentTest {

    @Test
    public void theSectionShowsItsNotificationsAndPullToRefreshReadsThemAgain() throws Exception {
        // AppDriver is AutoCloseable, so the try block closes it even when an assertion fails.
        try (AppDriver app = new AppDriver()) {
            open(app);
            assertTrue(app.texts().contains("Notifications"));
            assertTrue(app.texts().contains("Home of the Hawks"));
            assertTrue(app.texts().contains("Buses running 10 minutes late"));
            assertTrue(app.texts().contains("Icy roads this morning."));
            // The item is added after the first load, so it can only appear once the refresh below
            // reads the list again.
            items(app).put(new JSONObject().put("id", 10703).put("title", "Snow day tomorrow").put("html", "<p>All schools closed.</p>"));
            refresh(app);
            assertTrue(app.texts().contains("Snow day tomorrow"));
            assertTrue(app.texts().contains("All schools closed."));
        }
    }

    @Test
    public void notificationsArriveTwentyAPageUntilTheListsEnd() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // This adds 23 items, numbered 3 to 25. The adapter is expected to hold 25 rows, so
            // the whole list must be loaded past a first page, and the section must start with two
            // items.
            for (int i = 3; i <= 25; i++) items(app).put(new JSONObject().put("id", 10700 + i).put("title", "Notice " + i));
            open(app);
            assertEquals(25, fragment(app).adapter.getItemCount());
        }
    }

    @Test
    public void anEmptySectionSaysSoAndAFailedLoadKeepsTheRows() throws Exception {
        try (AppDriver app = new AppDriver()) {
            JSONArray items = items(app);
            // The list is copied through its JSON text because the loop below empties the same
            // object the server reads.
            JSONArray kept = new JSONArray(items.toString());
            while (items.length() > 0) items.remove(0);
            open(app);
            assertTrue(app.texts().contains("No notifications yet"));
            // Putting the copied entries back keeps their order, so the refresh shows the original
            // rows again.
            for (int i = 0; i < kept.length(); i++) items.put(kept.get(i));
            refresh(app);
            assertTrue(app.texts().contains("Buses running 10 minutes late"));
            assertEquals(false, app.texts().contains("No notifications yet"));
            // Changing the section's id makes the next load fail. The error text must show while
            // the rows from the earlier load stay, and the spinner must stop.
            section(app).put("id", 1070);
            refresh(app);
            assertTrue(app.texts().contains("unknown section 107"));
            assertTrue(app.texts().contains("Buses running 10 minutes late"));
            assertEquals(false, ((SwipeRefreshLayout) app.activity.findViewById(R.id.rv_notifications).getParent()).isRefreshing());
        }
    }

    private static void open(AppDriver app) {
        app.step("text:Got it");
        app.step("text:Menu");
        app.step("text:Notifications");
    }

    private static void refresh(AppDriver app) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) app.activity.findViewById(R.id.rv_notifications).getParent();
        // The private listener field is read by reflection so the fragment's own onRefresh runs
        // without a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        // settle waits for the reload before any assertion reads the screen.
        app.settle();
    }

    private static NotificationsFragment fragment(AppDriver app) {
        // The shown fragment is the first child of the nav host, so the cast fails if another
        // destination is on screen.
        return (NotificationsFragment) app.activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_nav_host).getChildFragmentManager().getFragments().get(0);
    }

    private static JSONObject section(AppDriver app) throws Exception {
        // The state object is the lock for reading it; index 6 is the seventh section of the first
        // school.
        synchronized (app.server.state()) {
            return app.server.state().getJSONArray("schools").getJSONObject(0).getJSONArray("sections").getJSONObject(6);
        }
    }

    private static JSONArray items(AppDriver app) throws Exception {
        return section(app).getJSONArray("items");
    }
}
