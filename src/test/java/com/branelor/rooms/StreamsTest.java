/*
 * Signs into rooms mode and checks a class's stream: its posts and type tabs, refreshing and the
 * new posts chip, folding long posts, opening an assignment, switching class, the class info
 * screen, tab mapping and the empty states. The helpers read the fragment that the nav host shows
 * and cast it to the stream or class info screen, so each works only while that screen is current.
 * addPost writes a post into the server state, so that the next load returns it.
 */
package com.branelor.rooms;

import static com.branelor.app.main.activity.RoomsModeTest.destination;
import static com.branelor.app.main.activity.RoomsModeTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.app.AppDriver;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.branelor.rooms.streams.ui.StreamsFragment;
import com.branelor.springdale.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.common.Resource;
import posts.PostCountUpdate;
import posts.PostType;
import streams.PostTypeMapper;
import streams.StreamsListAdapter;
import streams.StreamsViewModel;
import streams.databinding.StreamsFragmentBindingBase;

/** Rooms mode's class screens: the current class's stream and its class info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StreamsTest {

    /**
     * Logs in with an account whose first class's stream opens at once. The caller owns and closes
     * the driver.
     */
    private static AppDriver signedIn() {
        AppDriver app = new AppDriver();
        logIn(app, "sofia.lopez@example.org", "sofia2026");
        return app;
    }

    private static Fragment shownFragment(AppDriver app) {
        NavHostFragment host = (NavHostFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static StreamsFragment streams(AppDriver app) {
        return (StreamsFragment) shownFragment(app);
    }

    private static StreamsListAdapter adapter(AppDriver app) {
        return (StreamsListAdapter) binding(app).getRecyclerView().getAdapter();
    }

    private static StreamsFragmentBindingBase binding(AppDriver app) {
        return streams(app).getBinding();
    }

    /**
     * getBaseViewModel is typed as a base class, so the result is cast to the stream's view model.
     */
    private static StreamsViewModel viewModel(AppDriver app) {
        return (StreamsViewModel) streams(app).getBaseViewModel();
    }

    /** A new post in the stand-in's class 701. */
    private static void addPost(AppDriver app, String id, String date, String title) throws Exception {
        // The post is appended to the class's array under its id key while holding the state
        // object's lock, the same lock other code takes when reading or changing that state.
        synchronized (app.server.state()) {
            app.server.state().getJSONObject("classPosts").getJSONArray("701").put(new JSONObject()
                    .put("id", id).put("type", "post").put("author", "Ms. Rivera").put("date", date)
                    .put("title", title).put("description", "").put("attachments", new org.json.JSONArray()));
        }
    }

    @Test
    public void theFirstClassesStreamShowsItsPostsAndTheTabsFilterThem() {
        try (AppDriver app = signedIn()) {
            assertEquals(R.id.streams_fragment, destination(app));
            assertTrue(app.texts().containsAll(Arrays.asList("Algebra I", "Quiz moved to Friday", "Linear equations worksheet", "Study tips for the semester exam")));
            // Four posts show on arrival. The type tabs filter them, and All brings back all four.
            assertEquals(4, adapter(app).getItemCount());
            app.step("text:Announcements");
            assertTrue(app.texts().contains("Quiz moved to Friday"));
            assertFalse(app.texts().contains("Linear equations worksheet"));
            app.step("text:Assignments");
            assertTrue(app.texts().contains("Linear equations worksheet"));
            assertFalse(app.texts().contains("Quiz moved to Friday"));
            app.step("text:All");
            assertEquals(4, adapter(app).getItemCount());
        }
    }

    @Test
    public void pullToRefreshAndTheNewPostsChipShowAPostAddedToTheServer() throws Exception {
        try (AppDriver app = signedIn()) {
            addPost(app, "s7015", "2026-12-12T08:00:00", "Homework club today");
            SwipeRefreshLayout swipe = binding(app).getSwipeRefreshLayout();
            // The refresh listener is read from the private field by reflection and called
            // directly, which runs the same load a pull would.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            app.settle();
            // After the refresh settles, the added post is first and the spinner has stopped.
            assertEquals("Homework club today", adapter(app).getCurrentList().get(0).title);
            assertFalse(swipe.isRefreshing());

            addPost(app, "s7016", "2026-12-12T09:00:00", "Calculators allowed");
            // Pausing and resuming only checks for new posts: the list keeps its first post and a
            // New posts chip appears. Tapping the chip reloads the list with the newer post on top
            // and hides the chip.
            app.controller.pause().resume();
            app.settle();
            assertEquals("Homework club today", adapter(app).getCurrentList().get(0).title);
            assertTrue(app.texts().contains("New posts"));
            app.step("text:New posts");
            assertEquals("Calculators allowed", adapter(app).getCurrentList().get(0).title);
            assertFalse(app.texts().contains("New posts"));
        }
    }

    @Test
    public void aLongPostFoldsOpenAndShutAndAnAssignmentOpensItsSubmitScreen() {
        try (AppDriver app = signedIn()) {
            RecyclerView list = binding(app).getRecyclerView();
            // The third laid-out row is the long post. While it is folded, one of its files is
            // listed and the other is not.
            View row = list.getChildAt(2);
            ExpandableTextView description = row.findViewById(R.id.description_text);
            assertTrue(app.texts().contains("review-packet.pdf"));
            assertFalse(app.texts().contains("answer-key.pdf"));
            // Clicking the text expands it, lists the hidden file and shows the toggle button. The
            // toggle then folds the post again and hides itself.
            description.performClick();
            app.settle();
            assertTrue(description.isExpanded());
            assertTrue(app.texts().contains("answer-key.pdf"));
            assertEquals(View.VISIBLE, row.findViewById(R.id.toggle_button).getVisibility());
            row.findViewById(R.id.toggle_button).performClick();
            app.settle();
            assertFalse(description.isExpanded());
            assertFalse(app.texts().contains("answer-key.pdf"));
            assertEquals(View.GONE, row.findViewById(R.id.toggle_button).getVisibility());
            // the row reused for a post without files shows none of the earlier post's
            adapter(app).onBindViewHolder(list.getChildViewHolder(row), 3);
            app.settle();
            assertFalse(app.texts().contains("review-packet.pdf"));

            // Tapping an assignment opens its submit screen, with the post's assignment id passed
            // as an argument.
            app.step("text:Linear equations worksheet");
            assertEquals(R.id.submit_assignment_fragment, destination(app));
            assertEquals("a7011", app.activity.getNavController().getCurrentBackStackEntry().getArguments().getString("assignmentId"));
        }
    }

    @Test
    public void anotherClassPickedReloadsTheStreamAndTheClassInfo() {
        try (AppDriver app = signedIn()) {
            // Choosing another class from the first tab reloads the stream with that class's posts
            // only.
            app.step("click:tv_first_tab");
            app.step("text:Biology");
            assertTrue(app.texts().contains("Lab goggles"));
            assertFalse(app.texts().contains("Welcome back"));
            app.step("text:Announcements");
            // With no announcements in this class, the empty text replaces the list instead of
            // showing beside it.
            assertEquals("No announcements yet", binding(app).getEmptyText().getText().toString());
            assertEquals(View.VISIBLE, binding(app).getEmptyText().getVisibility());
            assertEquals(View.GONE, binding(app).getRecyclerView().getVisibility());

            // The second tab leads to class info, which shows the current class's name and its
            // people.
            app.step("click:tv_second_tab");
            app.step("text:Class info");
            assertEquals(R.id.classInfoFragment, destination(app));
            assertTrue(app.texts().containsAll(Arrays.asList("Biology", "Chidi Okafor", "chidi.okafor@example.org")));
            // Biology has no description: no web view
            assertEquals(View.GONE, webView(app).getVisibility());
            // Switching class while on class info reloads that screen, and a class with a
            // description shows the web view.
            app.step("click:tv_first_tab");
            app.step("text:Algebra I");
            assertTrue(app.texts().containsAll(Arrays.asList("Algebra I", "Ana Rivera", "Tom Baker")));
            assertEquals(View.VISIBLE, webView(app).getVisibility());
        }
    }

    private static View webView(AppDriver app) {
        return ((ClassInfoFragment) shownFragment(app)).getBinding().webView;
    }

    @Test
    public void tabTextsAndPostTypesMapBothWays() {
        // Tab texts and post types round-trip by position. Unknown text falls back to ALL, and
        // STREAM maps to tab 0, the same tab as All.
        PostTypeMapper mapper = new PostTypeMapper();
        String[] tabs = {"All", "Announcements", "Assignments"};
        for (int i = 0; i < tabs.length; i++) assertEquals(i, mapper.toTabIndex(mapper.toPostType(tabs[i])));
        assertEquals(PostType.ANNOUNCEMENT, mapper.toPostType("Announcements"));
        assertEquals(PostType.ALL, mapper.toPostType("Something else"));
        assertEquals(0, mapper.toTabIndex(PostType.STREAM));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theChipNeedsACountAfterASuccessfulLoadTheListHidesWhileLoadingAndNoClassesAreSaid() {
        try (AppDriver app = signedIn()) {
            StreamsViewModel viewModel = viewModel(app);
            View chip = binding(app).getChip();
            // The chip shows only for a positive count in this class's stream: 0 keeps it gone and
            // 2 shows it.
            viewModel.newCommentOnStream.setValue(new PostCountUpdate(0, 701, PostType.STREAM));
            app.settle();
            assertEquals(View.GONE, chip.getVisibility());
            viewModel.newCommentOnStream.setValue(new PostCountUpdate(2, 701, PostType.STREAM));
            app.settle();
            assertEquals(View.VISIBLE, chip.getVisibility());
            // another class's count or the classwork's is not the stream's
            viewModel.newCommentOnStream.setValue(null);
            viewModel.sectionsRepository.getPostCountUpdates().setValue(new PostCountUpdate(3, 702, PostType.STREAM));
            viewModel.sectionsRepository.getPostCountUpdates().setValue(new PostCountUpdate(3, 701, PostType.CLASSWORK));
            app.settle();
            assertEquals(View.GONE, chip.getVisibility());

            // Even with a count of 2, a Loading resource hides both the chip and the list. The
            // cast through Object lets the test push that state into the LiveData that getResource
            // returns.
            viewModel.newCommentOnStream.setValue(new PostCountUpdate(2, 701, PostType.STREAM));
            ((MutableLiveData<Resource<Object>>) (Object) viewModel.getResource()).setValue(new Resource.Loading<>());
            app.settle();
            assertEquals(View.GONE, chip.getVisibility());
            assertEquals(View.GONE, binding(app).getRecyclerView().getVisibility());

            // An empty class list replaces the stream with the no-classes text addressed to the
            // signed-in user.
            viewModel.sectionsRepository.getClasses().setValue(Collections.emptyList());
            app.settle();
            assertTrue(app.texts().contains("You have no active classes."));
        }
    }

    @Test
    public void aParentsChildWithoutClassesIsSaidToHaveNone() {
        try (AppDriver app = new AppDriver()) {
            // For this account, an empty class list gives the wording about a student rather than
            // about the reader.
            logIn(app, "maria.lopez@example.org", "spring2026");
            viewModel(app).sectionsRepository.getClasses().setValue(Collections.emptyList());
            app.settle();
            assertTrue(app.texts().contains("This student has no active classes."));
        }
    }
}
