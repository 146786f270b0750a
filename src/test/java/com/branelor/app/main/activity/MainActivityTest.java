package com.branelor.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheSchoolsHomeFeedFromTheServer() {
        try (AppDriver app = new AppDriver()) {
            String screen = String.join("\n", app.texts());
            assertEquals(R.id.homeFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(screen, screen.contains("Springdale High School"));
            assertTrue(screen, screen.contains("Winter Concert Tickets on Sale"));
            assertTrue(screen, screen.contains("Winter Concert"));
            assertTrue(screen, screen.contains("Chicken tacos, black beans, salad bar"));
            assertTrue(screen, screen.contains("Welcome back!"));
        }
    }

    @Test
    public void aSchoolWithHomeOffStartsOnTheCombinedFeed() throws Exception {
        SchoolServer.ensureStarted(AppDriver.PORT);
        RuntimeEnvironment.getApplication().getSharedPreferences("school_app", Context.MODE_PRIVATE)
                .edit().putString("device_id", "lakeside-phone").commit();
        post("devices/lakeside-phone/active-school", "{\"schoolId\":3}");
        try (AppDriver app = new AppDriver()) {
            assertEquals(R.id.combinedFeedFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(app.texts().contains("LES"));
        }
    }

    static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.PORT + "/api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
