/*
 * Robolectric tests of the staff directory: the list, search, the filter and its reset, and each
 * member's bottom sheet with Call, Email and Website actions. openStaff builds a fresh driver on
 * the staff destination; each test closes it with try-with-resources. answer acts as the system's
 * reply to the sheet's CALL_PHONE request, and sheet finds the bottom sheet among the nav host's
 * children. destination reads the current navigation destination, which shows whether an action
 * closed the sheet.
 */
package com.branelor.media.staff.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import staff.StaffFilterResetListener;

import java.util.List;

/** The staff directory of Springdale High; a tall screen, so that the sections menu shows Staff. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StaffFragmentTest {

    /**
     * Unlike Settings, the staff screen needs no second "Got it".
     */
    private static AppDriver openStaff() {
        AppDriver app = new AppDriver();
        app.step("text:Got it");
        app.step("text:Menu");
        app.step("text:Staff");
        return app;
    }

    private static int destination(AppDriver app) {
        return app.activity.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void theDirectoryListsItsMembersAndSearchNarrowsIt() {
        try (AppDriver app = openStaff()) {
            assertEquals(R.id.staffFragment, destination(app));
            // First and last names show as separate texts, so each is checked on its own.
            assertTrue(app.texts().containsAll(List.of("Karen", "Whitfield", "Principal", "Linda", "Chemistry Teacher")));
            // the default avatar URL leaves the initials
            ImageView avatar = ((RecyclerView) app.activity.findViewById(R.id.rv_staff_list)).getChildAt(0)
                    .findViewById(R.id.iv_staff_avatar);
            // The avatar's drawable keeps its initials in a field named text, read by reflection;
            // Karen Whitfield gives "KW".
            assertEquals("KW", ReflectionHelpers.getField(avatar.getDrawable(), "text"));
            // a row spans the list, as its layout asks
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) avatar.getParent()).getLayoutParams().width);

            // search hides the filter item; a search with no match shows the empty text
            app.step("click:menu_search");
            // A null lookup means the filter item's view is not in the hierarchy while search is
            // open.
            assertNull(app.activity.findViewById(R.id.menu_filter));
            app.step("type:search_src_text=chem");
            assertTrue(app.texts().contains("Linda"));
            assertFalse(app.texts().contains("Karen"));
            app.step("type:search_src_text=nobody");
            assertTrue(app.texts().contains("No staff members found"));

            // back only closes the search: the filter item is back and the query cleared
            app.step("back");
            assertEquals(R.id.staffFragment, destination(app));
            assertTrue(app.activity.findViewById(R.id.menu_filter) != null);
            assertTrue(app.texts().containsAll(List.of("Karen", "Linda")));
        }
    }

    @Test
    public void aFilterNarrowsTheListAndTheResetShowsAll() {
        try (AppDriver app = openStaff()) {
            app.step("click:menu_filter");
            app.step("text:Teachers");
            assertTrue(app.texts().containsAll(List.of("Linda", "Marcus")));
            assertFalse(app.texts().contains("Karen"));
            // The filter item's background is fully opaque (alpha 255) while a filter is on, and
            // drops to 25 after the reset.
            assertEquals(255, app.activity.findViewById(R.id.menu_filter).getBackground().getAlpha());
            // the dialog's reset (Done with none chosen)
            new StaffFilterResetListener((StaffFragment) app.activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                    .getChildFragmentManager().getPrimaryNavigationFragment()).invoke();
            // settle lets the list redraw before the full list is checked.
            app.settle();
            assertTrue(app.texts().containsAll(List.of("Karen", "Linda")));
            assertEquals(25, app.activity.findViewById(R.id.menu_filter).getBackground().getAlpha());
        }
    }

    @Test
    public void aRowsSheetOffersItsMembersActionsAndCallsOnceAllowed() {
        try (AppDriver app = openStaff()) {
            // no phone, an invalid email: only the website
            app.step("text:Linda");
            assertTrue(app.texts().contains("Website"));
            // Linda's sheet offers neither Call nor Email.
            assertFalse(app.texts().contains("Call") || app.texts().contains("Email"));
            app.step("back");
            // a tagged email and a link in an anchor: three buttons, the first across both columns
            app.step("text:Karen");
            assertEquals(R.id.staffDetailFragment, destination(app));
            assertTrue(app.texts().containsAll(List.of("Principal", "555-0101", "Call", "Email", "Website")));
            // The button grid is in the sheet's own view, found through sheet.
            RecyclerView buttons = sheet(app).requireView().findViewById(R.id.rv_staff_buttons);
            GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) buttons.getLayoutManager()).getSpanSizeLookup();
            assertEquals(2, spans.getSpanSize(0));
            assertEquals(1, spans.getSpanSize(1));

            // refused: nothing starts and the sheet stays; granted: the call starts and the sheet closes
            app.step("text:Call");
            // When permission is refused, answer has already checked that nothing else started,
            // and the sheet stays open.
            answer(app, PackageManager.PERMISSION_DENIED);
            assertEquals(R.id.staffDetailFragment, destination(app));
            app.step("text:Call");
            // The shadow grants the permission so the activity's own check passes too. The result
            // then reports it granted, the call starts with tel:555-0101, and the sheet closes.
            shadowOf(app.activity).grantPermissions(Manifest.permission.CALL_PHONE);
            answer(app, PackageManager.PERMISSION_GRANTED);
            Intent call = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:555-0101", call.getDataString());
            assertEquals(R.id.staffFragment, destination(app));
        }
    }

    @Test
    public void emailStartsAMessageAndWebsiteOpensTheWebView() {
        try (AppDriver app = openStaff()) {
            app.step("text:Karen");
            app.step("text:Email");
            Intent email = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            // Email starts an ACTION_SENDTO to the member's mailto address and closes the sheet.
            assertEquals("mailto:kwhitfield@springdale.k12.example", email.getDataString());
            assertEquals(R.id.staffFragment, destination(app));

            app.step("text:Marcus");
            app.step("text:Website");
            // Website navigates inside the app to the web view destination, passing the link as
            // the "url" argument.
            assertEquals(R.id.webViewFragment, destination(app));
            assertEquals("https://springdale.k12.example/bell",
                    app.activity.getNavController().getCurrentBackStackEntry().getArguments().getString("url"));
        }
    }

    /** The system's answer to the sheet's request for the call permission: nothing else starts before it. */
    private static void answer(AppDriver app, int result) {
        // The last request must ask for CALL_PHONE first, and the only started intent must be the
        // permission request itself.
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app.activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(app.activity).getNextStartedActivity());
        // The extras use the names the framework reads a permission result from: the requested
        // names and one result for CALL_PHONE.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
        // dispatchRequestPermissionsResult is called by reflection with the request's own code, so
        // the result reaches the same handler as a real reply.
        ReflectionHelpers.callInstanceMethod(Activity.class, app.activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        // settle runs any navigation the result triggers before the caller checks the destination.
        app.settle();
    }

    private static Fragment sheet(AppDriver app) {
        Fragment host = app.activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // The first StaffDetailBottomSheet child is returned; when none is shown, the test fails
        // with "no staff sheet".
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof com.branelor.media.staff.ui.details.StaffDetailBottomSheet) return fragment;
        }
        throw new AssertionError("no staff sheet");
    }
}
