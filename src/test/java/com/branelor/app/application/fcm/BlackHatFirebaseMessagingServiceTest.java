/*
 * Hands RemoteMessages directly to a Robolectric-built messaging service and inspects what it
 * posts through the shadow NotificationManager. A notification's tap intent is replayed as the
 * launch intent of a fresh AppDriver to see where it lands. The token tests poll the server's JSON
 * state, because uploads reach it on other threads.
 */
package com.branelor.app.application.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branelor.app.AppDriver;
import com.branelor.app.main.activity.RoomsModeTest;
import com.branelor.springdale.R;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlackHatFirebaseMessagingServiceTest {

    @Test
    public void aPushIsPostedAndItsTapOpensItsSchoolsNotifications() throws Exception {
        // Declared outside the first block so the tap intent outlives that driver and can start
        // the second.
        Intent tap;
        try (AppDriver app = new AppDriver()) {
            Notification notification = push(message("Snow day", "Buses run an hour late", "3"));
            assertEquals("Snow day", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Buses run an hour late", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Pushes are posted on the channel with id "Default".
            assertEquals("Default", notification.getChannelId());
            // The shadow exposes the Intent that the PendingIntent wraps, which is what tapping
            // would start.
            tap = shadowOf(notification.contentIntent).getSavedIntent();
        }
        try (AppDriver app = new AppDriver(tap)) {
            // The school id "3" carried by the push becomes the active school on launch.
            assertEquals(3, device(app).getInt("activeSchoolId"));
            assertTrue(app.texts().contains("LES"));
            assertEquals(R.id.notificationsFragment, app.activity.getNavController().getCurrentDestination().getId());
            // a push without content stays in media mode
            assertFalse(app.activity.getViewModel().isRoomsMode().getValue());
        }
    }

    @Test
    public void eachPushKeepsItsOwnSchoolAndWithoutATitleShowsTheAppsName() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Intent first = shadowOf(push(message(null, "Early dismissal", "3")).contentIntent).getSavedIntent();
            Thread.sleep(5);
            Notification second = push(message(null, "PTA meeting", "1"));
            assertEquals(app.activity.getString(R.string.app_name),
                    second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // The first intent still carries 3 after the second push, so each PendingIntent keeps
            // its own extras. The string school id arrives here as a long extra.
            assertEquals(3L, first.getLongExtra("open_notifications_section", 0L));
            assertEquals(1L, shadowOf(second.contentIntent).getSavedIntent().getLongExtra("open_notifications_section", 0L));
        }
    }

    @Test
    public void aNewTokenReachesTheServer() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Robolectric.buildService(BlackHatFirebaseMessagingService.class).create().get().onNewToken("token-1");
            // Polls for up to 200 × 25 ms = 5 s until the device entry gains a pushToken.
            for (int i = 0; i < 200 && !device(app).has("pushToken"); i++) Thread.sleep(25);
            assertEquals("token-1", device(app).getString("pushToken"));
        }
    }

    @Test
    public void signedInANewTokenReplacesTheUsersOldOne() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Signs in through the helper from RoomsModeTest, so the tokens land on that user's
            // server record.
            RoomsModeTest.logIn(app, "sofia.lopez@example.org", "sofia2026");
            BlackHatFirebaseMessagingService service = Robolectric.buildService(BlackHatFirebaseMessagingService.class).create().get();
            service.onNewToken("token-1");
            assertEquals("[\"token-1\"]", pushTokens(app, "[\"token-1\"]"));
            service.onNewToken("token-2");
            // The expected single-element array shows the new token replaces the old one rather
            // than being appended.
            assertEquals("[\"token-2\"]", pushTokens(app, "[\"token-2\"]"));
        }
    }

    /** The signed-in user's push tokens on the server, once they read [expected] (5 s at most). */
    private static String pushTokens(AppDriver app, String expected) throws Exception {
        // Sleeps before each read, so even a value that is already there costs one 25 ms wait.
        String tokens = null;
        for (int i = 0; i < 200 && !expected.equals(tokens); i++) {
            Thread.sleep(25);
            synchronized (app.server.state()) {
                JSONArray users = app.server.state().getJSONArray("users");
                for (int u = 0; u < users.length(); u++) {
                    // optJSONArray gives null when the user has no tokens, which String.valueOf
                    // turns into "null". A read that never matches returns the last value, so the
                    // assertion shows what was actually stored.
                    if (users.getJSONObject(u).getInt("id") == 503) tokens = String.valueOf(users.getJSONObject(u).optJSONArray("pushTokens"));
                }
            }
        }
        return tokens;
    }

    private static RemoteMessage message(String title, String body, String schoolId) {
        Bundle bundle = new Bundle();
        // The notification keys are added only with a title. A null title gives a message without
        // one, which test 548 expects to fall back to the app's name.
        if (title != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
        }
        // The body travels as the "message" data entry, and the school id as
        // "secondary_organization_id".
        bundle.putString("message", body);
        bundle.putString("secondary_organization_id", schoolId);
        return new RemoteMessage(bundle);
    }

    /** Delivers the message to the service; returns the notification it posted. */
    private static Notification push(RemoteMessage message) {
        // A new service is built for each push.
        BlackHatFirebaseMessagingService service = Robolectric.buildService(BlackHatFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Snapshots the notifications already posted, so the one returned is the one this message
        // added.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        service.onMessageReceived(message);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (!before.contains(notification)) return notification;
        }
        // Reached when delivering the message posted nothing new.
        throw new AssertionError("no notification posted");
    }

    private static JSONObject device(AppDriver app) throws Exception {
        // The server state is read under its lock, as in the other tests.
        synchronized (app.server.state()) {
            return app.server.state().getJSONObject("devices")
                    .getJSONObject(app.activity.getViewModel().preferences.getDeviceId());
        }
    }
}
