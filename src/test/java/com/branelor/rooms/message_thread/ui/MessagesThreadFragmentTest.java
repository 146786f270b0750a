/*
 * Runs the app under Robolectric against the local school server and checks a class message
 * thread: how its messages render, sending text with uploaded attachments, removing an attachment
 * and the image limit, and resending or deleting messages the server did not receive. Each test
 * enters the thread through open, which signs in and taps its way there by visible text, then
 * reaches the thread fragment and its view model through fragment. Results are checked both on
 * screen through app.texts and in the server's live data through serverMessages or
 * app.server.upload. Steps that wait on the network go through waitFor, which gives up without
 * failing, so the assertion after it is what reports a timeout.
 */
package com.branelor.rooms.message_thread.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.springdale.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import app.attachments.model.Attachment2;
import app.attachments.model.AttachmentType2;
import kotlin.jvm.functions.Function1;
import storage.SharedPreferencesManager;
import stubs.server.SchoolServer;

/** Rooms mode: a thread's messages, sending with attachments, failed messages, the assignment link. */
@RunWith(RobolectricTestRunner.class)
public class MessagesThreadFragmentTest {

    /**
     * Signs in, opens the second tab and its Messages entry, then taps the row whose visible text
     * equals thread, so the argument must be text shown on that row. The caller owns the returned
     * driver and closes it, which every test here does with try-with-resources.
     */
    private static AppDriver open(String thread) {
        AppDriver app = new AppDriver();
        RoomsModeTest.logIn(app, "sofia.lopez@example.org", "sofia2026");
        app.step("click:tv_second_tab");
        app.step("text:Messages");
        app.step("text:" + thread);
        return app;
    }

