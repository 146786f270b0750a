package com.branelor.app.submit_assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.assignments_list.ui.AssignmentsListFragment;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.assignments.AssignmentListAdapter;

/** Rooms mode: an assignment's submit screen, opened from its card's Submit on the assignments list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubmitAssignmentFragmentTest {

    /** Signs in, opens the class's assignments and the card titled [title]'s Submit. */
    static AppDriver open(String email, String password, String title) {
        AppDriver app = new AppDriver();
        RoomsModeTest.logIn(app, email, password);
        app.step("click:tv_second_tab");
        app.step("text:Assignments");
        RecyclerView list = ((AssignmentsListFragment) screen(app)).getBinding().assignmentsList;
        for (int i = 0; i < list.getChildCount(); i++) {
            AssignmentListAdapter.AssignmentViewHolder row = (AssignmentListAdapter.AssignmentViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (row.getBinding().titleView.getText().toString().equals(title)) row.getBinding().submitButton.performClick();
        }
        app.settle();
        return app;
    }

    static Fragment screen(AppDriver app) {
        return app.activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theCardsSubmitOpensTheAssignmentAndTheAttachButtonItsPicker() {
        try (AppDriver app = open("sofia.lopez@example.org", "sofia2026", "Linear equations worksheet")) {
            SubmitAssignmentFragment fragment = (SubmitAssignmentFragment) screen(app);
            assertEquals("a7011", fragment.getViewModel().assignmentState.getValue().getId());
            assertEquals("Submit assignment", fragment.getBinding().toolbar.getTitle().toString());
            assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Linear equations worksheet", "Ana Rivera", "A file is required", "worksheet.pdf")));
            assertTrue(fragment.getBinding().instructionsText.getText().toString().startsWith("Solve problems 1-20"));
            app.step("click:b_add_attach");
            assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("javaClass"));
            assertEquals(View.VISIBLE, fragment.getChildFragmentManager().findFragmentByTag("javaClass").getView().getVisibility());
        }
    }
}
