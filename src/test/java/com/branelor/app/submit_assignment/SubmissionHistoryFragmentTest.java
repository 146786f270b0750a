package com.branelor.app.submit_assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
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

/** Rooms mode: a submission's history, newest event first, and the banner of an assignment edited after the turn-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubmissionHistoryFragmentTest {

    @Test
    public void theHistoryListsTheEventsAndTellsOfALaterEdit() {
        try (AppDriver app = new AppDriver()) {
            RoomsModeTest.logIn(app, "sofia.lopez@example.org", "sofia2026");
            Bundle args = new Bundle();
            args.putString("assignmentId", "a7013");
            app.activity.getNavController().navigate(R.id.submit_assignment_nav_graph, args);
            args.putParcelable("submission", new SubmissionUI("a7013-503"));
            args.putString("assignmentDueDate", "2025-10-01T23:59:00");
            app.activity.getNavController().navigate(R.id.action_submit_assignment_fragment_to_submissionHistoryFragment, args);
            app.settle();
            List<String> texts = app.texts();
            assertTrue(texts.indexOf("Graded") < texts.indexOf("Reviewed"));
            assertTrue(texts.indexOf("Reviewed") < texts.indexOf("Turned in"));
            assertTrue(texts.containsAll(List.of("My three lines and their slopes.", "graphs.png", "Sep 30")));
            assertEquals(View.GONE, app.activity.findViewById(R.id.tv_assignment_edited).getVisibility());
            // the toolbar's arrow goes back to the submit screen
            SubmissionHistoryFragment screen = (SubmissionHistoryFragment) app.activity.getSupportFragmentManager()
                    .getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
            ViewGroup toolbar = screen.getBinding().toolbar;
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            app.settle();
            assertEquals(R.id.submit_assignment_fragment, RoomsModeTest.destination(app));
            args.putParcelable("submission", new SubmissionUI("a7014-503"));
            app.activity.getNavController().navigate(R.id.action_submit_assignment_fragment_to_submissionHistoryFragment, args);
            app.settle();
            assertTrue(app.texts().containsAll(List.of("Turned in", "Problems 1-10 done.")));
            assertEquals(View.VISIBLE, app.activity.findViewById(R.id.tv_assignment_edited).getVisibility());
        }
    }
}
