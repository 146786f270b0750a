/*
 * Opens the student's graphing project, goes to its submission history card and checks the events'
 * order, the response, the file and the date, and the notice shown when the assignment was edited
 * after it was turned in. It then presses the toolbar's image button and expects the submit screen
 * back.
 */
package com.branelor.app.submit_assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Rooms mode: the submit screen's history card lists the submission's events, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubmissionHistoryFragmentTest {

    @Test
    public void theHistoryCardListsTheEventsAndTellsOfALaterEdit() {
        try (AppDriver app = SubmitAssignmentFragmentTest.open("sofia.lopez@example.org", "sofia2026", "Graphing project")) {
            app.step("text:Submission history");
            assertEquals(R.id.submissionHistoryFragment, RoomsModeTest.destination(app));
            List<String> texts = app.texts();
            // Comparing positions in the screen's text list proves the order: Graded, then
            // Reviewed, then Turned in, so the newest event comes first.
            assertTrue(texts.indexOf("Graded") < texts.indexOf("Reviewed"));
            assertTrue(texts.indexOf("Reviewed") < texts.indexOf("Turned in"));
            assertTrue(texts.containsAll(List.of("My three lines and their slopes.", "graphs.png", "Sep 30")));
            // the assignment was edited after the turn-in
            assertEquals(View.VISIBLE, app.activity.findViewById(R.id.tv_assignment_edited).getVisibility());
            // the toolbar's arrow goes back to the submit screen
            ViewGroup toolbar = ((SubmissionHistoryFragment) SubmitAssignmentFragmentTest.screen(app)).getBinding().toolbar;
            // Every ImageButton child of the toolbar is clicked; the navigation arrow is drawn as
            // one.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            // Settles so the navigation back is finished before the destination is read.
            app.settle();
            assertEquals(R.id.submit_assignment_fragment, RoomsModeTest.destination(app));
        }
    }
}
