package com.branelor.rooms.message_thread.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Rooms mode: a thread's files, saved where the user picks, or opened in the viewer; a message's file saved. */
@RunWith(RobolectricTestRunner.class)
public class MessagesThreadAttachmentsFragmentTest {

    @Test
    public void theThreadsFilesAreListedSavedCancelledAndOpened() throws Exception {
        try (AppDriver app = MessagesThreadMembersFragmentTest.openThread()) {
            app.step("click:attachments_menu");
            List<String> texts = app.texts();
            // the newest message's files first
            assertTrue(texts.indexOf("notes.docx") < texts.indexOf("handbook.pdf"));
            assertTrue(texts.indexOf("handbook.pdf") < texts.indexOf("graph.png"));
            assertEquals(3, Collections.frequency(texts, "Save"));

            // the last row's Save: the file goes where the user picked
            app.step("text:Save");
            ShadowActivity.IntentForResult create = shadowOf(app.activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
            assertEquals("graph.png", create.intent.getStringExtra(Intent.EXTRA_TITLE));
            assertEquals("image/png", create.intent.getType());
            assertEquals(2, Collections.frequency(app.texts(), "Save"));
            File file = File.createTempFile("saved", ".png");
            shadowOf(app.activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            app.settle();
            assertTrue(app.texts().contains("Saved"));
            assertTrue(app.texts().contains("Download successful"));
            try (InputStream served = new URL("http://127.0.0.1:" + AppDriver.PORT + "/photos/320x240/3366cc.png").openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
            }

            // a cancelled pick resets the row
            app.step("text:Save");
            assertEquals(1, Collections.frequency(app.texts(), "Save"));
            create = shadowOf(app.activity).getNextStartedActivityForResult();
            shadowOf(app.activity).receiveResult(create.intent, Activity.RESULT_CANCELED, null);
            app.settle();
            assertEquals(2, Collections.frequency(app.texts(), "Save"));

            // a row opens the file in the viewer
            app.step("text:handbook.pdf");
            assertEquals(R.id.attachmentViewerFragment, RoomsModeTest.destination(app));
        }
    }

    @Test
    public void aMessagesFileIsSavedFromTheThreadAndANewChatHasNoAttachmentsItem() throws Exception {
        try (AppDriver app = MessagesThreadMembersFragmentTest.openThread()) {
            // the last message's document
            app.step("text:Save");
            ShadowActivity.IntentForResult create = shadowOf(app.activity).getNextStartedActivityForResult();
            assertEquals("notes.docx", create.intent.getStringExtra(Intent.EXTRA_TITLE));
            File file = File.createTempFile("saved", ".docx");
            shadowOf(app.activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            app.settle();
            assertTrue(app.texts().contains("Saved"));
            assertTrue(app.texts().contains("Download successful"));
            try (InputStream served = new URL("http://127.0.0.1:" + AppDriver.PORT + "/files/20503/notes.docx").openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
            }
            app.step("back");
            app.step("click:btn_create_chat");
            assertNull(app.activity.findViewById(R.id.attachments_menu));
        }
    }
}
