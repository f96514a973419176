/*
 * Tests NotificationActivity, which lists the activity items held in PlayerState. Items are built
 * from JSON with chosen timestamps, stored in PlayerState before or after the screen opens, and
 * rows are read by binding holders directly. A push message or a "notify" broadcast makes the open
 * screen reload the list.
 */
package com.bravitor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravitor.activities.AlbumTrackList;
import com.bravitor.activities.NotificationActivity;
import com.bravitor.pushNotification.PushNotificationService;
import com.bravitor.utilities.PlayerState;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.media.ActivityItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notifications list and its "ago" text. */
public class NotificationListTest extends AppTestBase {
    /**
     * One hour in milliseconds, used to back-date item times.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Gson parses lenient JSON here (unquoted keys, single-quoted strings); the album name is "A"
     * plus the id, the cover URL is empty, and time is in epoch milliseconds.
     */
    private static ActivityItem item(int id, long time) {
        return new Gson().fromJson("{AlbumID:" + id + ",AlbumName:'A" + id + "',DiscJockeyName:'DJ',message:'m',"
                + "AlbumCoverPhotoUrl:'',time:" + time + "}", ActivityItem.class);
    }

    /**
     * Creates and binds a fresh holder at position instead of waiting for layout, so any row can
     * be read whether or not it is on screen; view type 0 is the only type used.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(NotificationActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.notiRecycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder h, int id) {
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewestFirstOpensAlbumAndRefreshesOnNotify() throws Exception {
        long now = System.currentTimeMillis();
        // Items are stored oldest first, but the list shows A2, the newer one, at row 0.
        PlayerState.getInstance().setTracks(new ArrayList<>(Arrays.asList(item(1, now - 2 * HOUR), item(2, now - 3 * 60_000))));
        NotificationActivity a = start(NotificationActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.notiRecycler);
        assertEquals(2, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = row(a, 0);
        assertEquals("A2", text(first, R.id.album_name));
        assertEquals("3 min ago", text(first, R.id.notiTime));
        assertEquals("2 hours ago", text(row(a, 1), R.id.notiTime));

        // Clicking a row opens AlbumTrackList with that item's album id and name.
        first.itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumTrackList.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("AlbumID", 0));
        assertEquals("A2", open.getStringExtra("AlbumName"));

        // A push message handled by PushNotificationService adds a third item, which the open list
        // shows first.
        Robolectric.setupService(PushNotificationService.class)
                .onMessageReceived(new RemoteMessage(null, Collections.singletonMap("data", PushMessageTest.DATA)));
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("Night Drive", text(row(a, 0), R.id.album_name));
    }

    @Test
    public void agoTextShowsTheLargestWholeUnit() throws Exception {
        // The screen opens with no items, then is filled and told to reload with an explicit
        // "notify" broadcast to its own package.
        PlayerState.getInstance().setTracks(null);
        NotificationActivity a = start(NotificationActivity.class, new Intent());
        long now = System.currentTimeMillis();
        PlayerState.getInstance().setTracks(new ArrayList<>(Arrays.asList(item(1, now - 26 * HOUR), item(2, now - 3_700_000),
                item(3, now - 90_000), item(4, now - 5_000), item(5, now))));
        a.sendBroadcast(new Intent("notify").setPackage(a.getPackageName()));
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.notiRecycler)).getAdapter().getItemCount() == 5);
        // Rows run newest first with truncated whole units: 0 ms shows "1 seconds ago", 5,000 ms
        // "5 seconds", 90,000 ms (1.5 min) "1 min", 3,700,000 ms (about 1.03 h) "1 hours", 26 h "1
        // days"; unit words are never changed for singular.
        String[] expected = {"1 seconds ago", "5 seconds ago", "1 min ago", "1 hours ago", "1 days ago"};
        for (int i = 0; i < 5; i++) assertEquals(expected[i], text(row(a, i), R.id.notiTime));
    }
}
