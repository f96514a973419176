/*
 * Drives PushNotificationService with two kinds of message and checks what each leaves behind. A
 * plain-text message posts the small notification, which opens NotificationActivity and stores
 * nothing. A data payload is parsed into one ActivityItem kept in PlayerState and posts a
 * notification stamped with the payload's timestamp. A payload with a cover URL must post the
 * big-picture notification, and falls back to the small one when the image can't be fetched.
 */
package com.bravitor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bravitor.activities.NotificationActivity;
import com.bravitor.pushNotification.PushNotificationService;
import com.bravitor.utilities.PlayerState;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import app.media.ActivityItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: notification and data payloads. */
public class PushMessageTest extends AppTestBase {
    /**
     * Data payload JSON with an empty cover URL; the second test swaps that empty value for an
     * image path on the test API.
     */
    static final String DATA = "{\"AlbumName\":\"Night Drive\",\"AlbumID\":7,\"DiscJockeyName\":\"DJ Kay\",\"message\":\"Out now\","
            + "\"AlbumCoverPhotoUrl\":\"\",\"timestamp\":\"2024-05-01 10:00:00\",\"AlbumReleaseDate\":\"05/01/2024\"}";

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into the text null, so an absent title fails the
        // comparison instead of throwing.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void messageShowsNotificationDataIsStoredAndNotifyIsBroadcast() throws Exception {
        // Cleared first, so the null check below shows that the text-only message stored no
        // tracks.
        PlayerState.getInstance().setTracks(null);
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        PushNotificationService service = Robolectric.setupService(PushNotificationService.class);

        service.onMessageReceived(new RemoteMessage("New mixtape out", null));
        Notification n = nm.getNotification(R.integer.small_noti_id);
        assertEquals("slappin", text(n, Notification.EXTRA_TITLE));
        assertEquals("New mixtape out", text(n, Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("New mixtape out", open.getStringExtra("message"));
        assertNull(PlayerState.getInstance().getTracks());

        // Taken before the data message, so the stored item's receive time can be checked as not
        // earlier than this.
        long before = System.currentTimeMillis();
        service.onMessageReceived(new RemoteMessage(null, Collections.singletonMap("data", DATA)));
        List<ActivityItem> items = PlayerState.getInstance().getTracks();
        assertEquals(1, items.size());
        ActivityItem item = items.get(0);
        assertEquals(7, item.getAlbumId());
        assertEquals("Night Drive", item.getAlbumName());
        assertEquals("DJ Kay", item.getDjName());
        assertTrue(item.getTime() >= before);
        n = nm.getNotification(R.integer.small_noti_id);
        assertEquals("Night Drive", text(n, Notification.EXTRA_TITLE));
        assertEquals("Out now", text(n, Notification.EXTRA_TEXT));
        // The expected time is parsed by a pattern with no zone, so it is read in the JVM's
        // default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-01 10:00:00").getTime(), n.when);

        // Counts only notify broadcasts aimed at this app's package; the two messages together
        // must have sent two.
        int notifies = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("notify".equals(i.getAction()) && app.getPackageName().equals(i.getPackage())) notifies++;
        }
        assertEquals(2, notifies);
    }

    @Test
    public void messageWithCoverShowsBigPicture() throws Exception {
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        PushNotificationService service = Robolectric.setupService(PushNotificationService.class);
        String data = DATA.replace("\"AlbumCoverPhotoUrl\":\"\"", "\"AlbumCoverPhotoUrl\":\"" + api.url() + "/Uploads/Albums/1.jpg\"");
        // The message is handled off the main thread, as the messaging library delivers it, and
        // the test waits until that thread has ended before reading the notification.
        Thread t = new Thread(() -> service.onMessageReceived(new RemoteMessage(null, Collections.singletonMap("data", data))));
        t.start();
        waitFor(() -> !t.isAlive());
        Notification n = nm.getNotification(R.integer.big_noti_id);
        assertNotNull("no big-picture notification", n);
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Out now", text(n, Notification.EXTRA_SUMMARY_TEXT));

        // When this cover cannot be loaded, the small notification must still be posted.
        String missing = DATA.replace("\"AlbumCoverPhotoUrl\":\"\"", "\"AlbumCoverPhotoUrl\":\"" + api.url() + "/Uploads/Albums/404.jpg\"");
        Thread u = new Thread(() -> service.onMessageReceived(new RemoteMessage(null, Collections.singletonMap("data", missing))));
        u.start();
        waitFor(() -> !u.isAlive());
        assertNotNull("no notification when the cover fails", nm.getNotification(R.integer.small_noti_id));
    }
}
