/*
 * Robolectric tests on a medium-height screen for a school's paged forms list: scrolling to the
 * end of the list loads the next page, and search narrows the list or restores it when the query
 * is cleared. openForms steps from the school list into the middle school's forms section and is
 * public and static. search types a query and waits out the pause before the search runs. Each
 * test owns its driver in a try-with-resources block.
 */
package com.branelor.media.forms_v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.AppDriver;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class FormsV2ListFragmentTest {

    /** Opens the middle school's forms section from the sections menu. */
    public static AppDriver openForms() {
        AppDriver app = new AppDriver();
        app.step("text:Got it");
        app.step("text:Schools");
        app.step("text:See all schools");
        app.step("text:Springdale Middle School");
        app.step("text:Menu");
        app.step("text:Forms");
        return app;
    }

    /** Types into the search field and lets the search start once typing pauses. */
    private static void search(AppDriver app, String text) {
        app.step("type:search_src_text=" + text);
        // Advancing the main looper by a second lets any delayed search task run, and settle then
        // lets the results bind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle();
    }

    @Test
    public void scrollingLoadsTheNextPage() {
        try (AppDriver app = openForms()) {
            RecyclerView list = app.activity.findViewById(R.id.rv_forms_list);
            assertTrue(app.texts().contains("Field Trip Permission Slip"));
            // The first page holds 10 forms; scrolling to the last one (position 9) loads the next
            // page, bringing the total to 13.
            assertEquals(10, list.getAdapter().getItemCount());
            list.scrollToPosition(9);
            app.settle();
            assertEquals(13, list.getAdapter().getItemCount());
            list.scrollToPosition(12);
            app.settle();
            assertTrue(app.texts().contains("Sports Physical Form"));
        }
    }

    @Test
    public void searchNarrowsTheListAndClearingRestoresIt() {
        try (AppDriver app = openForms()) {
            RecyclerView list = app.activity.findViewById(R.id.rv_forms_list);
            app.step("click:menu_search");
            search(app, "trip");
            // A query matching one title leaves a single row.
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(app.texts().contains("Field Trip Permission Slip"));
            search(app, "nothing like this");
            assertTrue(app.texts().contains("No forms found"));
            // An empty query returns the unfiltered first page of 10 and hides the empty text
            // again.
            search(app, "");
            assertEquals(10, list.getAdapter().getItemCount());
            assertFalse(app.texts().contains("No forms found"));
        }
    }
}
