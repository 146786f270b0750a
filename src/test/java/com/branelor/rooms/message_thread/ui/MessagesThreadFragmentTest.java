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

    private static AppDriver open(String thread) {
        AppDriver app = new AppDriver();
        RoomsModeTest.logIn(app, "sofia.lopez@example.org", "sofia2026");
        app.step("click:tv_second_tab");
        app.step("text:Messages");
        app.step("text:" + thread);
        return app;
    }

    private static MessagesThreadFragment fragment(AppDriver app) {
        return (MessagesThreadFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The box's + opens the picker sheet; a file picked there is uploaded and handed to the thread. */
    private static Fragment attach(AppDriver app, String name) throws Exception {
        app.step("click:btnaddAttachment");
        Fragment sheet = fragment(app).getParentFragmentManager().findFragmentByTag("javaClass");
        File file = new File(app.activity.getCacheDir(), "picked/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        sheet.onActivityResult(3344, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(app, () -> sheet.isRemoving() || !sheet.isAdded());
        return sheet;
    }

    private static void send(AppDriver app, String text) {
        app.step("type:messageEditText=" + text);
        app.step("click:text_input_end_icon");
    }

    private static void waitFor(AppDriver app, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            app.settle();
        }
    }

    private static JSONArray serverMessages(String threadId) throws Exception {
        JSONArray threads = SchoolServer.ensureStarted(AppDriver.PORT).state().getJSONObject("classThreads").getJSONArray("701");
        for (int i = 0; i < threads.length(); i++) {
            if (threads.getJSONObject(i).getString("id").equals(threadId)) return threads.getJSONObject(i).getJSONArray("messages");
        }
        throw new AssertionError(threadId);
    }

    @Test
    public void aRowOpensItsThreadAndARepeatedSenderShowsNoAvatar() {
        try (AppDriver app = open("David Chen")) {
            assertEquals(R.id.messagesThreadFragment, RoomsModeTest.destination(app));
            List<String> texts = app.texts();
            assertTrue(texts.contains("David Chen"));
            assertTrue(texts.indexOf("Hi Sofia, did you get the worksheet?") < texts.indexOf("Please turn it in by Friday."));
            RecyclerView messages = fragment(app).getBinding().messagesList;
            assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.avatar).getVisibility());
            assertEquals(View.INVISIBLE, messages.getChildAt(1).findViewById(R.id.avatar).getVisibility());
        }
    }

    private static Attachment2 image(String id) {
        return new Attachment2(id, "http://127.0.0.1:8765/uploads/" + id + "/" + id + ".png", id + ".png", "image/png", id + ".png",
                AttachmentType2.IMAGE, "");
    }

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
