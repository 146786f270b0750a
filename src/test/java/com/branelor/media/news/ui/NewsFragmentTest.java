/*
 * Robolectric tests for the news section: paging and pull-to-refresh, the filter, the details
 * sheet with its share, cover and link actions, the home and combined-feed ways into that sheet,
 * and how empty data is shown. host, news and sheet find the fragments under the navigation host.
 * firstArticle reaches into the stub server's live JSON so a test can change an article title, and
 * each change is undone in a finally block. Lists are read off the main thread, so tests wait with
 * await, which polls the screen, and then assert. Each test owns its driver in a
 * try-with-resources block.
 */
package com.branelor.media.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.MainActivityTest;
import com.branelor.gallery.GalleryActivity;
import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.springdale.R;
import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.news.NewsToDetailsAction;
import feed.FilterItem;
import stubs.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private static AppDriver openNews() {
        AppDriver app = new AppDriver();
        app.step("text:Got it");
        app.step("text:Menu");
        app.step("text:News");
        return app;
    }

    private static NewsFragment news(AppDriver app) {
        // The news screen is the navigation host's primary navigation fragment.
        return (NewsFragment) host(app).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static NavHostFragment host(AppDriver app) {
        return (NavHostFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    private static NewsDetailsDialogFragment sheet(AppDriver app) {
        // Returns the first details dialog among the host's child fragments and throws an
        // AssertionError if none is attached.
        for (Fragment f : host(app).getChildFragmentManager().getFragments()) {
            if (f instanceof NewsDetailsDialogFragment) return (NewsDetailsDialogFragment) f;
        }
        throw new AssertionError("no news details sheet");
    }

    private static RecyclerView list(AppDriver app) {
        return news(app).getBinding().mRvNews;
    }

    /** The school's first news article (Springdale High's "Winter Concert Tickets on Sale"). */
    private static JSONObject firstArticle(AppDriver app) throws Exception {
        // The article is the first item of sections index 1 of the first school; the object is the
        // live server state, so changing it changes what the next request returns.
        return app.server.state().getJSONArray("schools").getJSONObject(0).getJSONArray("sections")
                .getJSONObject(1).getJSONArray("items").getJSONObject(0);
    }

    /** A new list is read off the main thread, which on a busy machine can outlast a settled screen. */
    private static void await(AppDriver app, BooleanSupplier done) {
        // Settles up to 120 times and stops early once the condition holds; it never fails by
        // itself, so callers assert afterwards.
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) app.settle();
    }

    private static void assertSheetShows(AppDriver app, String title, String author) {
        assertEquals(R.id.newsDetailsFragment, app.activity.getNavController().getCurrentDestination().getId());
        assertEquals(title, sheet(app).binding.mTextTitle.getText().toString());
        assertEquals(author, sheet(app).binding.mTextAuthor.getText().toString());
        // Only the month text is checked, so the exact day and time can vary.
        assertTrue(sheet(app).binding.mTextTimeAgo.getText().toString().contains("Dec"));
    }

    @Test
    public void theNewsListShowsTheSectionAPageAtATimeAndRefreshReadsItAgain() throws Exception {
        try (AppDriver app = openNews()) {
            assertEquals(R.id.newsFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertTrue(app.texts().containsAll(List.of("News", "Springdale High School", "Winter Concert Tickets on Sale", "Karen Whitfield")));
            // A page is 10 articles; scrolling to position 9 loads the rest, giving 12.
            assertEquals(10, list(app).getAdapter().getItemCount());
            list(app).scrollToPosition(9);
            app.settle();
            assertEquals(12, list(app).getAdapter().getItemCount());

            firstArticle(app).put("title", "Winter Concert Sold Out");
            try {
                // The refresh listener comes from SwipeRefreshLayout's private mListener field so
                // the refresh can be fired without a swipe.
                SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(news(app).getBinding().mSwipeRefresh, "mListener");
                refresh.onRefresh();
                await(app, () -> app.texts().contains("Winter Concert Sold Out"));
                assertTrue(app.texts().contains("Winter Concert Sold Out"));
                // After the reload the spinner must be off again.
                assertFalse(news(app).getBinding().mSwipeRefresh.isRefreshing());
            } finally {
                firstArticle(app).put("title", "Winter Concert Tickets on Sale");
            }
        }
    }

    @Test
    public void aFilterLeavesItsArticlesAndUncheckingItResets() {
        try (AppDriver app = openNews()) {
            app.step("click:news_menu_filter");
            app.step("text:District");
            app.step("text:Done");
            // Waits until the unfiltered article leaves, because the filtered list arrives
            // asynchronously.
            await(app, () -> !app.texts().contains("Winter Concert Tickets on Sale"));
            assertEquals(1022L, (long) news(app).getViewModel().filter.filterId);
            assertTrue(app.texts().contains("Board Approves 2027-28 Calendar"));
            assertFalse(app.texts().contains("Winter Concert Tickets on Sale"));
            app.step("click:news_menu_filter");
            app.step("text:District");
            app.step("text:Done");
            await(app, () -> app.texts().contains("Winter Concert Tickets on Sale"));
            // Unchecking the same filter and confirming clears it to null, which brings back all
            // the articles.
            assertNull(news(app).getViewModel().filter.filterId);
            assertTrue(app.texts().contains("Winter Concert Tickets on Sale"));
        }
    }

    @Test
    public void anArticleOpensItsSheetWhoseLinkCoverAndShareLeadOn() {
        try (AppDriver app = openNews()) {
            app.step("text:Winter Concert Tickets on Sale");
            assertSheetShows(app, "Winter Concert Tickets on Sale", "Karen Whitfield");
            NewsDetailsDialogFragment sheet = sheet(app);

            // Share starts a chooser that wraps a send intent carrying the article link as its
            // text, and it disables the button until a result comes back.
            sheet.fab.performClick();
            Intent chooser = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("https://springdale.k12.example/news/winter-concert", send.getStringExtra(Intent.EXTRA_TEXT));
            assertFalse(sheet.fab.isEnabled());
            // Delivering a result for request 111 enables the share button again.
            sheet.onActivityResult(111, 0, null);
            assertTrue(sheet.fab.isEnabled());

            sheet.binding.coverImage.performClick();
            app.settle();
            Intent gallery = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
            // Tapping the cover opens the gallery at position 0, with the cover as the first photo
            // URL.
            assertEquals(0, gallery.getIntExtra("position", -1));
            assertEquals("http://127.0.0.1:8765/photos/800x600/c0392b.png", gallery.getStringArrayExtra("photoUrls")[0]);

            // Calling the web view client's shouldOverrideUrlLoading directly stands in for
            // tapping a link in the body; the link opens in the app's web view screen and is
            // passed as the "url" argument.
            shadowOf(sheet.binding.webView).getWebViewClient()
                    .shouldOverrideUrlLoading(sheet.binding.webView, "https://springdale.k12.example/concert");
            app.settle();
            assertEquals(R.id.webViewFragment, app.activity.getNavController().getCurrentDestination().getId());
            assertEquals("https://springdale.k12.example/concert",
                    app.activity.getNavController().getCurrentBackStackEntry().getArguments().getString("url"));
        }
    }

    @Test
    public void homeAndCombinedFeedArticlesOpenTheSheetToo() throws Exception {
        // Home screen rows open the same sheet; the second driver starts with the combined feed,
        // which shows another school's article.
        try (AppDriver app = new AppDriver()) {
            app.step("text:Got it");
            app.step("text:Winter Concert Tickets on Sale · Band and choir perform December 17");
            assertSheetShows(app, "Winter Concert Tickets on Sale", "Karen Whitfield");
        }
        // The stub server must be listening on PORT before the direct post below.
        SchoolServer.ensureStarted(AppDriver.PORT);
        // commit writes the device id synchronously, so the next driver already sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("school_app", Context.MODE_PRIVATE)
                .edit().putString("device_id", "news-combined").commit();
        // Posts school id 3 to this device's active-school path on the stub server, so the new
        // driver shows the combined feed.
        MainActivityTest.post("devices/news-combined/active-school", "{\"schoolId\":3}");
        try (AppDriver app = new AppDriver()) {
            ((RecyclerView) app.activity.findViewById(R.id.rv_combined_feed)).scrollToPosition(2);
            app.settle();
            app.step("text:Reading Challenge Kicks Off");
            assertSheetShows(app, "Reading Challenge Kicks Off", "Ms. Alvarez");
        }
    }

    @Test
    public void anEmptyBodyOrBlankCoverIsHidden() {
        try (AppDriver app = openNews()) {
            // Navigates straight to the sheet with an article whose body is empty and whose cover
            // is a single space; both the body view and the cover are hidden, and the container
            // gets a background instead.
            NavHostFragment.findNavController(news(app)).navigate(new NewsToDetailsAction(
                    new NewsUI(1L, "No body", "", "", " ", "", "2026-12-01T10:00:00")));
            app.settle();
            assertEquals(View.GONE, sheet(app).binding.webView.getVisibility());
            assertEquals(View.GONE, sheet(app).binding.coverImage.getVisibility());
            assertNotNull(sheet(app).binding.container.getBackground());
            app.step("back");
            // With a body and a real cover image both views show, and the container has no
            // background.
            NavHostFragment.findNavController(news(app)).navigate(new NewsToDetailsAction(
                    new NewsUI(2L, "Body", "", "<p>Text</p>", "http://127.0.0.1:8765/photos/80x40/1e5aa8.png", "", "2026-12-01T10:00:00")));
            app.settle();
            assertEquals(View.VISIBLE, sheet(app).binding.webView.getVisibility());
            assertEquals(View.VISIBLE, sheet(app).binding.coverImage.getVisibility());
            assertNull(sheet(app).binding.container.getBackground());
        }
    }

    @Test
    public void noArticlesShowTheEmptyTextAndTheSameFilterReadsAgain() throws Exception {
        try (AppDriver app = openNews()) {
            // scrolled down with the app bar closed: a list without the opened article goes to its top
            list(app).scrollToPosition(9);
            news(app).getBinding().mAppBarLayout.setExpanded(false, false);
            app.settle();
            FilterItem none = new FilterItem(9999L, "None");
            // Filter 9999 matches no article, so the empty text replaces the list.
            news(app).getViewModel().selectedFilterId.setValue(none);
            await(app, () -> news(app).getBinding().mEmptyText.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, news(app).getBinding().mEmptyText.getVisibility());
            assertEquals(View.GONE, list(app).getVisibility());

            FilterItem school = new FilterItem(1021L, "School");
            news(app).getViewModel().selectedFilterId.setValue(school);
            await(app, () -> list(app).getVisibility() == View.VISIBLE);
            // The extra wait step lets the scroll and app bar reset finish before their positions
            // are read.
            app.step("wait");
            assertEquals(View.GONE, news(app).getBinding().mEmptyText.getVisibility());
            assertEquals(0, ((LinearLayoutManager) list(app).getLayoutManager()).findFirstVisibleItemPosition());
            AppBarLayout appBar = news(app).getBinding().mAppBarLayout;
            // An offset of 0 means the app bar is fully open again.
            assertEquals(0, ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior()).getTopAndBottomOffset());

            firstArticle(app).put("title", "Winter Concert Sold Out");
            try {
                // Setting the filter to the value it already has still reads the list again, which
                // the changed title proves.
                news(app).getViewModel().selectedFilterId.setValue(school);
                await(app, () -> app.texts().contains("Winter Concert Sold Out"));
                assertTrue(app.texts().contains("Winter Concert Sold Out"));
            } finally {
                firstArticle(app).put("title", "Winter Concert Tickets on Sale");
            }
        }
    }
}
