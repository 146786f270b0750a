/*
 * Runs the app under Robolectric and checks a class's message list: row order, how a two-person
 * thread and a group differ, the empty text of a class without threads, and a push link that opens
 * a thread straight away. Each test opens the list through open and reads results from app.texts
 * and the navigation back stack.
 */
package com.branelor.rooms.messages.list.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.rooms.message_thread.ui.models.ThreadUI;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.courses.model.CourseInfo;

/** Rooms mode: a class's messages, a row opening its thread, a push's thread opened at once. */
@RunWith(RobolectricTestRunner.class)
public class MessagesListFragmentTest {

    /**
     * Signs in and opens the Messages entry of the second tab; the caller closes the returned
     * driver.
     */
    private static AppDriver open() {
        AppDriver app = new AppDriver();
        RoomsModeTest.logIn(app, "sofia.lopez@example.org", "sofia2026");
        app.step("click:tv_second_tab");
        app.step("text:Messages");
        return app;
    }

    @Test
    public void theClassThreadsShowNewestFirstAndARowOpensItsThread() {
        try (AppDriver app = open()) {
            List<String> texts = app.texts();
            assertTrue(texts.contains("Algebra I"));
            // a thread of two: the other's name, the last message, the count; three or more: the group row
            assertTrue(texts.indexOf("David Chen") < texts.indexOf("Algebra study group"));
            assertTrue(texts.contains("Please turn it in by Friday."));
            assertTrue(texts.contains("2"));
            assertTrue(texts.contains("Group"));
            assertTrue(texts.contains("New"));
            assertFalse(texts.contains("No messages yet"));
            app.step("text:Algebra study group");
            assertEquals(R.id.messagesThreadFragment, RoomsModeTest.destination(app));
            // The tapped row hands its thread to the thread screen as the Parcelable argument
            // "thread".
            ThreadUI thread = app.activity.getNavController().getCurrentBackStackEntry().getArguments().getParcelable("thread");
            assertEquals("t7012", thread.getThreadId());
            app.step("back");
            // a class with none of the user's threads shows the empty text
            app.activity.getViewModel().getClassesRepository().setCurrentCourse(new CourseInfo(702, "Biology"));
            app.settle();
            assertTrue(app.texts().contains("Biology"));
            assertTrue(app.texts().contains("No messages yet"));
        }
    }

    @Test
    public void aPushThreadOpensAtOnceAndBackStaysOnTheList() {
        try (AppDriver app = open()) {
            // The content type and the thread id are set before openDeepLinkContent, which reads
            // both to open the thread.
            app.activity.getViewModel().setDeepLinkContentType("message");
            app.activity.getViewModel().setDeepLinkContent("t7011");
            app.activity.getViewModel().openDeepLinkContent();
            app.settle();
            assertEquals(R.id.messagesThreadFragment, RoomsModeTest.destination(app));
            assertTrue(app.texts().contains("Hi Sofia, did you get the worksheet?"));
            app.step("back");
            // The thread opens on top of the list, so back returns to the list rather than leaving
            // the screen.
            assertEquals(R.id.messagesFragment, RoomsModeTest.destination(app));
        }
    }
}
