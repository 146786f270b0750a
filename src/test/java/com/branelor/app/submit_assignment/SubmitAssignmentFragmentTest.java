/*
 * Tests the submit screen of an assignment, reached by logging in, choosing Assignments from the
 * menu and pressing a card's Submit. open and openCard do that navigation, attach puts a file into
 * the screen's picker sheet and polls the view model until the file shows up, and submission polls
 * the server's JSON state until a condition on one submission holds. The tests cover turning in
 * with a file, resubmitting and commenting, and how the title, chip, comment box and submit button
 * follow the submission. They also cover the missing-file message, the discard dialog, marking an
 * announcement as done, and a parent's view-only screen.
 */
package com.branelor.app.submit_assignment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.assignments_list.ui.AssignmentsListFragment;
import com.branelor.springdale.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.assignments.AssignmentListAdapter;
import app.attachments.model.Attachment2;
import app.databinding.SubmitAssignmentBinding;

/** Rooms mode: an assignment's submit screen, opened from its card's Submit on the assignments list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubmitAssignmentFragmentTest {

    /** Signs in, opens the class's assignments and the card titled [title]'s Submit. */
    public static AppDriver open(String email, String password, String title) {
        // Each call creates its own AppDriver; the caller owns it and closes it, as the tests do
        // with try-with-resources.
        AppDriver app = new AppDriver();
        RoomsModeTest.logIn(app, email, password);
        app.step("click:tv_second_tab");
        app.step("text:Assignments");
        openCard(app, title);
        return app;
    }

    /** On the assignments list: the card titled [title]'s Submit. */
    static void openCard(AppDriver app, String title) {
        // Only rows currently laid out as children of the list are searched; a card not laid out
        // is not clicked.
        RecyclerView list = ((AssignmentsListFragment) screen(app)).getBinding().assignmentsList;
        for (int i = 0; i < list.getChildCount(); i++) {
            AssignmentListAdapter.AssignmentViewHolder row = (AssignmentListAdapter.AssignmentViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // Every row whose title equals the text exactly has its Submit pressed.
            if (row.getBinding().titleView.getText().toString().equals(title)) row.getBinding().submitButton.performClick();
        }
        app.settle();
    }

    /**
     * Same lookup as the other tests: the nav host's primary child fragment is the screen now
     * showing.
     */
    public static Fragment screen(AppDriver app) {
        return app.activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Picks the file [name] in the screen's attachment sheet; its upload, once the sheet has it. */
    static Object[] attach(AppDriver app, String name, byte[] bytes) throws Exception {
        app.step("click:b_add_attach");
        // The sheet opened by the add button is found by its tag in the screen's child manager.
        Fragment sheet = screen(app).getChildFragmentManager().findFragmentByTag("javaClass");
        File file = new File(app.activity.getCacheDir(), "picked/" + name);
        // mkdirs creates the picked folder in the cache directory before the bytes are written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        // Calls the sheet's result callback directly, with RESULT_OK and the file's Uri, in place
        // of a picker app.
        sheet.onActivityResult(3344, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        List<Attachment2> files = null;
        // Polls up to 50 times, 100 ms apart (about 5 s), until an attachment with this file name
        // is in the screen's state.
        for (int i = 0; i < 50 && (files == null || files.stream().noneMatch(it -> it.fileName.equals(name))); i++) {
            Thread.sleep(100);
            app.settle();
            files = ((SubmitAssignmentFragment) screen(app)).getViewModel().getAttachmentsState().getValue();
        }
        // If the file never arrived, get() throws NoSuchElementException, or files is null and the
        // stream call throws.
        Attachment2 attachment = files.stream().filter(it -> it.fileName.equals(name)).findFirst().get();
        // Returns the server's record of this upload by attachment id; the test reads index 0 as
        // the collection name and index 4 as the bytes.
        return app.server.upload(attachment.id);
    }

    /**
     * Lets a condition use JSONObject getters, which throw the checked JSONException.
     */
    interface Check {
        boolean test(JSONObject submission) throws Exception;
    }

    /** The stand-in's submission of [assignmentId] by user [userId], once [done] holds (10 s at most). */
    static JSONObject submission(AppDriver app, String assignmentId, int userId, Check done) throws Exception {
        // Each round settles the app, scans the submissions and sleeps 100 ms; at round 100 (about
        // 10 s) a matching submission is returned even if done does not hold.
        for (int i = 0; ; i++) {
            app.settle();
            // Holds the state object's monitor while it is read.
            synchronized (app.server.state()) {
                JSONArray all = app.server.state().getJSONArray("submissions");
                for (int k = 0; k < all.length(); k++) {
                    JSONObject s = all.getJSONObject(k);
                    // A submission matches on both the assignment id string and the numeric user
                    // id.
                    if (s.getString("assignmentId").equals(assignmentId) && s.getInt("userId") == userId && (done.test(s) || i == 100)) return s;
                }
            }
            Thread.sleep(100);
        }
    }

    @Test
    public void aResponseWithAFileIsTurnedInThenResubmittedAndACommentSent() throws Exception {
        try (AppDriver app = open("sofia.lopez@example.org", "sofia2026", "Linear equations worksheet")) {
            SubmitAssignmentFragment fragment = (SubmitAssignmentFragment) screen(app);
            // The worksheet's assignment id, used again below to find its submission on the
            // server.
            assertEquals("a7011", fragment.getViewModel().assignmentState.getValue().getId());
            assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Linear equations worksheet", "Ana Rivera", "A file is required", "worksheet.pdf")));
            assertTrue(fragment.getBinding().instructionsText.getText().toString().startsWith("Solve problems 1-20"));
            app.step("type:et_submission_response=My answers");
            byte[] pdf = "%PDF-1.4 answers".getBytes();
            // The upload record must belong to the submissions collection and hold exactly the
            // bytes written.
            Object[] upload = attach(app, "answers.pdf", pdf);
            assertEquals("submissions", upload[0]);
            assertArrayEquals(pdf, (byte[]) upload[4]);
            attach(app, "plot.png", new byte[] {1, 2, 3});
            // a file's row opens the viewer; its Remove takes it out of the submission
            app.step("text:plot.png");
            // Tapping a file's name opens the attachment viewer.
            assertEquals(R.id.attachmentViewerFragment, RoomsModeTest.destination(app));
            app.step("back");
            // The fragment is fetched again after going back rather than reusing the reference
            // held before.
            fragment = (SubmitAssignmentFragment) screen(app);
            // Child 1 of the files list is the second file attached, plot.png.
            fragment.getBinding().filesList.getChildAt(1).findViewById(R.id.b_delete_attachment).performClick();
            app.settle();
            assertFalse(app.texts().contains("plot.png"));
            assertTrue(app.texts().contains("answers.pdf"));

            app.step("click:b_submit");
            // Waits until the server has a history for the submission, which shows the turn-in
            // reached it.
            JSONObject s = submission(app, "a7011", 503, it -> it.has("history"));
            assertEquals("My answers", s.getString("text"));
            // Only the file left after the removal was sent.
            assertEquals(1, s.getJSONArray("attachments").length());
            assertEquals("answers.pdf", s.getJSONArray("attachments").getJSONObject(0).getString("name"));
            assertEquals("submitted", s.getJSONArray("history").getJSONObject(0).getString("eventType"));
            app.settle();
            // After the turn-in the screen changes to resubmit mode and shows the comment box.
            assertEquals("Resubmit assignment", fragment.getBinding().toolbar.getTitle().toString());
            assertEquals("Resubmit", fragment.getBinding().submitButton.getText().toString());
            assertEquals(View.VISIBLE, fragment.getBinding().commentInputLayout.getVisibility());

            app.step("type:et_submission_response=Corrected answers");
            app.step("click:b_submit");
            // The resubmit is complete once the history holds two events; the second is read at
            // index 1.
            s = submission(app, "a7011", 503, it -> it.getJSONArray("history").length() == 2);
            assertEquals("resubmitted", s.getJSONArray("history").getJSONObject(1).getString("eventType"));
            assertEquals("Corrected answers", s.getString("text"));

            app.step("type:et_comment=Please check problem 7");
            app.step("click:b_send_comment");
            // Waits until the submission has comments, then checks the first one's text.
            s = submission(app, "a7011", 503, it -> it.has("comments"));
            assertEquals("Please check problem 7", s.getJSONArray("comments").getJSONObject(0).getString("text"));
            // Polls the screen text up to 50 times, 100 ms apart, until the confirmation appears.
            for (int i = 0; i < 50 && !app.texts().contains("Comment sent"); i++) Thread.sleep(100);
            assertTrue(app.texts().contains("Comment sent"));
        }
    }

    @Test
    public void theTitleChipCardsAndCommentsFollowTheSubmissionAFileOrChangesAreAskedForAndAnAnnouncementIsMarkedDone() throws Exception {
        try (AppDriver app = open("sofia.lopez@example.org", "sofia2026", "Graphing project")) {
            // turned in and graded: view; reviewed: the teal chip
            SubmitAssignmentBinding binding = ((SubmitAssignmentFragment) screen(app)).getBinding();
            assertEquals("View assignment", binding.toolbar.getTitle().toString());
            assertEquals("Reviewed", binding.statusChip.getText().toString());
            // A reviewed submission's chip uses the teal60 color as its default background.
            assertEquals(app.activity.getColor(R.color.teal60), binding.statusChip.getChipBackgroundColor().getDefaultColor());
            app.step("back");
            // turned in, not graded: resubmit; comments are on
            openCard(app, "Word problems practice");
            binding = ((SubmitAssignmentFragment) screen(app)).getBinding();
            assertEquals("Resubmit assignment", binding.toolbar.getTitle().toString());
            assertEquals(View.VISIBLE, binding.commentInputLayout.getVisibility());
            app.step("back");
            // not turned in: submit; comments off; a required file missing: asked for, nothing sent
            openCard(app, "Linear equations worksheet");
            binding = ((SubmitAssignmentFragment) screen(app)).getBinding();
            assertEquals("Submit assignment", binding.toolbar.getTitle().toString());
            assertEquals(View.GONE, binding.commentInputLayout.getVisibility());
            assertEquals(View.GONE, binding.sendButton.getVisibility());
            app.step("type:et_submission_response=Only text");
            app.step("click:b_submit");
            assertTrue(app.texts().contains("This assignment needs a file"));
            // With a condition that always holds, the first matching submission is returned at
            // once; it has no history, so nothing was turned in.
            assertFalse(submission(app, "a7011", 503, it -> true).has("history"));
            // back with changes asks; Yes leaves
            app.step("back");
            // Back with unsaved text shows the discard dialog and leaves the screen where it is
            // until Yes is tapped.
            assertTrue(app.texts().contains("Discard changes?"));
            assertEquals(R.id.submit_assignment_fragment, RoomsModeTest.destination(app));
            app.step("text:Yes");
            assertEquals(R.id.assignmentListFragment, RoomsModeTest.destination(app));
            // no submission required: marked as done
            openCard(app, "Class notes: slopes");
            // An assignment that needs no submission offers Mark as done in place of Submit.
            assertEquals("Mark as done", ((SubmitAssignmentFragment) screen(app)).getBinding().submitButton.getText().toString());
            app.step("click:b_submit");
            // Marking done is recorded on the server as turned in, with a marked_as_done event.
            JSONObject s = submission(app, "a7015", 503, it -> it.has("history"));
            assertTrue(s.getBoolean("turnedIn"));
            assertEquals("marked_as_done", s.getJSONArray("history").getJSONObject(0).getString("eventType"));
        }
    }

    @Test
    public void aParentOnlyViewsTheAssignment() {
        try (AppDriver app = open("maria.lopez@example.org", "spring2026", "Linear equations worksheet")) {
            SubmitAssignmentBinding binding = ((SubmitAssignmentFragment) screen(app)).getBinding();
            // A parent's screen shows view-only mode.
            assertEquals("View assignment", binding.toolbar.getTitle().toString());
            // locked: no edit card, no submit bar, no comments
            assertEquals(View.GONE, binding.getRoot().findViewById(R.id.cv_edit_submission).getVisibility());
            // The submit bar is checked through the submit button's parent, which is hidden as a
            // whole.
            assertEquals(View.GONE, ((View) binding.submitButton.getParent()).getVisibility());
            assertEquals(View.GONE, binding.commentInputLayout.getVisibility());
        }
    }
}
