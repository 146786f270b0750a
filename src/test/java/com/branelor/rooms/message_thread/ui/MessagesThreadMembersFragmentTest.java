/*
 * Checks that a thread's header opens its members list, with each member's role and staff,
 * students and guardians in that order, and that back returns to the thread.
 */
package com.branelor.rooms.message_thread.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.springdale.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rooms mode: a thread's members. */
@RunWith(RobolectricTestRunner.class)
public class MessagesThreadMembersFragmentTest {

    /** The messages list, then its thread with files (the oldest, below the screen's end). */
    static AppDriver openThread() {
        AppDriver app = new AppDriver();
        RoomsModeTest.logIn(app, "sofia.lopez@example.org", "sofia2026");
        app.step("click:tv_second_tab");
        app.step("text:Messages");
        ((RecyclerView) app.activity.findViewById(R.id.rv_messages)).scrollToPosition(2);
        app.settle();
        app.step("text:Worksheet files");
        return app;
    }

    @Test
    public void theMembersShowStaffThenStudentsThenGuardiansWithTheirRoles() {
        try (AppDriver app = openThread()) {
            // the header (the thread's name) opens its members
            app.step("text:Worksheet files");
            List<String> texts = app.texts();
            // Everything from "Members" to the end is compared, so extra or reordered entries
            // fail; each name is followed by its role.
            assertEquals(List.of("Members", "David Chen", "Staff", "Emma Park", "Student", "Sofia Lopez", "Student", "Maria Lopez", "Guardian"), texts.subList(texts.indexOf("Members"), texts.size()));
            app.step("back");
            assertEquals(R.id.messagesThreadFragment, RoomsModeTest.destination(app));
        }
    }
}
