package app.attachments.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.springdale.R;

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
import app.attachments.model.AttachmentType2;
import kotlin.Unit;

/**
 * The attachment picker sheet: a picked document is put to an upload slot (an unlisted type or a file
 * over 200 MB is refused); a Drive link or a link comes back as a link attachment.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsBottomSheetDialogTest {

    private static AttachmentsBottomSheetDialog openSheet(AppDriver app, Attachment2[] picked) {
        AttachmentsBottomSheetDialog.Companion.newInstance(app.activity.getSupportFragmentManager(), new ArrayList<>(),
                new ArrayList<>(), "submissions", attachment -> { picked[0] = attachment; return Unit.INSTANCE; },
                link -> Unit.INSTANCE, false, false, 0, 0);
        app.settle();
        return (AttachmentsBottomSheetDialog) app.activity.getSupportFragmentManager().findFragmentByTag("javaClass");
    }

    @Test
    public void aDriveLinkAndALinkComeBackAsLinksWhenTheyAreOnes() {
        try (AppDriver app = new AppDriver()) {
            RoomsModeTest.logIn(app, "sofia.lopez@example.org", "sofia2026");
            Attachment2[] picked = new Attachment2[1];
            AttachmentsBottomSheetDialog sheet = openSheet(app, picked);
            app.step("text:Drive link");
            GoogleDriveLinkDialog drive = (GoogleDriveLinkDialog) sheet.getChildFragmentManager().findFragmentByTag("javaClass");
            // a web link that is not Drive's or Docs' is refused, the field marked
            drive.getBinding().linkInput.setText("https://example.org/notes");
            app.step("text:Add");
            assertNull(picked[0]);
            assertEquals(app.activity.getString(R.string.field_invalid), drive.getBinding().linkInputLayout.getError().toString());
            drive.getBinding().linkInput.setText("https://docs.google.com/document/d/7");
            assertNull(drive.getBinding().linkInputLayout.getError());
            app.step("text:Add");
            assertEquals(AttachmentType2.LINK, picked[0].type);
            assertEquals("https://docs.google.com/document/d/7", picked[0].url);
            assertFalse(sheet.isAdded());
            sheet = openSheet(app, picked);
            app.step("text:Link");
            InsertLinkDialog link = (InsertLinkDialog) sheet.getChildFragmentManager().findFragmentByTag("javaClass");
            // only http(s) addresses can be added
            link.getBinding().linkInput.setText("ftp://example.org/notes.txt");
            assertFalse(link.getBinding().submitButton.isEnabled());
            link.getBinding().linkInput.setText("https://example.org/notes");
            assertTrue(link.getBinding().submitButton.isEnabled());
            app.step("text:Add");
            assertEquals(AttachmentType2.LINK, picked[0].type);
            assertEquals("https://example.org/notes", picked[0].url);
        }
    }

    @Test
    public void aPickedDocumentIsUploadedAndAnUnlistedTypeRefused() throws Exception {
        try (AppDriver app = new AppDriver()) {
            RoomsModeTest.logIn(app, "sofia.lopez@example.org", "sofia2026");
            Attachment2[] picked = new Attachment2[1];
            AttachmentsBottomSheetDialog.Companion.newInstance(app.activity.getSupportFragmentManager(), new ArrayList<>(),
                    new ArrayList<>(), "chat_threads", attachment -> { picked[0] = attachment; return Unit.INSTANCE; },
                    link -> Unit.INSTANCE, false, false, 0, 0);
            app.settle();
            Fragment dialog = app.activity.getSupportFragmentManager().findFragmentByTag("javaClass");
            File exe = new File(app.activity.getCacheDir(), "tool.exe");
            Files.write(exe.toPath(), new byte[] {1});
            dialog.onActivityResult(3344, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exe)));
            app.settle();
            assertNull(picked[0]);
            // over 200 MB: refused too
            File big = new File(app.activity.getCacheDir(), "big.pdf");
            try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
                file.setLength(200_000_001L);
            }
            dialog.onActivityResult(3344, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
            app.settle();
            assertNull(picked[0]);
            File pdf = new File(app.activity.getCacheDir(), "picked/notes.pdf");
            pdf.getParentFile().mkdirs();
            byte[] bytes = "%PDF-1.4 notes".getBytes();
            Files.write(pdf.toPath(), bytes);
            dialog.onActivityResult(3344, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
            for (int i = 0; i < 20 && picked[0] == null; i++) {
                Thread.sleep(100);
                app.settle();
            }
            assertEquals("notes.pdf", picked[0].fileName);
            Object[] upload = app.server.upload(picked[0].id);
            assertEquals("chat_threads", upload[0]);
            assertArrayEquals(bytes, (byte[]) upload[4]);
            try (InputStream in = new URL(picked[0].url).openStream()) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }
    }
}
