/*
 * Robolectric tests of the Settings screen: push groups, followed schools, the default school, the
 * language, logging out, and the privacy policy. Each result is checked against the device record
 * the local server keeps under the app's device id. openSettings builds a new driver, goes Menu
 * then Settings, and dismisses one "Got it" before and one after. Each test that calls it closes
 * the driver in its try block.
 */
package com.branelor.media.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.WebView;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.springdale.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static AppDriver openSettings() {
        AppDriver app = new AppDriver();
        app.step("text:Got it");
        app.step("text:Menu");
        app.step("text:Settings");
        app.step("text:Got it");
        return app;
    }

    @Test
    public void aGroupTurnedOffIsOffOnTheServer() throws Exception {
        try (AppDriver app = openSettings()) {
            // The version shown on the screen is expected to be 3.7.0.
            assertTrue(app.texts().contains("3.7.0"));
            app.step("text:Push notifications");
            // Tapping PTA News turns that group off. After Done, the summary reads "2 groups on"
            // and group list "1" on the server is [11,12].
            app.step("text:PTA News");
            app.step("text:Done");
            assertTrue(app.texts().contains("2 groups on"));
            assertEquals("[11,12]", device(app).getJSONObject("pushGroups").getJSONArray("1").toString());
        }
    }

    @Test
    public void aFollowedSchoolBecomesTheDefaultSchool() throws Exception {
        try (AppDriver app = openSettings()) {
            app.step("text:My organizations");
            app.step("text:Lakeside Elementary");
            app.step("text:Done");
            // Following Lakeside Elementary makes two schools. It can then be picked as the
            // default, which the server stores as defaultSchoolId 3.
            assertTrue(app.texts().contains("2 schools"));
            app.step("text:Default school");
            app.step("text:Lakeside Elementary");
            assertEquals(3, device(app).getInt("defaultSchoolId"));
            assertTrue(app.texts().contains("Lakeside Elementary"));
        }
    }

    @Test
    public void thePickedLanguageIsKept() throws Exception {
        try (AppDriver app = openSettings()) {
            app.step("text:Default language");
            app.step("text:Español");
            // The language is stored on the server by its code, "es".
            assertEquals("es", device(app).getString("language"));
            assertTrue(app.texts().contains("Español"));
        }
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        try (AppDriver app = openSettings()) {
            String token = "test-token";
            // The same token goes into the server's sessions and the app's preferences, so logging
            // out has a session to end on both sides.
            synchronized (app.server.state()) {
                app.server.state().getJSONObject("sessions").put(token, 1);
            }
            SharedPreferences preferences = app.activity.getViewModel().preferences.sharedPreferences;
            // commit writes the preferences at once, before Log out reads them.
            preferences.edit().putString("session_token", token).putString("user_name", "Maria Lopez").commit();
            app.step("text:Log out");
            assertFalse(preferences.contains("session_token"));
            assertFalse(preferences.contains("user_name"));
            synchronized (app.server.state()) {
                assertFalse(app.server.state().getJSONObject("sessions").has(token));
            }
        }
    }

    @Test
    public void logOutAfterSigningInAsksForALoginAgainAndKeepsNoWardForTheNextUser() {
        try (AppDriver app = new AppDriver()) {
            RoomsModeTest.logIn(app, "maria.lopez@example.org", "spring2026");
            app.step("click:tv_first_tab");
            app.step("click:btn_ward");
            app.step("text:Lucas Lopez");
            app.step("click:switch_office_scholar");
            app.step("text:Menu");
            app.step("text:Settings");
            app.step("text:Got it");
            app.step("text:Log out");
            app.step("click:switch_office_scholar");
            // After logging out, switching mode lands on the login destination rather than the
            // rooms screens.
            assertEquals(R.id.loginFragment, RoomsModeTest.destination(app));
            assertFalse(app.texts().contains("Lucas Lopez"));
            // the next user's assignments are read as their own, not as the ward's
            app.step("type:email_input=sofia.lopez@example.org");
            app.step("type:password_input=sofia2026");
            app.step("click:login_button");
            app.step("click:tv_second_tab");
            app.step("text:Assignments");
            assertTrue(app.texts().contains("Chapter 4 quiz corrections"));
        }
    }

    @Test
    public void thePrivacyPolicyOpensInTheAppFromTheServerAndBackReturns() {
        try (AppDriver app = openSettings()) {
            app.step("text:Privacy policy");
            WebView webView = app.activity.findViewById(R.id.wv_web_view_fragment);
            // The privacy policy loads from the local server in the app's own web view, and back
            // returns to Settings.
            assertEquals("http://127.0.0.1:" + AppDriver.PORT + "/privacy-policy", shadowOf(webView).getLastLoadedUrl());
            app.step("back");
            assertEquals(R.id.settingsFragment, app.activity.getNavController().getCurrentDestination().getId());
        }
    }

    /**
     * The device record is looked up by the id in the app's preferences, under the lock of the
     * state object.
     */
    private static JSONObject device(AppDriver app) throws Exception {
        synchronized (app.server.state()) {
            return app.server.state().getJSONObject("devices")
                    .getJSONObject(app.activity.getViewModel().preferences.getDeviceId());
        }
    }
}
