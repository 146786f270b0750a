/*
 * Tests rooms mode: switching to it opens login, logging in leads to a class's streams, and the
 * classes menu, ward picker and section rows change the screen or the current class. openLogin,
 * logIn and destination are public so other tests can reach rooms-mode screens through the same
 * steps. Each test builds its own AppDriver in try-with-resources, so each starts from a fresh
 * app.
 */
package com.branelor.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.binding.ClassMenuItemBinding;
import app.courses.model.CourseInfo;
import app.main.activity.FileViewModel;
import uibinding.SwitchBinding;

/** Rooms mode: the Classes switch, the classes menu, the ward picker and the class section menu. */
@RunWith(RobolectricTestRunner.class)
public class RoomsModeTest {

    /** Switches to rooms mode: the login screen opens (or the stored session signs in). */
    public static void openLogin(AppDriver app) {
        // The notice is tapped only when its text is shown, so the helper works whether or not it
        // is on screen.
        if (app.texts().contains("Got it")) app.step("text:Got it");
        app.step("click:switch_office_scholar");
    }

    /** Switches to rooms mode and logs in; the remember box is left as it is. */
    public static void logIn(AppDriver app, String email, String password) {
        openLogin(app);
        // Steps of the form "type:id=value" enter the value into the view with that id.
        app.step("type:email_input=" + email);
        app.step("type:password_input=" + password);
        app.step("click:login_button");
    }

    /**
     * Returns the current navigation destination id, which the tests compare with R.id values.
     */
    public static int destination(AppDriver app) {
        return app.activity.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void theSwitchOpensTheLoginScreenAndBackSwitchesToMediaMode() {
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            app.step("click:switch_office_scholar");
            assertEquals(R.id.loginFragment, destination(app));
            app.step("back");
            // Going back from login turns the switch off as well as returning home.
            assertFalse(app.activity.getBinding().switchOfficeScholar.isChecked());
            assertEquals(R.id.homeFragment, destination(app));
        }
    }

    @Test
    public void aStudentLogsInToTheirFirstClassAndPicksAnother() {
        try (AppDriver app = new AppDriver()) {
            logIn(app, "sofia.lopez@example.org", "sofia2026");
            assertEquals(R.id.streams_fragment, destination(app));
            // the switch's indicator sits under the chosen side's label
            SwitchBinding bar = app.activity.getBinding().switchOfficeScholar.getBinding();
            // The wait lets the switch settle before the indicator's position is read.
            app.step("wait");
            assertEquals(bar.endLabel.getLeft(), bar.indicator.getLeft());
            FileViewModel viewModel = app.activity.getViewModel();
            assertEquals("Algebra I", viewModel.getClassesRepository().currentCourse.getValue().getName());
            // the remember box was not checked: no email is kept
            assertEquals("", viewModel.preferences.getString("remembered_email"));
            app.step("click:tv_first_tab");
            // The ward button is hidden for a student account.
            assertEquals(View.GONE, app.activity.findViewById(R.id.btn_ward).getVisibility());
            app.step("text:Biology");
            // Compared with equals on a new CourseInfo, so both the id (702) and the name must
            // match.
            assertEquals(new CourseInfo(702, "Biology"), viewModel.getClassesRepository().currentCourse.getValue());
            assertFalse(app.texts().contains("Algebra I"));
            // Turning the switch off goes back home; the indicator returns under the start label.
            app.step("click:switch_office_scholar");
            assertEquals(R.id.homeFragment, destination(app));
            app.step("wait");
            assertEquals(bar.startLabel.getLeft(), bar.indicator.getLeft());
            // Turning it on again goes straight to streams, with no login screen in between.
            app.step("click:switch_office_scholar");
            assertEquals(R.id.streams_fragment, destination(app));
        }
    }

    @Test
    public void aParentPicksAWardAndSeesTheirClasses() {
        try (AppDriver app = new AppDriver()) {
            logIn(app, "maria.lopez@example.org", "spring2026");
            app.step("click:tv_first_tab");
            // Before a ward is picked, the menu lists the classes of the ward shown on the button.
            assertTrue(app.texts().contains("Sofia Lopez"));
            assertTrue(app.texts().contains("Biology"));
            app.step("click:btn_ward");
            // Picking another ward replaces the class list and the button's text.
            app.step("text:Lucas Lopez");
            assertTrue(app.texts().contains("World History"));
            assertFalse(app.texts().contains("Biology"));
            assertEquals("Lucas Lopez", ((TextView) app.activity.findViewById(R.id.btn_ward)).getText().toString());
        }
    }

    @Test
    public void theMenuTabsFourRowsOpenTheirSections() {
        try (AppDriver app = new AppDriver()) {
            logIn(app, "sofia.lopez@example.org", "sofia2026");
            // The two arrays run in parallel: rows[i] is the menu text and screens[i] the
            // destination it must open; the row name is the failure message.
            String[] rows = {"Assignments", "Messages", "Class info", "Streams"};
            int[] screens = {R.id.assignmentListFragment, R.id.messagesFragment, R.id.classInfoFragment, R.id.streams_fragment};
            for (int i = 0; i < rows.length; i++) {
                // The menu is reopened before each row is picked.
                app.step("click:tv_second_tab");
                app.step("text:" + rows[i]);
                assertEquals(rows[i], screens[i], destination(app));
            }
        }
    }

    @Test
    public void aClassRowFollowsTheCurrentClassWhileTheMenuIsOpen() {
        try (AppDriver app = new AppDriver()) {
            logIn(app, "sofia.lopez@example.org", "sofia2026");
            app.step("click:tv_first_tab");
            assertTrue(marked(app, "Algebra I"));
            // Changes the current class through the repository while the menu is open; settle lets
            // the rows rebind to the new value.
            app.activity.getViewModel().getClassesRepository().setCurrentCourse(new CourseInfo(702, "Biology"));
            app.settle();
            assertTrue(marked(app, "Biology"));
            assertFalse(marked(app, "Algebra I"));
        }
    }

    /** Whether the classes menu's row of the class shows the current class's mark. */
    private static boolean marked(AppDriver app, String name) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches text containing the name, ignoring
        // case, so other views can be found too.
        ArrayList<View> views = new ArrayList<>();
        app.activity.getWindow().getDecorView().findViewsWithText(views, name, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            // Only a view bound by a class-menu row binding counts; the first such view decides
            // the result.
            if (DataBindingUtil.findBinding(view) instanceof ClassMenuItemBinding) {
                // The mark is the relative start compound drawable: present means current, null
                // means not.
                return ((TextView) view).getCompoundDrawablesRelative()[0] != null;
            }
        }
        // Fails the test when no class-menu row shows the name.
        throw new AssertionError("no row of " + name);
    }
}
