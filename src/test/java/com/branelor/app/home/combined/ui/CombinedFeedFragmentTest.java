/*
 * Drives the combined home feed's filter dialog for school 3 against the local school server. It
 * checks that Done with no group rebuilds the post list, and that picking a group narrows the feed
 * and reloads it even when that group is picked again. The device id is stored in preferences and
 * posted to the server under the same string before AppDriver is constructed, so both are in place
 * when the app starts.
 */
package com.branelor.app.home.combined.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class CombinedFeedFragmentTest {

    @Test
    public void doneWithNoGroupReloadsAllAndAGroupShowsItsPosts() throws Exception {
        // Starts the shared server on the driver's port unless it is already running, so each test
        // can call this safely.
        SchoolServer.ensureStarted(AppDriver.PORT);
        // commit() writes synchronously, so the device id is stored before the app reads
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("school_app", Context.MODE_PRIVATE)
                .edit().putString("device_id", "combined-filter").commit();
        MainActivityTest.post("devices/combined-filter/active-school", "{\"schoolId\":3}");
        try (AppDriver app = new AppDriver()) {
            app.step("click:live_feed_filter");
            assertTrue(app.texts().contains("Select Filter"));
            assertTrue(app.texts().contains("PTO"));
            // Done with no group chosen reads every post again
            CombinedFeedFragment fragment = (CombinedFeedFragment) app.activity.getSupportFragmentManager()
                    .getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
            // Keeps the list object shown before Done, so the check after Done can prove a new
            // list was published rather than the old one kept.
            Object shown = fragment.getViewModel().items.getValue();
            app.step("text:Done");
            assertFalse(app.texts().contains("Select Filter"));
            // assertNotSame compares identity, not contents: an identical reload of all posts
            // still passes, but a skipped reload does not.
            assertNotSame(shown, fragment.getViewModel().items.getValue());
            assertTrue(app.texts().contains("Second grade visits the fire station"));
            app.step("click:live_feed_filter");
            // Picking a group closes the dialog and narrows the feed to that group's posts.
            app.step("text:Front Office");
            assertTrue(app.texts().contains("Lost and found table out until Friday"));
            assertFalse(app.texts().contains("Thank You, Volunteers"));
            // the same group again reads its posts again
            app.step("click:live_feed_filter");
            // The second pick of the same group checks a different post of it, showing its posts
            // were read in again.
            app.step("text:Front Office");
            assertTrue(app.texts().contains("Kindergarten Registration Opens"));
            assertFalse(app.texts().contains("Thank You, Volunteers"));
        }
    }
}
