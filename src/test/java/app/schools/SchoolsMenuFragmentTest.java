package app.schools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branelor.app.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolsMenuFragmentTest {

    @Test
    public void theToggleShowsMySchoolsOrAllSchools() {
        try (AppDriver app = new AppDriver()) {
            // The first-run dialog has to be dismissed before the bottom tabs can be reached.
            app.step("text:Got it");
            app.step("text:Schools");
            assertTrue(app.texts().contains("Springdale High School"));
            // At first only the device's schools are listed, so a school outside them must be
            // absent.
            assertFalse(app.texts().contains("Lakeside Elementary"));
            app.step("text:See all schools");
            assertTrue(app.texts().contains("Lakeside Elementary"));
            app.step("text:See my schools");
            assertFalse(app.texts().contains("Lakeside Elementary"));
        }
    }

    @Test
    public void pickingASchoolMakesItTheActiveSchool() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            app.step("text:Schools");
            app.step("text:See all schools");
            app.step("text:Lakeside Elementary");
            // "LES" shows once Lakeside Elementary is active; its id in the server data is 3.
            assertTrue(app.texts().contains("LES"));
            assertEquals(3, device(app).getInt("activeSchoolId"));
        }
    }

    @Test
    public void checkedSchoolsAreKeptForTheDevice() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            app.step("text:Schools");
            app.step("text:Subscribe to schools");
            // Subscribing brings up another "Got it" hint, which is dismissed before a school can
            // be checked.
            app.step("text:Got it");
            app.step("text:Lakeside Elementary");
            // Lakeside (3) is added after school 1, which the device already follows, so the
            // stored array reads [1,3].
            assertEquals("[1,3]", device(app).getJSONArray("subscribedSchoolIds").toString());
            app.step("text:Done");
            assertFalse(app.texts().contains("Select your schools"));
        }
        // The second launch within the same test skips the first "Got it" step, because the app is
        // expected not to show that dialog again.
        try (AppDriver app = new AppDriver()) {
            // The welcome-back dialog and the "select your schools" hint show once.
            app.step("text:Schools");
            app.step("text:Subscribe to schools");
            assertFalse(app.texts().contains("Customize the menu by choosing the schools you want to follow."));
        }
    }

    /**
     * The server's state object is also used by its own threads, so it is read under that object's
     * lock. The device entry is keyed by the app's device id.
     */
    private static JSONObject device(AppDriver app) throws Exception {
        synchronized (app.server.state()) {
            return app.server.state().getJSONObject("devices")
                    .getJSONObject(app.activity.getViewModel().preferences.getDeviceId());
        }
    }
}
