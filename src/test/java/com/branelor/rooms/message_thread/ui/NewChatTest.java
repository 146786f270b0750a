/*
 * Runs the app under Robolectric and checks the new chat screen, which is the same
 * MessagesThreadFragment opened from the create button. Typing into the recipient field searches
 * the class's people; picking one adds a chip and a selected recipient, and the screen either
 * opens the set's existing thread or waits for a first message, which creates the thread on the
 * server. Results are read from the chips, the view model and, through serverThread, the server's
 * live data. The last test feeds results straight into the thread lookup's collector to check how
 * error codes are handled.
 */
package com.branelor.rooms.message_thread.ui;

import static com.branelor.app.main.activity.RoomsModeTest.destination;
import static com.branelor.app.main.activity.RoomsModeTest.logIn;
import static com.branelor.rooms.message_thread.ui.MessagesThreadFragmentTest.send;
import static com.branelor.rooms.message_thread.ui.MessagesThreadFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.Resource;
import app.messagethread.FindChatThreadCollector;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Rooms mode: a new chat from the messages list: its recipients, their thread or a new one. */
@RunWith(RobolectricTestRunner.class)
public class NewChatTest {

    /** Sofia's class Algebra I: the messages list's create button. */
    private static AppDriver newChat() {
        AppDriver app = new AppDriver();
        logIn(app, "sofia.lopez@example.org", "sofia2026");
        app.step("click:tv_second_tab");
        app.step("text:Messages");
        app.step("click:btn_create_chat");
        return app;
    }

