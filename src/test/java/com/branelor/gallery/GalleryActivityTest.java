/*
 * Follows a photo tap in the combined feed through to the gallery. It checks the intent the feed
 * starts, then builds GalleryActivity from that intent and checks its counter, paging and close
 * button. Before the driver starts, the stub server is started, a device id is stored in
 * preferences and the server is told which school that device has active, so the feed opens on
 * that school.
 */
package com.branelor.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.MainActivityTest;
import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import stubs.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** Lakeside's combined feed: a tap on a post's second photo opens the gallery there; it swipes and closes. */
    @Test
    public void aPhotoTapOpensTheGalleryAtThatPhoto() throws Exception {
        SchoolServer.ensureStarted(AppDriver.PORT);
        RuntimeEnvironment.getApplication().getSharedPreferences("school_app", Context.MODE_PRIVATE)
                .edit().putString("device_id", "gallery-phone").commit();
        // Sets the active school for the device id stored just above, so the app's first load gets
        // that school's feed.
        MainActivityTest.post("devices/gallery-phone/active-school", "{\"schoolId\":3}");
        Intent intent;
        try (AppDriver app = new AppDriver()) {
            ViewGroup pager = app.activity.findViewById(R.id.vp_live_feed_list_item_media);
            // The pager's first child is its internal RecyclerView, which lets the test scroll to
            // and click a page's holder directly.
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            pages.scrollToPosition(1);
            app.settle();
            pages.findViewHolderForAdapterPosition(1).itemView.performClick();
            app.settle();
            // The started intent is captured before the driver closes and checked afterwards.
            intent = shadowOf(app.activity).getNextStartedActivity();
        }
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 is the tapped second photo, and the intent carries both photo URLs in feed
        // order.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertArrayEquals(new String[] {"http://127.0.0.1:8765/photos/1200x800/c0392b.png",
                "http://127.0.0.1:8765/photos/600x900/8e44ad.png"}, intent.getStringArrayExtra("photoUrls"));

        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        GalleryActivity gallery = controller.get();
        // The counter is one-based: position 1 shows 2/2, and moving to page 0 shows 1/2.
        assertEquals("2/2", gallery.binding.tvGalleryCounter.getText().toString());
        gallery.binding.vpGalleryActivity.setCurrentItem(0);
        assertEquals("1/2", gallery.binding.tvGalleryCounter.getText().toString());
        gallery.binding.fabGalleryActivityClose.performClick();
        assertTrue(gallery.isFinishing());
    }
}
