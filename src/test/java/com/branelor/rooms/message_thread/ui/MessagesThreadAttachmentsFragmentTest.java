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
        // Opens a thread that has files in its messages.
        try (AppDriver app = MessagesThreadMembersFragmentTest.openThread()) {
            app.step("click:attachments_menu");
            List<String> texts = app.texts();
            // the newest message's files first
            assertTrue(texts.indexOf("notes.docx") < texts.indexOf("handbook.pdf"));
            assertTrue(texts.indexOf("handbook.pdf") < texts.indexOf("graph.png"));
            // Three files give three Save buttons.
            assertEquals(3, Collections.frequency(texts, "Save"));

            // the last row's Save: the file goes where the user picked
            Intent create = saveLast(app, "/photos/320x240/3366cc.png");
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
            assertEquals("graph.png", create.getStringExtra(Intent.EXTRA_TITLE));
            assertEquals("image/png", create.getType());

            // a cancelled pick resets the row
            app.step("text:Save");
            // After the earlier save, two Saves were left. This tap turns one into a spinner,
            // leaving 1.
            assertEquals(1, Collections.frequency(app.texts(), "Save"));
            // The pending pick is answered as cancelled.
            shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            app.settle();
            // The cancelled row shows Save again.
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
            assertEquals("notes.docx", saveLast(app, "/files/20503/notes.docx").getStringExtra(Intent.EXTRA_TITLE));
            app.step("back");
            app.step("click:btn_create_chat");
            // A new chat has no files, so its screen has no attachments item.
            assertNull(app.activity.findViewById(R.id.attachments_menu));
        }
    }

    /**
     * Taps the last Save on screen and picks a file to save to: the row shows Saved and "Download
     * successful", the file holds what the server serves at {@code path}. Gives the save's request.
     */
    private static Intent saveLast(AppDriver app, String path) throws Exception {
        // The count is taken first, so the spinner can be seen replacing one button.
        int saves = Collections.frequency(app.texts(), "Save");
        app.step("text:Save");
        // the button gives way to its spinner while the file is saved
        assertEquals(saves - 1, Collections.frequency(app.texts(), "Save"));
        Intent create = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        // A temporary file stands for the place the user picks.
        File file = File.createTempFile("saved", ".file");
        // The pick is answered with the file's URI, and the save writes there.
        shadowOf(app.activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.settle();
        assertTrue(app.texts().contains("Saved"));
        assertTrue(app.texts().contains("Download successful"));
        // The file is fetched again from the test server and must match the saved bytes exactly.
        try (InputStream served = new URL("http://127.0.0.1:" + AppDriver.PORT + path).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        return create;
    }
}
