/*
 * Robolectric tests of the About Us section of the third school in the server state, whose pages
 * show one at a time in a web view with a tab per page. openAboutUs chooses the school only when
 * "LES" is not yet on screen, then opens About Us from the menu, so one test can open it twice. It
 * returns the data binding that holds the web view. aboutUsItems returns the live item list, so
 * removing entries before opening changes how many tabs appear. The tests also cover back through
 * web history, links handed to other apps, and the file chooser's callback handling.
 */
package com.branelor.media.pages.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ui.webdetail.DetailBindingBase;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PagesFragmentTest {
    /**
     * Each page loads from this base plus its item id; for example, the first tab loads
     * .../pages/30601.
     */
    private static final String PAGES = "http://127.0.0.1:" + AppDriver.PORT + "/pages/";

    @Test
    public void aboutUsShowsEachPageInATab() {
        try (AppDriver app = new AppDriver()) {
            DetailBindingBase binding = openAboutUs(app);
            assertTrue(app.texts().contains("About Us"));
            // Two items in the section give two tabs.
            assertEquals(2, binding.tabLayout.getTabCount());
            assertEquals(View.VISIBLE, binding.tabLayout.getVisibility());
            assertEquals(PAGES + "30601", shadowOf(binding.webView).getLastLoadedUrl());
            // Tapping the second tab's title loads that page in the same web view.
            app.step("text:Contact");
            assertEquals(PAGES + "30602", shadowOf(binding.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void onePageHidesTheTabsAndNoPagesShowsTheStatusText() throws Exception {
        try (AppDriver app = new AppDriver()) {
            JSONArray items = aboutUsItems(app);
            // Removing the second item leaves one page. The tabs and status text are then hidden,
            // and the single page still loads.
            items.remove(1);
            DetailBindingBase binding = openAboutUs(app);
            assertEquals(View.GONE, binding.tabLayout.getVisibility());
            assertEquals(View.GONE, binding.statusText.getVisibility());
            assertEquals(PAGES + "30601", shadowOf(binding.webView).getLastLoadedUrl());
            // With no items left, the test leaves for News and opens About Us again so the list is
            // read anew, and the status text shows.
            items.remove(0);
            app.step("text:Menu");
            app.step("text:News");
            binding = openAboutUs(app);
            assertTrue(app.texts().contains("There are no pages to show."));
        }
    }

    @Test
    public void backGoesBackInTheWebHistoryThenHome() {
        try (AppDriver app = new AppDriver()) {
            DetailBindingBase binding = openAboutUs(app);
            // When the web view reports history, back goes back one page in it and stays on the
            // pages destination.
            shadowOf(binding.webView).setCanGoBack(true);
            app.step("back");
            assertEquals(1, shadowOf(binding.webView).getGoBackInvocations());
            assertEquals(R.id.pagesFragment, app.activity.getNavController().getCurrentDestination().getId());
            shadowOf(binding.webView).setCanGoBack(false);
            // With no history, back leaves for the combined feed.
            app.step("back");
            assertEquals(R.id.combinedFeedFragment, app.activity.getNavController().getCurrentDestination().getId());
        }
    }

    @Test
    public void phoneAndPdfLinksLeaveTheWebViewOtherWebLinksStay() {
        try (AppDriver app = new AppDriver()) {
            WebView webView = openAboutUs(app).webView;
            // A true return means the fragment handled the link itself: a tel: link becomes an
            // ACTION_DIAL intent with the same URI.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:5550134400"));
            Intent dial = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:5550134400", dial.getDataString());
            // The upper-case .PDF ending is still handed to a viewer app, so the extension check
            // ignores case.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://x.example/menu.PDF"));
            assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());
            // A plain web link returns false, so the web view loads it and no activity starts.
            assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://x.example/about"));
            assertNull(shadowOf(app.activity).getNextStartedActivity());
        }
    }

    @Test
    public void theFileChooserAnswersEachRequestOnce() {
        try (AppDriver app = new AppDriver()) {
            WebView webView = openAboutUs(app).webView;
            PagesFragment fragment = (PagesFragment) app.activity.getSupportFragmentManager()
                    .findFragmentById(R.id.main_nav_host).getChildFragmentManager().getFragments().get(0);
            WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
            List<Object> first = new ArrayList<>(), second = new ArrayList<>(), third = new ArrayList<>();
            // The second request comes while the first is still open; the first callback must
            // receive exactly one null.
            assertTrue(chrome.onShowFileChooser(webView, first::add, params(new Intent(Intent.ACTION_GET_CONTENT))));
            assertTrue(chrome.onShowFileChooser(webView, second::add, params(new Intent(Intent.ACTION_GET_CONTENT))));
            // the first request, left open, is answered with no file
            assertEquals(1, first.size());
            assertNull(first.get(0));
            // only the chooser's request code (100) answers it
            fragment.onActivityResult(99, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
            assertTrue(second.isEmpty());
            // no app to choose with: a toast, and the request is not kept
            assertFalse(chrome.onShowFileChooser(webView, third::add, params(null)));
            assertEquals("No app can choose a file.", ShadowToast.getTextOfLatestToast());
            fragment.onActivityResult(100, Activity.RESULT_OK, null);
            assertTrue(third.isEmpty());
        }
    }

    /**
     * Builds chooser params whose createIntent returns the given intent. When it is null, the
     * fragment has nothing to start and shows the toast.
     */
    private static WebChromeClient.FileChooserParams params(Intent intent) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return intent; }
        };
    }

    private static DetailBindingBase openAboutUs(AppDriver app) {
        // "LES" on screen means a school is already chosen, so the school picking is skipped.
        if (!app.texts().contains("LES")) {
            app.step("text:Got it");
            app.step("text:Schools");
            app.step("text:See all schools");
            app.step("text:Lakeside Elementary");
        }
        app.step("text:Menu");
        app.step("text:About Us");
        // findBinding returns the binding of the layout that holds the web view, and the result is
        // cast to DetailBindingBase.
        return (DetailBindingBase) androidx.databinding.DataBindingUtil.findBinding(app.activity.findViewById(R.id.webView));
    }

    private static JSONArray aboutUsItems(AppDriver app) throws Exception {
        synchronized (app.server.state()) {
            // The third school's sixth section holds the About Us items.
            return app.server.state().getJSONArray("schools").getJSONObject(2).getJSONArray("sections")
                    .getJSONObject(5).getJSONArray("items");
        }
    }
}