    /**
     * Goes down two levels of primary navigation fragments, the activity's nav host and then the
     * destination shown in it; the cast throws ClassCastException when another screen is on top,
     * so call it only while the thread screen is current.
     */
    private static MessagesThreadFragment fragment(AppDriver app) {
        return (MessagesThreadFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The box's + opens the picker sheet; a file picked there is uploaded and handed to the thread. */
    private static Fragment attach(AppDriver app, String name) throws Exception {
        app.step("click:btnaddAttachment");
        // The sheet is looked up by the tag "javaClass" in the thread fragment's parent manager;
        // it exists only because the click above opened it, and without it sheet is null and
        // onActivityResult below throws.
        Fragment sheet = fragment(app).getParentFragmentManager().findFragmentByTag("javaClass");
        // A real file is written under the app's cache directory so the sheet has bytes to upload;
        // mkdirs is needed on the first call, and the content differs per name so two picks never
        // carry the same bytes.
        File file = new File(app.activity.getCacheDir(), "picked/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        // Hands the sheet a picker result directly, request code 3344 with RESULT_OK and a file
        // Uri, instead of going through a system picker activity.
        sheet.onActivityResult(3344, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The sheet closes itself once the upload is handed to the thread, so its removal or
        // detachment marks the end of the upload; after about five seconds the helper returns even
        // if that never happened.
        waitFor(app, () -> sheet.isRemoving() || !sheet.isAdded());
        return sheet;
    }

    /**
     * Types into messageEditText and taps the field's end icon, which acts as the send button.
     */
    static void send(AppDriver app, String text) {
        app.step("type:messageEditText=" + text);
        app.step("click:text_input_end_icon");
    }

    /**
     * Polls at most 50 times with a 100 ms sleep, about five seconds in all, settling the app
     * after each sleep; the condition is checked before the first sleep, so one that already holds
     * returns at once, and a timeout returns normally.
     */
    static void waitFor(AppDriver app, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            app.settle();
        }
    }

    /**
     * Reads the server's in-memory data directly: ensureStarted returns the running instance, or
     * loads a fresh one when none runs. Only the threads under the "701" key of classThreads are
     * searched, and an unknown id fails the test with an AssertionError carrying that id.
     */
    private static JSONArray serverMessages(String threadId) {
        try {
            JSONArray threads = SchoolServer.ensureStarted(AppDriver.PORT).state().getJSONObject("classThreads").getJSONArray("701");
            for (int i = 0; i < threads.length(); i++) {
                if (threads.getJSONObject(i).getString("id").equals(threadId)) return threads.getJSONObject(i).getJSONArray("messages");
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError(threadId);
    }

    @Test
    public void aRowOpensItsThreadAndARepeatedSenderShowsNoAvatar() {
        try (AppDriver app = open("David Chen")) {
            assertEquals(R.id.messagesThreadFragment, RoomsModeTest.destination(app));
            List<String> texts = app.texts();
            assertTrue(texts.contains("David Chen"));
            // indexOf compares screen order, so the earlier message must appear above the later
            // one; the server's thread reply lists messages oldest first.
            assertTrue(texts.indexOf("Hi Sofia, did you get the worksheet?") < texts.indexOf("Please turn it in by Friday."));
            RecyclerView messages = fragment(app).getBinding().messagesList;
            // Children 0 and 1 are the first two message rows; the second expects INVISIBLE rather
            // than GONE, so its avatar is hidden while its space stays.
            assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.avatar).getVisibility());
            assertEquals(View.INVISIBLE, messages.getChildAt(1).findViewById(R.id.avatar).getVisibility());
            // the assignment link opens the submit screen with the assignment's id
            app.step("text:Open assignment");
            assertEquals(R.id.submit_assignment_fragment, RoomsModeTest.destination(app));
            // The link passes the assignment's id as the "assignmentId" argument of the submit
            // screen's back stack entry.
            assertEquals("a7011", app.activity.getNavController().getCurrentBackStackEntry().getArguments().getString("assignmentId"));
        }
    }

    @Test
    public void textWithAnImageAndADocumentIsSentAndKeptByTheServer() throws Exception {
        try (AppDriver app = open("David Chen")) {
            Fragment sheet = attach(app, "photo.png");
            // The picker sheet receives the section name "chat_threads" as an argument, and the
            // upload check below expects the same name as the upload's folder.
            assertEquals("chat_threads", sheet.requireArguments().getString("sectionName"));
            attach(app, "notes.pdf");
            MessageThreadViewModel viewModel = fragment(app).getThreadViewModel();
            Attachment2 image = viewModel.imageAttachments.getValue().get(0);
            Attachment2 document = viewModel.documentAttachments.getValue().get(0);
            // Element 0 of an upload slot is the folder the app sent when it asked for the slot,
            // so this shows the upload went to "chat_threads".
            assertEquals("chat_threads", app.server.upload(image.id)[0]);
            send(app, "Here is my worksheet");
            // waitFor returns once the "Sending" label is gone, that is when the post has come
            // back, or after about five seconds.
            waitFor(app, () -> !app.texts().contains("Sending"));
            assertTrue(app.texts().contains("Here is my worksheet"));
            assertTrue(viewModel.imageAttachments.getValue().isEmpty());
            // Index 2 is the third message: the thread starts with two and postMessage appends
            // each new message at the end of its array.
            JSONObject sent = serverMessages("t7011").getJSONObject(2);
            assertEquals("Here is my worksheet", sent.getString("body"));
            assertEquals(503, sent.getInt("sender"));
            // The server keeps attachments in the order the app sent them: here the image first,
            // compared by its url, then the document, compared by its file name.
            assertEquals(image.url, sent.getJSONArray("attachments").getJSONObject(0).getString("url"));
            assertEquals("notes.pdf", sent.getJSONArray("attachments").getJSONObject(1).getString("fileName"));
        }
    }

    @Test
    public void aRemovedAttachmentIsDeletedAndTheImageLimitHolds() throws Exception {
        try (AppDriver app = open("David Chen")) {
            attach(app, "notes.pdf");
            MessageThreadViewModel viewModel = fragment(app).getThreadViewModel();
            Attachment2 document = viewModel.documentAttachments.getValue().get(0);
            // Deleting the only attachment row empties the view model's document list at once,
            // while the server's deletion happens later.
            app.step("click:b_delete_attachment");
            assertTrue(viewModel.documentAttachments.getValue().isEmpty());
            // The server's deleteUploads removes the slot by id, after which upload returns null;
            // the assertion after the wait fails if that took longer than about five seconds.
            waitFor(app, () -> app.server.upload(document.id) == null);
            assertNull(app.server.upload(document.id));
            // ten images at most: a duplicate is dropped, the eleventh refused with a notice
            fragment(app).onAddAttachmentClicked();
            app.settle();
            // Reflection reads the sheet's private attachmentListener, the callback it calls with
            // a finished upload, so images can be handed to the thread without uploading any
            // bytes.
            Field field = fragment(app).getParentFragmentManager().findFragmentByTag("javaClass").getClass().getDeclaredField("attachmentListener");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Function1<Attachment2, ?> picked = (Function1<Attachment2, ?>) field.get(fragment(app).getParentFragmentManager().findFragmentByTag("javaClass"));
            // Eleven calls in all: photo p0 is passed twice, so ten distinct images arrive, and
            // the count of 10 shows the repeat was dropped rather than counted.
            for (int i = 0; i < 10; i++) {
                Attachment2 photo = image("p" + i);
                picked.invoke(photo);
                if (i == 0) picked.invoke(photo);
                app.settle();
            }
            assertEquals(10, viewModel.imageAttachments.getValue().size());
            // p10 is a new, distinct image, so this call is the eleventh and is refused; the list
            // stays at ten and the limit notice is shown.
            picked.invoke(image("p10"));
            app.settle();
            assertEquals(10, viewModel.imageAttachments.getValue().size());
            assertTrue(app.texts().contains("You can attach up to 10 images"));
        }
    }

    @Test
    public void aMessageTheServerMissesCanBeSentAgainOrDeleted() throws Exception {
        SchoolServer restarted = null;
        try (AppDriver app = open("David Chen")) {
            // With the server stopped every send fails, and each failed message stays in the list
            // with its own retry label.
            app.server.stop();
            send(app, "Are you there?");
            waitFor(app, () -> app.texts().contains("Not sent. Tap to send again"));
            assertTrue(app.texts().contains("A message could not be sent"));
            send(app, "Hello?");
            // The failure label is counted on screen: two labels mean both messages failed and are
            // kept apart.
            waitFor(app, () -> app.texts().stream().filter("Not sent. Tap to send again"::equals).count() == 2);
            // the stand-in is back: a new session, then one is sent again, the other deleted
            for (int i = 0; restarted == null; i++) {
                try {
                    restarted = SchoolServer.ensureStarted(AppDriver.PORT);
                } catch (IllegalStateException e) {
                    // another run on this machine holds the port meanwhile
                    if (i >= 600) throw e;
                    Thread.sleep(500);
                }
            }
            // The new server knows none of the app's old tokens and would answer 401, so a fresh
            // token from logIn is written to the app's preferences; commit writes it before the
            // next step runs.
            new SharedPreferencesManager(app.activity).sharedPreferences.edit().putString("session_token", logIn()).commit();
            app.step("text:Not sent. Tap to send again");
            app.step("text:Send again");
            // Three messages on the server means the thread's two plus the one sent again.
            waitFor(app, () -> serverMessages("t7011").length() == 3);
            // The test does not fix which failed message the first label belongs to, so the body
            // that reached the server is read back and used below.
            String resent = serverMessages("t7011").getJSONObject(2).getString("body");
            app.step("text:Not sent. Tap to send again");
            app.step("text:Delete");
            assertTrue(app.texts().contains(resent));
            // Whichever message was not resent was deleted, so its text is gone from the screen.
            assertFalse(app.texts().contains(resent.equals("Hello?") ? "Are you there?" : "Hello?"));
            assertFalse(app.texts().contains("Not sent. Tap to send again"));
            // Deleting a failed message only removes it on the device: the server still holds
            // three.
            assertEquals(3, serverMessages("t7011").length());
        } finally {
            // Stopping in finally clears the singleton even when an assertion fails, so the next
            // ensureStarted loads the data file afresh.
            if (restarted != null) restarted.stop();
        }
    }

    /**
     * Only id varies, so each call gives a distinct image; its url is never uploaded, and the
     * server holds no slot for it.
     */
    private static Attachment2 image(String id) {
        return new Attachment2(id, "http://127.0.0.1:8765/uploads/" + id + "/" + id + ".png", id + ".png", "image/png", id + ".png",
                AttachmentType2.IMAGE, "");
    }

    /**
     * Posts the credentials as a raw JSON body to the server's /api/login and returns the "token"
     * field of the session it creates; wrong credentials give a 401, on which getInputStream
     * throws an IOException.
     */
    private static String logIn() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.PORT + "/api/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"email\":\"sofia.lopez@example.org\",\"password\":\"sofia2026\"}".getBytes());
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes())).getString("token");
    }
}
