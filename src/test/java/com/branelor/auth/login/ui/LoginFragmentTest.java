/*
 * Checks the login screen against the stub server. Empty fields, a wrong password, a staff account
 * and an account with no class are each refused with a message and leave no server session, stored
 * token or signed-in state. A ticked remember box stores the email, a registered refresh token
 * signs in without typing, and a failed automatic login clears remember-me. Password reset is
 * recorded only for a known email. The helpers read the view model's preferences, its login state
 * and the server's session count, and server state is always touched while holding the state
 * object's lock.
 */
package com.branelor.auth.login.ui;

import static com.branelor.app.main.activity.RoomsModeTest.destination;
import static com.branelor.app.main.activity.RoomsModeTest.logIn;
import static com.branelor.app.main.activity.RoomsModeTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.Resource;

/** The login screen's rules: what signs in, what is refused, what is remembered, and reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static SharedPreferences preferences(AppDriver app) {
        return app.activity.getViewModel().preferences.sharedPreferences;
    }

    /**
     * Counts the keys in the server's sessions object, so zero means no login got through.
     */
    private static int sessions(AppDriver app) throws Exception {
        synchronized (app.server.state()) {
            return app.server.state().getJSONObject("sessions").length();
        }
    }

    private static boolean signedIn(AppDriver app) {
        Resource<Boolean> state = app.activity.getViewModel().getLoginState().getValue();
        // True only for a success Resource whose data is true; a null value or any other Resource
        // state counts as not signed in.
        return state instanceof Resource.ResourceSuccess && state.getData();
    }

    @Test
    public void refusedLogInsShowWhyAndLeaveNoSession() throws Exception {
        try (AppDriver app = new AppDriver()) {
            logIn(app, "", "x");
            assertTrue(app.texts().contains("Enter your email."));
            app.step("type:email_input=sofia.lopez@example.org");
            app.step("type:password_input=");
            app.step("click:login_button");
            assertTrue(app.texts().contains("Enter your password."));
            assertEquals(0, sessions(app));
            app.step("type:password_input=wrong");
            app.step("click:login_button");
            assertTrue(app.texts().contains("wrong email or password"));
            // This account is refused with the staff error text rather than the wrong-password
            // message.
            app.step("type:email_input=david.chen@example.org");
            app.step("type:password_input=lakeside42");
            app.step("click:login_button");
            assertTrue(app.texts().contains(app.activity.getString(R.string.staff_error_message)));
            // An account with no class access gets the no-access message, and afterwards still no
            // session, token or login state remains.
            app.step("type:email_input=emma.park@example.org");
            app.step("type:password_input=emma2026");
            app.step("click:login_button");
            assertTrue(app.texts().contains(app.activity.getString(R.string.you_dont_have_access_to_any_class)));
            assertEquals(0, sessions(app));
            assertNull(preferences(app).getString("session_token", null));
            assertFalse(signedIn(app));
            assertEquals(R.id.loginFragment, destination(app));
        }
    }

    @Test
    public void theEmailIsKeptWhenTheBoxIsChecked() {
        try (AppDriver app = new AppDriver()) {
            openLogin(app);
            // With the box ticked, a successful login stores the typed email under
            // remembered_email.
            app.step("click:remember_email_check_box");
            app.step("type:email_input=sofia.lopez@example.org");
            app.step("type:password_input=sofia2026");
            app.step("click:login_button");
            assertTrue(signedIn(app));
            assertEquals("sofia.lopez@example.org", preferences(app).getString("remembered_email", ""));
        }
    }

    @Test
    public void aStoredRefreshTokenLogsIn() throws Exception {
        // Preferences are written before the driver starts, so the app finds remember_me and the
        // token at launch.
        rememberRefreshToken("stored-token");
        try (AppDriver app = new AppDriver()) {
            synchronized (app.server.state()) {
                // Registers the stored token in the server's refreshTokens so the automatic login
                // can succeed and land on the streams screen.
                app.server.state().getJSONObject("refreshTokens").put("stored-token", 503);
            }
            openLogin(app);
            assertTrue(signedIn(app));
            assertEquals(R.id.streams_fragment, destination(app));
        }
    }

    @Test
    public void aFailedAutomaticLogInClearsRememberMe() {
        // This token is not added to the server's refreshTokens, unlike in the test above, so the
        // automatic login is refused.
        rememberRefreshToken("expired-token");
        try (AppDriver app = new AppDriver()) {
            openLogin(app);
            assertFalse(signedIn(app));
            assertEquals(R.id.loginFragment, destination(app));
            // The read defaults to true, so the assert passes only if remember_me was actually
            // stored as false, not merely removed.
            assertFalse(preferences(app).getBoolean("remember_me", true));
        }
    }

    private static void rememberRefreshToken(String token) {
        // Writes to the same school_app preferences file the app reads, and commit writes
        // synchronously, so the values exist before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("school_app", 0).edit()
                .putBoolean("remember_me", true).putString("refresh_token", token).commit();
    }

    @Test
    public void resetSendsTheEmailOfAKnownAccountOnly() throws Exception {
        try (AppDriver app = new AppDriver()) {
            openLogin(app);
            app.step("type:email_input=nobody@example.org");
            app.step("click:reset_password_button");
            // An unknown email gets the reset error text.
            assertTrue(app.texts().contains(app.activity.getString(R.string.reset_password_error)));
            app.step("type:email_input=maria.lopez@example.org");
            app.step("click:reset_password_button");
            assertTrue(app.texts().contains(app.activity.getString(R.string.reset_password_success)));
            synchronized (app.server.state()) {
                // Only the known address is recorded in passwordResets, so the unknown one left no
                // entry.
                assertEquals("[\"maria.lopez@example.org\"]", app.server.state().getJSONArray("passwordResets").toString());
            }
        }
    }
}