    /**
     * The nav host is the activity's primary navigation fragment, and the new chat screen is its
     * current destination.
     */
    private static MessagesThreadFragment screen(AppDriver app) {
        NavHostFragment host = (NavHostFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return (MessagesThreadFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void search(AppDriver app, String text) {
        // Replaces the recipient field's text; each search matches the class's people by name or
        // email, ignoring case.
        app.step("type:recipient_input=" + text);
    }

    private static List<Chip> chips(AppDriver app) {
        // requireBinding throws when the screen has no view, so call it only while the screen is
        // shown.
        ChipGroup group = screen(app).requireBinding().recipientsChipGroup;
        List<Chip> chips = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) chips.add((Chip) group.getChildAt(i));
        return chips;
    }

    /**
     * Finds a thread in the "701" class whose participants are exactly the given ids: the sizes
     * must match and each id must be present. It returns null when there is none and reads the
     * server's live objects, so a returned thread shows later changes.
     */
    private static JSONObject serverThread(AppDriver app, int... people) throws Exception {
        JSONArray threads = app.server.state().getJSONObject("classThreads").getJSONArray("701");
        for (int i = 0; i < threads.length(); i++) {
            JSONArray ids = threads.getJSONObject(i).getJSONArray("participants");
            List<Integer> found = new ArrayList<>();
            for (int j = 0; j < ids.length(); j++) found.add(ids.getInt(j));
            boolean same = found.size() == people.length;
            for (int person : people) same &= found.contains(person);
            if (same) return threads.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void typedTextListsThePeopleAPickAddsAChipAndASetWithAThreadOpensIt() {
        try (AppDriver app = newChat()) {
            assertEquals(R.id.messagesThreadFragment, destination(app));
            assertTrue(app.texts().contains("New message"));
            // "da" must list the matching person with the role shown under the name and leave out
            // people who do not match.
            search(app, "da");
            List<String> texts = app.texts();
            assertTrue(texts.contains("David Chen"));
            assertTrue(texts.contains("Staff"));
            assertFalse(texts.contains("Emma Park"));
            app.step("text:David Chen");
            assertEquals(1, chips(app).size());
            assertEquals("David Chen", chips(app).get(0).getText().toString());
            // David and Sofia have a thread: it opens with its messages
            assertTrue(app.texts().contains("Please turn it in by Friday."));
            assertEquals("t7011", screen(app).getThreadViewModel().threadId.getValue());
        }
    }

    @Test
    public void aPersonPickedTwiceIsAddedOnce() {
        try (AppDriver app = newChat()) {
            search(app, "emma");
            app.step("text:Emma Park");
            search(app, "emma");
            app.step("text:Emma Park");
            // Picking someone who is already chosen adds neither a second chip nor a second
            // recipient.
            assertEquals(1, chips(app).size());
            assertEquals(1, screen(app).getThreadViewModel().selectedRecipients.getValue().size());
        }
    }

    @Test
    public void aNewSetsFirstMessageCreatesTheThreadAndIsSent() throws Exception {
        try (AppDriver app = newChat()) {
            search(app, "emma");
            app.step("text:Emma Park");
            // There is no thread yet for this pair of ids, so the first message must create it.
            assertEquals(null, serverThread(app, 503, 505));
            send(app, "Hi Emma, shall we revise together?");
            app.step("wait");
            // The thread is the live object in the server's data, so the wait below sees the
            // message once postMessage appends it to this same messages array.
            JSONObject thread = serverThread(app, 503, 505);
            assertTrue(thread != null);
            waitFor(app, () -> thread.optJSONArray("messages").length() == 1);
            assertEquals("Hi Emma, shall we revise together?", thread.getJSONArray("messages").getJSONObject(0).getString("body"));
            assertTrue(app.texts().contains("Hi Emma, shall we revise together?"));
        }
    }

    @Test
    public void aRefusedThreadShowsTheBannerAndClosesTheScreen() throws Exception {
        try (AppDriver app = newChat()) {
            search(app, "emma");
            app.step("text:Emma Park");
            // Emma leaves the class before the first message goes
            app.server.state().getJSONObject("classPeople").getJSONArray("701").remove(3);
            send(app, "Hello?");
            // On that refusal the banner's text is shown and the screen closes back to the
            // messages list, with no thread left on the server.
            assertTrue(app.texts().contains(app.activity.getString(R.string.error_create_thread_banner_content)));
            assertEquals(R.id.messagesFragment, destination(app));
            assertEquals(null, serverThread(app, 503, 505));
        }
    }

    @Test
    public void aChipsCloseRemovesTheRecipientAndBackClearsTheSearchThenLeaves() {
        try (AppDriver app = newChat()) {
            search(app, "emma");
            app.step("text:Emma Park");
            // Taps the chip's close icon, which must remove both the chip and the recipient from
            // the view model.
            chips(app).get(0).performCloseIconClick();
            app.settle();
            assertTrue(chips(app).isEmpty());
            assertTrue(screen(app).getThreadViewModel().selectedRecipients.getValue().isEmpty());
            search(app, "da");
            assertTrue(app.texts().contains("David Chen"));
            // The first back clears the search results and keeps the screen; only the second
            // leaves it.
            app.step("back");
            assertFalse(app.texts().contains("David Chen"));
            assertEquals(R.id.messagesThreadFragment, destination(app));
            app.step("back");
            assertEquals(R.id.messagesFragment, destination(app));
        }
    }

    @Test
    public void aLookupsCode5IsANewThreadOtherErrorsCloseTheScreen() throws Exception {
        try (AppDriver app = newChat()) {
            MessageThreadViewModel viewModel = screen(app).getThreadViewModel();
            // The collector is built with the view model's own scope and the view model itself, so
            // results can be fed in without the server.
            FindChatThreadCollector collector = new FindChatThreadCollector(ViewModelKt.getViewModelScope(viewModel), viewModel);
            // Calls emit, a suspend function, from Java: runBlocking runs the lambda with a
            // continuation and blocks until the emission finishes.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> collector.emit(new Resource.ResourceError<>("no thread", 5, null), continuation));
            app.settle();
            // Error code 5 means the set has no thread: the screen stays open and switches to
            // creating a new thread.
            assertTrue(viewModel.isNewThread().getValue());
            assertEquals(MessageThreadViewModel.ThreadMode.CreatingThread, viewModel.threadMode.getValue());
            assertEquals(R.id.messagesThreadFragment, destination(app));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> collector.emit(new Resource.ResourceError<>("server down", 0, null), continuation));
            app.settle();
            assertEquals(R.id.messagesFragment, destination(app));
        }
    }
}
