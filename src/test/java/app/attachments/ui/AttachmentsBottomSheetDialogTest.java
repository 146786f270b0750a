/*
 * Drives the attachment picker sheet in a logged-in app. It opens the sheet with a callback that
 * records the picked attachment, then sends three file results through onActivityResult with
 * request code 3344. The .exe and the oversized pdf must leave the callback unfired. The small pdf
 * must arrive, be recorded by the test server with the chat_threads folder and the same bytes, and
 * be readable again from its url.
 */
package app.attachments.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import app.attachments.model.Attachment2;
import kotlin.Unit;

/** The attachment picker sheet: a picked document is put to an upload slot; an unlisted type or a file over 200 MB is refused. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsBottomSheetDialogTest {

    @Test
    public void aPickedDocumentIsUploadedAndAnUnlistedTypeRefused() throws Exception {
        try (AppDriver app = new AppDriver()) {
            RoomsModeTest.logIn(app, "sofia.lopez@example.org", "sofia2026");
            // A one-element array lets the lambda store the result, since a lambda can only
            // capture effectively final locals.
            Attachment2[] picked = new Attachment2[1];
            AttachmentsBottomSheetDialog.Companion.newInstance(app.activity.getSupportFragmentManager(), new ArrayList<>(),
                    new ArrayList<>(), "chat_threads", attachment -> { picked[0] = attachment; return Unit.INSTANCE; },
                    link -> Unit.INSTANCE, false, false, 0, 0);
            app.settle();
            // The sheet is looked up under the tag "javaClass"; if the sheet was not shown, this
            // returns null and the next calls fail.
            Fragment dialog = app.activity.getSupportFragmentManager().findFragmentByTag("javaClass");
            File exe = new File(app.activity.getCacheDir(), "tool.exe");
            // A single byte keeps the file small, so only its type can be the reason it is
            // refused.
            Files.write(exe.toPath(), new byte[] {1});
            dialog.onActivityResult(3344, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exe)));
            app.settle();
            assertNull(picked[0]);
            // over 200 MB: refused too
            File big = new File(app.activity.getCacheDir(), "big.pdf");
            try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
                // setLength gives the file 200,000,001 bytes without writing any data, one byte
                // over 200,000,000.
                file.setLength(200_000_001L);
            }
            dialog.onActivityResult(3344, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
            app.settle();
            assertNull(picked[0]);
            // The subdirectory checks that fileName keeps only the last path segment, "notes.pdf".
            File pdf = new File(app.activity.getCacheDir(), "picked/notes.pdf");
            pdf.getParentFile().mkdirs();
            byte[] bytes = "%PDF-1.4 notes".getBytes();
            Files.write(pdf.toPath(), bytes);
            dialog.onActivityResult(3344, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
            // The pick arrives asynchronously. The loop polls up to 20 times at 100 ms, about two
            // seconds, and settles pending work between sleeps; if the pick is still null, the
            // next line fails.
            for (int i = 0; i < 20 && picked[0] == null; i++) {
                Thread.sleep(100);
                app.settle();
            }
            assertEquals("notes.pdf", picked[0].fileName);
            // In the server's upload record, index 0 is the folder and index 4 is the stored
            // bytes.
            Object[] upload = app.server.upload(picked[0].id);
            assertEquals("chat_threads", upload[0]);
            assertArrayEquals(bytes, (byte[]) upload[4]);
            // Reading the attachment's url back proves the bytes can be downloaded, not just
            // uploaded.
            try (InputStream in = new URL(picked[0].url).openStream()) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }
    }
}
