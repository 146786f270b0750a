package com.branelor.app.live_feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
        MainActivityTest.post("devices/" + device + "/active-school", "{\"schoolId\":2}");
        AppDriver app = new AppDriver();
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
            list(app).scrollToPosition(19);
            app.settle();
            assertEquals(22, list(app).getAdapter().getItemCount());
        }
    }

    @Test
    public void aFilterChipNarrowsTheFeed() throws Exception {
        try (AppDriver app = middleSchool("live-filter")) {
            app.step("text:Menu");
            app.step("text:Live Feed");
            app.step("click:live_feed_filter");
            app.step("text:Clubs");
            assertTrue(app.texts().contains("Chess club meets in room 114"));
            assertFalse(app.texts().contains("Picture retakes today in the gym"));
            assertEquals(255, app.activity.findViewById(R.id.live_feed_filter).getBackground().getAlpha());
        }
    }
}
