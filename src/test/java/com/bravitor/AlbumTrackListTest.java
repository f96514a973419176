/*
 * Exercises the AlbumTrackList screen against data from the test server. It covers the track list,
 * the popup actions that queue or download a track, the whole-album download, tapping a track to
 * play it, late answers, and opening from a web link. albumOne resets PlayerState and builds the
 * intent for album 1. tracks waits for the list size, popup drives a row's overflow menu through
 * the window manager's views, and assertDownload checks the next DownloadService intent.
 * PlayerState is one shared instance, so each test sets the fields it relies on first.
 */
package com.bravitor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bravitor.activities.AlbumTrackList;
import com.bravitor.activities.MyApp;
import com.bravitor.services.DownloadService;
import com.bravitor.services.MusicPlayerService;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.PlayerState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import app.media.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AlbumTrackListTest extends AppTestBase {

    static Intent albumOne() {
        PlayerState state = PlayerState.getInstance();
        // Clears fields that an earlier test may have left, since the PlayerState instance is
        // shared across tests.
        state.setSelected(false);
        state.setImageUrl(null);
        state.setNewReleases(null);
        state.setTopAlbums(null);
        return new Intent().putExtra("AlbumID", 1).putExtra("AlbumName", "Nova Reed - Night Drive")
                .putExtra("ArtistName", "DJ Pulse").putExtra("TotalStreams", "120").putExtra("DjId", 1).putExtra("ArtId", 0)
                .putExtra("ImageUrl", "http://media-host.example/Uploads/Albums/1.jpg").putExtra("dStatus", true);
    }

    static RecyclerView tracks(AlbumTrackList screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for an exact count, so the test also confirms the size of the answer it waited
        // for.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Opens a track row's popup menu and picks an item in it. */
    static void popup(RecyclerView list, int row, int item) {
        Rows.row(list, row).findViewById(R.id.overflow).performClick();
        // The popup menu is added as a window of its own, so the newest window view is taken to be
        // the menu just opened.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(((Activity) list.getContext()).getWindowManager())).getViews();
        ListView menu = Rows.find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < menu.getCount(); i++)
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == item) menu.performItemClick(null, i, 0);
    }

    static String text(AlbumTrackList screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void albumShowsTracksPlaysQueuesAndDownloads() throws Exception {
        AppUtils session = login();
        MyApp.setStorageType("internal");
        // Registers 1 << 20 blocks for the data directory, half of them free and available, so a
        // space check with internal storage can pass.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        AlbumTrackList screen = start(AlbumTrackList.class, albumOne());
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // Clicks the decor views with ids 1, 2 and 3 in turn; the asserts below expect the third
        // click to remove its view and to store "false" under "tracks".
        for (int step = 1; step <= 3; step++) decor.findViewById(step).performClick();
        assertNull(decor.findViewById(3));
        assertEquals("false", session.getSessionValue("tracks"));

        RecyclerView list = tracks(screen, 3);
        // The toolbar shows the part of the AlbumName extra after the artist prefix, while
        // album_name shows the ArtistName extra.
        assertEquals("Night Drive", text(screen, R.id.toolbarTitle).trim());
        assertEquals("DJ Pulse", text(screen, R.id.album_name));
        assertEquals("120 Streams", text(screen, R.id.stream));
        assertEquals("3 Songs", text(screen, R.id.no_songs));

        PlayerState state = PlayerState.getInstance();
        List<Track> queue = new ArrayList<>();
        queue.add(new Track(9, "Other", 0, "", 901, false, "Playing", "u"));
        state.setSelected(true);
        state.setSelectedIndex(0);
        // A one-track queue with index 0 selected makes "Playing" the current track for the popup
        // actions that follow.
        state.setRecentAlbums(queue);
        popup(list, 1, R.id.addTo);
        popup(list, 2, R.id.playNext);
        // Add-to appends row 1 (Night Drive) at the end, and play-next inserts row 2 (City Lights)
        // right after the current track, so the queue reads Playing, City Lights, Night Drive and
        // the limit grows to 3.
        assertEquals("Playing City Lights Night Drive", queue.get(0).getTitle() + " " + queue.get(1).getTitle() + " " + queue.get(2).getTitle());
        assertEquals(3, state.getLimit());

        screen.findViewById(R.id.downloadAlbum).performClick();
        assertDownload(screen, "Intro");
        // The whole-album download adds all three tracks to the new-releases list and starts the
        // service for the first one; a single-row download then adds a fourth.
        assertEquals(3, state.getNewReleases().size());
        popup(list, 2, R.id.download);
        assertDownload(screen, "City Lights");
        assertEquals(4, state.getNewReleases().size());

        Rows.row(list, 2).findViewById(R.id.trackClick).performClick();
        // Tapping a row starts MusicPlayerService with the row's title and a full URL whose space
        // is percent-encoded, and makes that row the selected one.
        Intent play = shadowOf(screen).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), play.getComponent().getClassName());
        Bundle data = play.getBundleExtra("data");
        assertEquals("City Lights", data.getString("title"));
        assertEquals("http://music-site.example/Uploads/Tracks/1/City%20Lights.mp3", data.getString("url"));
        assertEquals(2, state.getSelectedIndex());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.floating).getVisibility());

        // The tap left the queue as Intro, Night Drive, City Lights with index 2. Play-next on
        // Intro removes it from the front, which shifts the current index to 1, and then reinserts
        // it after City Lights.
        popup(list, 0, R.id.playNext);
        queue = state.getRecentAlbums();
        assertEquals("Night Drive City Lights Intro", queue.get(0).getTitle() + " " + queue.get(1).getTitle() + " " + queue.get(2).getTitle());
        assertEquals(1, state.getSelectedIndex());
        // The rows on screen keep their album order; only the play queue changed.
        assertEquals("Intro", ((TextView) Rows.row(list, 0).findViewById(R.id.title)).getText().toString());

        // Asking to play the current track next must leave both the queue and the index as they
        // were.
        popup(list, 2, R.id.playNext); // the one playing
        assertEquals("Night Drive City Lights Intro", queue.get(0).getTitle() + " " + queue.get(1).getTitle() + " " + queue.get(2).getTitle());
        assertEquals(1, state.getSelectedIndex());
    }

    @Test
    public void albumDownloadGoesAheadOfFinishedOnes() throws Exception {
        login();
        MyApp.setStorageType("internal");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Intent album = albumOne();
        List<Track> finished = new ArrayList<>();
        // Forty finished entries, each at position 100, form the top list. The album's three
        // tracks must be inserted ahead of them, which moves "Done 0" from index 0 to 3.
        for (int i = 0; i < 40; i++) {
            finished.add(new Track(9, "Other", 0, "", 900 + i, false, "Done " + i, "u"));
            finished.get(i).setPosition(100);
        }
        PlayerState.getInstance().setTopAlbums(finished);
        PlayerState.getInstance().setNewReleases(new ArrayList<>());
        AlbumTrackList screen = start(AlbumTrackList.class, album);
        tracks(screen, 3);
        screen.findViewById(R.id.downloadAlbum).performClick();
        assertEquals("Intro", finished.get(0).getTitle());
        assertEquals("Done 0", finished.get(3).getTitle());
    }

    @Test
    public void laterAnswersReplaceTheListWithoutBrokenEntriesAndAreDroppedOnceLeft() throws Exception {
        ActivityController<AlbumTrackList> controller = Robolectric.buildActivity(AlbumTrackList.class, albumOne()).setup();
        AlbumTrackList screen = controller.get();
        RecyclerView list = tracks(screen, 3);
        // The first entry is complete. The second copies it with a null TrackUrl, which the screen
        // must drop, leaving one row.
        JSONArray answer = new JSONArray().put(new JSONObject().put("AlbumID", 1).put("Artists", "Nova Reed").put("DjID", 1)
                .put("TrackDescription", "").put("TrackTitle", "Outro").put("TrackUrl", "/Outro.mp3").put("TrackStatus", true).put("TrackID", 9));
        answer.put(new JSONObject(answer.getJSONObject(0).toString()).put("TrackTitle", "No link").put("TrackUrl", null));
        // The answer is passed straight to the data callback with the "loadtrack" tag, without
        // going through the network.
        screen.onData(new JSONObject().put("LoadTracksByAlbumResult", answer).toString(), "loadtrack");
        tracks(screen, 1);
        assertEquals("Outro", ((TextView) Rows.row(list, 0).findViewById(R.id.title)).getText().toString());
        // After destroy, a late album-details answer must be ignored; the test passes as long as
        // handling it throws nothing.
        controller.pause().stop().destroy();
        screen.onData("{LoadAlbumDetailsResult:[{AlbumCoverPhotoUrl:'/c.jpg',DJID:1,AlbumName:'Nova Reed - Night Drive',"
                + "DiscJockeyName:'DJ Pulse',Artists:'Nova Reed',TotalStreams:120,TrackCount:3}]}", "loadalbum");
    }

    private static void assertDownload(AlbumTrackList screen, String name) {
        Intent download = shadowOf(screen).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(name, download.getStringExtra("name"));
        // The service gets the path relative to the server with spaces encoded, and the artist
        // comes from the track ("Nova Reed") and not from the ArtistName extra.
        assertEquals("/Uploads/Tracks/1/" + name.replace(" ", "%20") + ".mp3", download.getStringExtra("url"));
        assertEquals("Nova Reed", download.getStringExtra("artist"));
    }

    @Test
    public void albumLinkLoadsItsDetailsFirst() throws Exception {
        AlbumTrackList screen = start(AlbumTrackList.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://music-site.example/albums.aspx?AlbumID=6")));
        tracks(screen, 3);
        assertEquals("Lina Park - Glasshouse", text(screen, R.id.toolbarTitle));
        assertEquals("Lina Park", text(screen, R.id.album_name));
        assertEquals("55 Streams", text(screen, R.id.stream));
        // When the screen is opened from a link, no view with id 1 is added.
        assertNull(screen.getWindow().getDecorView().findViewById(1));
    }
}
