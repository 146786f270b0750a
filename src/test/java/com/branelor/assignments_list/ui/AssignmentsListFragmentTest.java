/*
 * Drives the rooms-mode app against a stub school server to check a class's assignment list. It
 * covers tab filtering and due-date order, a count banner for an assignment added while the app is
 * paused, and Submit navigation that keeps the selected tab on back. It also covers cards that
 * fold open to list attachments, paging in the attachment viewer, and how a card's status chip and
 * button follow the submission and the user's role. open logs in and reaches the list, and screen
 * finds whichever fragment is on screen. Each test owns one AppDriver in try-with-resources, so it
 * is closed even when an assert fails.
 */
package com.branelor.assignments_list.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.attachments.AttachmentViewerFragment;
import com.branelor.springdale.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import app.assignments.AssignmentListAdapter;
import app.courses.model.CourseInfo;
import assignment.binding.AssignmentBindingBase;
import assignment.model.AssignmentDates;
import assignment.model.AssignmentItem;
import assignment.model.Submission;
import status.GradeStatus;

/** Rooms mode: a class's assignments, their tabs and cards, the attachment viewer and Submit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AssignmentsListFragmentTest {

    /**
     * Logs in, switches to the second tab and taps Assignments, leaving the driver on the class's
     * assignment list; the caller must close the returned driver.
     */
    private static AppDriver open(String email, String password) {
        AppDriver app = new AppDriver();
        RoomsModeTest.logIn(app, email, password);
        app.step("click:tv_second_tab");
        app.step("text:Assignments");
        return app;
    }

    private static Fragment screen(AppDriver app) {
        // The activity's primary navigation fragment is a host whose child manager holds the
        // visible screen, so this returns the list or, after navigating, the attachment viewer.
        return app.activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theClassAssignmentsShowByTabAndANewerOneShowsItsCount() throws Exception {
        try (AppDriver app = open("sofia.lopez@example.org", "sofia2026")) {
            // These texts are read before any tab is tapped, so this first view mixes every type.
            List<String> texts = app.texts();
            // due date order, every type
            assertTrue(texts.indexOf("Chapter 4 quiz corrections") < texts.indexOf("Linear equations worksheet"));
            assertTrue(texts.contains("Class notes: slopes"));
            // A second tap on Assignments selects that tab, which drops class notes and keeps
            // plain assignments.
            app.step("text:Assignments");
            assertFalse(app.texts().contains("Class notes: slopes"));
            assertTrue(app.texts().contains("Word problems practice"));
            // Writes a new assignment straight into the server's state for class 701 while the
            // screen is open, so only a fresh request can reveal it.
            app.server.state().getJSONObject("classAssignments").getJSONArray("701").put(new JSONObject(
                    "{id: a7016, type: assignment, title: 'Factoring quiz', description: '', dueDate: '2030-03-01T23:59:00',"
                            + " assignedDate: '2026-12-11T08:00:00', attachments: [],"
                            + " teacher: {id: 601, firstName: Ana, lastName: Rivera, email: '', imageUrl: ''}}"));
            // Pausing and resuming makes the screen ask the server again, and the new item is
            // announced as a count rather than added as a card.
            app.controller.pause().resume();
            app.settle();
            assertTrue(app.texts().contains("1 new assignment"));
            // Submit opens the submit screen for that assignment; back shows the saved tab, not read again
            app.step("text:Submit");
            assertEquals(R.id.submit_assignment_fragment, RoomsModeTest.destination(app));
            // The first Submit on screen belongs to a7011, which reaches the submit screen as its
            // assignmentId argument.
            assertEquals("a7011", app.activity.getNavController().getCurrentBackStackEntry().getArguments().getString("assignmentId"));
            app.step("back");
            AssignmentsListFragment fragment = (AssignmentsListFragment) screen(app);
            // Position 2 is the tab chosen before Submit, and the added assignment is still
            // absent, showing the list was restored and not requested again.
            assertEquals(2, fragment.getBinding().tabLayout.getSelectedTabPosition());
            assertFalse(app.texts().contains("Factoring quiz"));
            // another's class is refused: nothing shows
            app.activity.getViewModel().getClassesRepository().setCurrentCourse(new CourseInfo(703, "World History"));
            app.settle();
            assertEquals(0, fragment.adapter.getItemCount());
        }
    }

    @Test
    public void aCardFoldsOpenAndItsAttachmentsPageInTheViewer() {
        try (AppDriver app = open("sofia.lopez@example.org", "sofia2026")) {
            // A folded card shows its first attachment and hides the rest behind a count button.
            assertTrue(app.texts().contains("worksheet.pdf"));
            assertFalse(app.texts().contains("graph.png"));
            AssignmentsListFragment fragment = (AssignmentsListFragment) screen(app);
            // Adapter position 2 is the worksheet card, and its holder's binding gives direct
            // access to the title, description and collapse button.
            AssignmentBindingBase card = ((AssignmentListAdapter.AssignmentViewHolder) fragment.getBinding().assignmentsList
                    .findViewHolderForAdapterPosition(2)).getBinding();
            assertEquals("Linear equations worksheet", card.titleView.getText().toString());
            assertFalse(card.descriptionView.isExpanded());
            // Tapping the count opens the card: all three attachments list and the count button
            // goes.
            app.step("text:2 more");
            assertTrue(app.texts().containsAll(List.of("worksheet.pdf", "graph.png", "Linear equations video")));
            assertFalse(app.texts().contains("2 more"));
            assertTrue(card.descriptionView.isExpanded());
            // The collapse button is clicked on the view itself, then settled, which folds the
            // card and brings the count back.
            card.bCollapse.performClick();
            app.settle();
            assertTrue(app.texts().contains("2 more"));
            assertFalse(card.descriptionView.isExpanded());
            // The card is opened again so its first attachment can be tapped, opening the viewer
            // at that attachment.
            app.step("text:2 more");
            app.step("text:worksheet.pdf");
            AttachmentViewerFragment viewer = (AttachmentViewerFragment) screen(app);
            View next = app.activity.findViewById(R.id.next_attachment_button);
            View previous = app.activity.findViewById(R.id.previous_attachment_button);
            assertEquals("worksheet.pdf", viewer.getBinding().toolbar.getTitle());
            // At the first of three attachments only next shows; two next taps reach the last,
            // where next hides.
            assertEquals(View.GONE, previous.getVisibility());
            app.step("click:next_attachment_button");
            app.step("click:next_attachment_button");
            assertEquals("Linear equations video", viewer.getBinding().toolbar.getTitle());
            assertEquals(View.GONE, next.getVisibility());
            app.step("click:previous_attachment_button");
            assertEquals("graph.png", viewer.getBinding().toolbar.getTitle());
            // An image attachment is shown by loading HTML into the viewer's web view, read here
            // through Robolectric's shadow.
            assertTrue(shadowOf(viewer.getBinding().webView).getLastLoadData().data.contains("/photos/320x240/3366cc.png"));
            assertEquals(View.VISIBLE, previous.getVisibility());
            app.step("back");
            assertEquals(R.id.assignmentListFragment, RoomsModeTest.destination(app));
        }
    }

    @Test
    public void theChipAndTheButtonFollowTheSubmissionAndTheUser() {
        // No login is needed here, because each card is inflated and bound by hand.
        try (AppDriver app = new AppDriver()) {
            int teal = app.activity.getColor(R.color.teal60);
            int error = app.activity.getColor(R.color.colorError);
            GradeStatus student = new GradeStatus("student");
            // submitted, past due, reviewed, user -> chip text ("" hidden), chip colour, button
            Object[][] cases = {
                    {false, true, true, student, "Reviewed", teal, "Submit"},
                    {false, true, false, student, "Overdue", error, "Submit"},
                    {true, true, false, student, "", 0, "Resubmit"},
                    {false, false, false, student, "", 0, "Submit"},
                    {true, false, true, student, "Reviewed", teal, "View submission"},
                    {false, false, false, new GradeStatus("parent"), "", 0, "View"},
            };
            // Each row binds a fresh card with the given grade status and a submission built from
            // its three flags, then checks chip visibility, text and colour and the button label;
            // the colour 0 is never compared because those rows hide the chip.
            for (Object[] c : cases) {
                AssignmentBindingBase card = AssignmentBindingBase.inflate(LayoutInflater.from(app.activity), null, false);
                card.setGrade((GradeStatus) c[3]);
                card.setAssignment(new AssignmentItem("a1", "Essay", "History", "", "Jan 5", Collections.emptyList(),
                        new AssignmentDates("Helen Grant", null), new Submission((Boolean) c[0], (Boolean) c[1], (Boolean) c[2]), ""));
                // Applies the data-binding expressions immediately instead of on the next frame,
                // so the views can be read straight away.
                card.executePendingBindings();
                // An empty expected text means the chip must be GONE.
                boolean chip = !c[4].equals("");
                assertEquals(chip ? View.VISIBLE : View.GONE, card.statusChip.getVisibility());
                if (chip) {
                    assertEquals(c[4], card.statusChip.getText().toString());
                    assertEquals(c[5], card.statusChip.getChipBackgroundColor().getDefaultColor());
                }
                assertEquals(c[6], card.submitButton.getText().toString());
                // an empty description is hidden
                assertEquals(View.GONE, card.descriptionView.getVisibility());
            }
        }
    }
}
