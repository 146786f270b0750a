/*
 * Opens the sections menu through AppDriver and checks where each pick leads. Choosing a section
 * navigates to it, choosing the open section only closes the menu, and the Manage alerts and
 * Settings buttons both lead to settings. The menu counts as closed when its "Athletics" entry is
 * gone from the visible texts.
 */
package app.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionsMenuFragmentTest {

    @Test
    public void pickingASectionOpensItAndClosesTheMenu() {
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            app.step("text:Menu");
            assertTrue(app.texts().contains("Athletics"));
            app.step("text:Events");
            // Events becomes the current destination, and the menu's entries leave the screen.
            assertEquals(R.id.eventsFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertFalse(app.texts().contains("Athletics"));
        }
    }

    @Test
    public void pickingTheOpenSectionOnlyClosesTheMenu() {
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            app.step("text:Menu");
            // Home is already open, so picking it must leave the destination unchanged.
            app.step("text:Home");
            assertEquals(R.id.homeFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertFalse(app.texts().contains("Athletics"));
            // The view model's fragment tag is expected to stay an empty string when nothing new
            // opens.
            assertEquals("", app.activity.getViewModel().getFragmentTag().getValue());
        }
    }

    @Test
    public void theSettingsAndManageAlertsButtonsOpenTheSettings() {
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            app.step("text:Menu");
            app.step("text:Manage alerts");
            assertEquals(R.id.settingsFragment, app.activity.getNavController().getCurrentDestination().getId());
            // Back leaves settings, so the menu can be reached again to try the second button.
            app.step("back");
            app.step("text:Menu");
            app.step("text:Settings");
            assertEquals(R.id.settingsFragment, app.activity.getNavController().getCurrentDestination().getId());
        }
    }
}
