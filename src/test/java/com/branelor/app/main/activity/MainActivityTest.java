/*
 * Drives the app's main activity in Robolectric against a local school server, checking the start
 * screen and home feed, a pull-to-refresh reload, a school that starts on the combined feed, the
 * no-connection banner and back navigation. Each test opens an AppDriver in try-with-resources, so
 * it is closed when the test ends. Steps and settle advance the UI, and texts returns the visible
 * strings that the assertions compare with server content. The static helpers are shared with
 * other tests: firstHomeEvent picks the expected first home card from the clock, and post changes
 * server state over HTTP before a driver is built.
 */
package com.branelor.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import stubs.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The id and card of the home's first event: the server puts the soonest upcoming event first,
     * or the latest one once all are past.
     */
    public static String[] firstHomeEvent() {
        // The comparison is lexical on ISO text, which orders like time because
        // LocalDateTime.toString pads every field. Before the first cutoff the first card is
        // expected, between the cutoffs the second, and from the second cutoff on the last. A now
        // string equal to a cutoff up to the minute also carries seconds, so it is longer and
        // compares greater; that minute already counts as past.
        String now = LocalDateTime.now().toString();
        // Each card is its lines joined by newlines, so it can be found inside the newline-joined
        // screen text.
        return now.compareTo("2026-12-17T19:00") < 0 ? new String[] {"10301", "Thu, Dec 17\n7:00 PM\nWinter Concert"}
                : now.compareTo("2026-12-18T08:00") < 0 ? new String[] {"10302", "Fri, Dec 18\n8:00 AM\nSemester Exams Begin"}
                : new String[] {"10304", "Mon, Dec 21\nWinter Break"};
    }

    @Test
    public void startShowsTheSchoolsHomeFeedFromTheServer() throws Exception {
        // Constructing the driver is enough for the feed to be on screen, since the assertions
        // follow without any step.
        try (AppDriver app = new AppDriver()) {
            // Joining with newlines lets one contains check prove that two lines are adjacent, as
            // the upcoming events check does; the joined screen also serves as the failure
            // message.
            String screen = String.join("\n", app.texts());
            assertEquals(R.id.homeFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(screen, screen.contains("Springdale High School"));
            assertTrue(screen, screen.contains("Winter Concert Tickets on Sale"));
            assertTrue(screen, screen.contains("Winter Concert"));
            // the event card's date is its day, so its header is hidden
            assertTrue(screen, screen.contains("Upcoming events\n" + firstHomeEvent()[1]));
            assertTrue(screen, screen.contains("Chicken tacos, black beans, salad bar"));
            assertTrue(screen, screen.contains("Welcome back!"));
            // the school name line under the toolbar takes no room while nothing shows it
            assertEquals(View.GONE, app.activity.findViewById(R.id.org_name_view).getVisibility());

            // Pull to refresh loads the feed again.
            JSONObject article = app.server.state().getJSONArray("schools").getJSONObject(0)
                    .getJSONObject("home").getJSONArray("combined").getJSONObject(0);
            // The server state is a live JSON object, so this edit changes what the next request
            // returns. The finally block restores the title so that later tests sharing the server
            // see the original article.
            article.put("title", "Winter Concert Sold Out");
            try {
                // The listener is read from SwipeRefreshLayout's private field and called
                // directly, which runs the same reload a pull would start without simulating
                // touch.
                SwipeRefreshLayout.OnRefreshListener refresh =
                        ReflectionHelpers.getField(app.activity.findViewById(R.id.srl_home_feed_fragment), "mListener");
                refresh.onRefresh();
                // Settling lets the reload finish before the texts are read again.
                app.settle();
                screen = String.join("\n", app.texts());
                assertTrue(screen, screen.contains("Winter Concert Sold Out"));
            } finally {
                article.put("title", "Winter Concert Tickets on Sale");
            }
        }
    }

    @Test
    public void aSchoolWithHomeOffStartsOnTheCombinedFeed() throws Exception {
        // The server must be running before the post below, and the device id must be in the app's
        // preferences before the driver starts, so that the server's active school for that device
        // applies at launch.
        SchoolServer.ensureStarted(AppDriver.PORT);
        RuntimeEnvironment.getApplication().getSharedPreferences("school_app", Context.MODE_PRIVATE)
                .edit().putString("device_id", "lakeside-phone").commit();
        // Making school 3 active for this device selects a school whose home is off, so the app
        // opens on the combined feed with that school's short name.
        post("devices/lakeside-phone/active-school", "{\"schoolId\":3}");
        try (AppDriver app = new AppDriver()) {
            assertEquals(R.id.combinedFeedFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(app.texts().contains("LES"));
            assertTrue(app.texts().contains("Second grade visits the fire station"));
        }
    }

    @Test
    public void theNoConnectionViewShowsWhileTheNetworkIsLost() {
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            ConnectivityManager manager = app.activity.getSystemService(ConnectivityManager.class);
            Network network = manager.getActiveNetwork();
            // Every callback registered with the shadow is told the network was lost, as the
            // system would report it; the banner must then show.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) callback.onLost(network);
            app.settle();
            assertEquals(View.VISIBLE, app.activity.getBinding().noConnectionView.getVisibility());
            // Reporting the same network available again must hide the banner and leave navigation
            // on home.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) callback.onAvailable(network);
            app.settle();
            assertEquals(View.GONE, app.activity.getBinding().noConnectionView.getVisibility());
            assertEquals(R.id.homeFragment, app.activity.getNavController().getCurrentDestination().getId());
        }
    }

    @Test
    public void backClosesAnOpenMenuFirstThenGoesHomeFromASection() {
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            app.step("text:Menu");
            app.step("text:Events");
            app.step("text:Menu");
            // The first back must only close the open menu: its Athletics entry disappears while
            // the destination stays on events.
            app.step("back");
            assertFalse(app.texts().contains("Athletics"));
            assertEquals(R.id.eventsFragment, app.activity.getNavController().getCurrentDestination().getId());
            // The second back lands on home, since events was reached from the menu.
            app.step("back");
            assertEquals(R.id.homeFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(app.texts().contains("Upcoming events"));
        }
    }

    /**
     * Sends the JSON as a UTF-8 POST body to the local server's api path and fails the test unless
     * the reply is 200. getResponseCode is the call that completes the request and waits for the
     * reply.
     */
    public static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.PORT + "/api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
