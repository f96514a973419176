/*
 * Tests NotificationReceiver, which turns notification buttons, connectivity changes and download
 * progress into broadcasts, service starts and stops, and changes to the shared player state. Each
 * check sends an intent, calls run(10) so the receiver's work completes, then reads the latest
 * broadcast or started service and the state. Playback state is prepared through playing; the
 * download queue (newReleases) and history (topAlbums) are set directly.
 */
package com.bravitor;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.bravitor.myMusic.TrackParcel;
import com.bravitor.receiver.NotificationReceiver;
import com.bravitor.services.DownloadService;
import com.bravitor.services.MusicPlayerService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.media.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationReceiverTest extends PlayerTestBase {
    /**
     * The middle track's artist is the string "null", yet the NEXT broadcast for it carries "Nova
     * Reed", the artist set on the state.
     */
    private final List<Track> album = Arrays.asList(track(1, "Intro", "Nova Reed"), track(1, "Night Drive", "null"), track(1, "City Lights", "Nova Reed"));

    /**
     * Addresses the intent to NotificationReceiver explicitly and calls run(10) before the caller
     * asserts.
     */
    private void press(String action) {
        app.sendBroadcast(new Intent(action).setClass(app, NotificationReceiver.class));
        run(10);
    }

    private void progress(int position, String label) {
        TrackParcel p = new TrackParcel();
        p.setPosition(position);
        p.setLabel(label);
        app.sendBroadcast(new Intent("message_progress").putExtra("download", p));
        run(10);
    }

    private String command() {
        return lastBroadcast("playandpause").getStringExtra("palyAndpause");
    }

    /**
     * Puts the state into "album playing at index" form; the receiver reads the track list, artist
     * and index from here.
     */
    private void playing(int index) {
        state.setRecentAlbums(album);
        state.setSelected(true);
        state.setLoading(true);
        state.setArtist("Nova Reed");
        state.setSelectedIndex(index);
    }

    @Test
    public void notificationButtonsConnectivityAndFinishedDownloadsDriveTheApp() {
        playing(0);
        // NEXT from index 0 moves the index to 1 and broadcasts "next" with that track's url,
        // title and artist.
        press("NEXT");
        Bundle data = lastBroadcast("playandpause").getBundleExtra("data");
        assertEquals("next", command());
        assertEquals(album.get(1).getUrl(), data.getString("url"));
        assertEquals("Night Drive", data.getString("title"));
        assertEquals("Nova Reed", data.getString("artist"));
        assertEquals(1, state.getSelectedIndex());
        press("BACK");
        assertEquals(album.get(0).getUrl(), lastBroadcast("playandpause").getBundleExtra("data").getString("url"));
        assertEquals(0, state.getSelectedIndex());
        // PAUSE marks the state loaded and PLAY clears it, so loaded tracks the paused condition.
        press("PAUSE");
        assertEquals("pause", command());
        assertTrue(state.isLoaded());
        press("PLAY");
        assertEquals("play", command());
        assertFalse(state.isLoaded());
        // CLOSE stops MusicPlayerService and leaves the state loaded.
        press("CLOSE");
        assertEquals(MusicPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(state.isLoaded());

        // With MusicPlayerService reported as running and no active network, a connectivity change
        // pauses playback, clears loading and sets loaded.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MusicPlayerService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        state.setLoaded(false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(10);
        assertFalse(state.isLoading());
        assertEquals("pause", command());
        assertTrue(state.isLoaded());

        Track next = track(2, "Low Tide", "Nova Reed");
        next.setCoverUrl("http://music-site.example/Uploads/Albums/2.jpg");
        state.setNewReleases(new ArrayList<>(Arrays.asList(album.get(2), next)));
        state.setTopAlbums(new ArrayList<>(Arrays.asList(album.get(2), next)));
        // A "success" at 100 removes the finished head from both queue and history, then starts
        // DownloadService for the next track with its artist, title, cover and a url whose space
        // is encoded as "%20".
        progress(100, "success");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("Nova Reed", started.getStringExtra("artist"));
        assertEquals("Low Tide", started.getStringExtra("name"));
        assertEquals("/Uploads/Tracks/2/Low%20Tide.mp3", started.getStringExtra("url"));
        assertEquals(next.getCoverUrl(), started.getStringExtra("image"));
        assertEquals(Collections.singletonList(next), state.getNewReleases());
        assertEquals(Collections.singletonList(next), state.getTopAlbums());
        assertTrue(lastBroadcast("downloadSuccess") != null);
    }

    @Test
    public void nextAfterLastAndBackBeforeFirstCloseThePlayer() {
        // At the last index NEXT, and at index 0 BACK, send CLOSE rather than a playandpause
        // command, and the index stays put.
        playing(2);
        press("NEXT");
        assertNull(lastBroadcast("playandpause"));
        assertTrue(lastBroadcast("CLOSE") != null);
        assertTrue(state.isLoaded());
        // Cleared so the second half's checks see only the BACK press's broadcasts.
        shadowOf(app).clearBroadcastIntents();
        playing(0);
        press("BACK");
        assertNull(lastBroadcast("playandpause"));
        assertTrue(lastBroadcast("CLOSE") != null);
        assertEquals(0, state.getSelectedIndex());
    }

    @Test
    public void failedDownloadGoesToTheEndAndCancelLeavesTheQueue() {
        Track a = track(1, "Intro", "Nova Reed"), b = track(1, "City Lights", "Nova Reed");
        state.setNewReleases(new ArrayList<>(Arrays.asList(a, b)));
        state.setTopAlbums(new ArrayList<>(Arrays.asList(a, b)));
        // A failure at 37 moves the failed track to the end of history with position 101 and
        // starts the next queued track.
        progress(37, "failed");
        assertEquals(Arrays.asList(b, a), state.getTopAlbums());
        assertEquals(101, a.getPosition());
        assertEquals("City Lights", shadowOf(app).getNextStartedService().getStringExtra("name"));
        // Cancel empties the queue, keeps the history order and starts no service.
        progress(0, "cancel");
        assertEquals(Arrays.asList(b, a), state.getTopAlbums());
        assertTrue(state.getNewReleases().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
