/*
 * Exercises the two tabs of MyFavoriteMusic: the local track list read from MP3 files on disk, and
 * the download history. Tests write real tagged MP3s into the music directory, open the activity,
 * and reach each tab's views through the fragment, page, songList and row helpers. The shared
 * player state (state) is set before the activity opens and read afterwards to check queue and
 * selection changes. Rows are looked up only after waiting for their holders, because the lists
 * fill asynchronously.
 */
package com.bravitor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravitor.activities.MyApp;
import com.bravitor.myMusic.DownloadHistoryFragment;
import com.bravitor.myMusic.MusicListFragment;
import com.bravitor.myMusic.MyFavoriteMusic;
import com.bravitor.myMusic.TrackParcel;
import com.bravitor.services.DownloadService;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.media.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyMusicTest extends PlayerTestBase {

    /**
     * Fetches the Intro track from the test API server into a sibling ".raw" file, tags it with an
     * ID3v2.4 title and artist, and saves the result at file. Mp3File saves to a path other than
     * the one it read, which is why the raw copy exists; the copy is deleted afterwards.
     */
    private void saveTrack(File file, String title, String artist) throws Exception {
        File raw = new File(file.getPath() + ".raw");
        try (InputStream in = new URL(api.url() + "/Uploads/Tracks/1/Intro.mp3").openStream()) {
            Files.copy(in, raw.toPath());
        }
        Mp3File mp3 = new Mp3File(raw);
        ID3v24Tag tag = new ID3v24Tag();
        tag.setTitle(title);
        tag.setArtist(artist);
        mp3.setId3v2Tag(tag);
        mp3.save(file.getPath());
        raw.delete();
    }

    /**
     * Returns the first attached fragment of the requested type; an AssertionError naming the type
     * replaces a null return, so a missing tab fails at the lookup rather than later.
     */
    private static <T extends Fragment> T fragment(MyFavoriteMusic music, Class<T> type) {
        for (Fragment f : music.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    private View page(MyFavoriteMusic music, Class<? extends Fragment> type) {
        return fragment(music, type).getView();
    }

    /**
     * Setting the search text re-filters the list, so each call both applies a filter and returns
     * the list it affects.
     */
    private RecyclerView songList(MyFavoriteMusic music, String search) {
        View tab = page(music, MusicListFragment.class);
        ((EditText) tab.findViewById(R.id.search)).setText(search);
        return tab.findViewById(R.id.recycler_view);
    }

    /**
     * Holders exist only after RecyclerView has laid the row out, so this polls until the position
     * is bound before reading the child view.
     */
    private static View row(RecyclerView list, int position, int id) throws Exception {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void localTracksAreListedFilteredPlayedAndDeleted() throws Exception {
        MyApp.setStorageType("internal");
        // b.mp3 (Red Dust) is written after a.mp3 (Night Drive); the list shows b.mp3 first.
        File night = new File(MyApp.getMusicDirectory(), "a.mp3"), dust = new File(MyApp.getMusicDirectory(), "b.mp3");
        saveTrack(night, "Night Drive", "Nova Reed");
        saveTrack(dust, "Red Dust", "Kofi Mensah");
        MyFavoriteMusic music = start(MyFavoriteMusic.class, new Intent());
        View tab = page(music, MusicListFragment.class);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Red Dust", text(row(list, 0, R.id.title)));
        assertEquals("Nova Reed", text(row(list, 1, R.id.artist)));

        ((EditText) tab.findViewById(R.id.search)).setText("NIGHT");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0, R.id.trackClick).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        // Clicking a row starts a service whose "data" bundle holds the file's absolute path as
        // url and its tag title.
        assertEquals(night.getAbsolutePath(), started.getBundleExtra("data").getString("url"));
        assertEquals("Night Drive", started.getBundleExtra("data").getString("title"));
        // Night Drive is row 0 of the filtered list but 1 in the full list, and the selected index
        // records the full-list position.
        assertEquals(1, state.getSelectedIndex());
        assertEquals(View.VISIBLE, music.findViewById(R.id.floating).getVisibility());
        assertEquals("Night Drive", text(music.findViewById(R.id.trackName)));
        music.findViewById(R.id.playPauseBtn).performClick();
        // The play/pause button on the floating bar broadcasts the "pause" command while a track
        // is playing.
        assertEquals("pause", lastBroadcast("playandpause").getStringExtra("palyAndpause"));

        ((EditText) tab.findViewById(R.id.search)).setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // With the filter cleared, row 0 is Red Dust again, so the long press, delete and confirm
        // remove b.mp3 only.
        row(list, 0, R.id.trackClick).performLongClick();
        music.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file is removed off the click path, hence the wait before checking the other file
        // survives.
        waitFor(() -> !dust.exists());
        assertTrue(night.exists());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void downloadsTabShowsProgressRetriesFailedAndRemovesFinished() throws Exception {
        // All three tracks belong to album 1 and differ only in title and in the position set
        // below.
        Track running = track(1, "Intro", "Nova Reed"), failed = track(1, "Night Drive", "Nova Reed"), done = track(1, "City Lights", "Nova Reed");
        // Position doubles as download progress: 101 marks a failed download, shown as "Failed",
        // and 100 a finished one.
        failed.setPosition(101);
        done.setPosition(100);
        // newReleases holds the active download queue and topAlbums the history the tab lists;
        // running heads both.
        state.setNewReleases(new ArrayList<>(Arrays.asList(running)));
        state.setTopAlbums(new ArrayList<>(Arrays.asList(running, failed, done)));
        MyFavoriteMusic music = start(MyFavoriteMusic.class, new Intent());
        RecyclerView list = page(music, DownloadHistoryFragment.class).findViewById(R.id.recycler_view);
        assertEquals("Failed", text(row(list, 1, R.id.count)));
        TrackParcel progress = new TrackParcel();
        progress.setPosition(42);
        progress.setLabel("progress");
        // A progress broadcast updates the queue head's row, so 42 shows on row 0 as "42%".
        app.sendBroadcast(new Intent("message_progress").putExtra("download", progress));
        waitFor(() -> "42%".equals(text(row(list, 0, R.id.count))));

        // Clicking the failed row restarts DownloadService with a url built as
        // "/Uploads/Tracks/<album>/<title>.mp3", appends the track to the queue and leaves the
        // history order unchanged.
        row(list, 1, R.id.list_item).performClick();
        Intent retry = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), retry.getComponent().getClassName());
        assertEquals("Night Drive", retry.getStringExtra("name"));
        assertEquals("/Uploads/Tracks/1/Night Drive.mp3", retry.getStringExtra("url"));
        assertEquals(Arrays.asList(running, failed, done), state.getTopAlbums());
        assertEquals(Arrays.asList(running, failed), state.getNewReleases());
        // The retried row resets to "0%" once it is queued again.
        waitFor(() -> "0%".equals(text(row(list, 1, R.id.count))));

        // The overflow on the finished row (position 100) removes it from history, while the
        // overflow on the running row 0 leaves both remaining entries.
        row(list, 2, R.id.overflow).performClick();
        assertEquals(Arrays.asList(running, failed), state.getTopAlbums());
        row(list, 0, R.id.overflow).performClick();
        assertEquals(2, state.getTopAlbums().size());
    }

    @Test
    public void searchDuringARescanAndLaterPagesKeepEveryTrack() throws Exception {
        MyApp.setStorageType("internal");
        saveTrack(new File(MyApp.getMusicDirectory(), "a.mp3"), "Night Drive", "Nova Reed");
        // With a null title, the list shows the file name "b.mp3" as the title and the tag artist
        // below it.
        saveTrack(new File(MyApp.getMusicDirectory(), "b.mp3"), null, "Kofi Mensah");
        MyFavoriteMusic music = start(MyFavoriteMusic.class, new Intent());
        RecyclerView list = songList(music, "");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Kofi Mensah", text(row(list, 0, R.id.artist)));
        assertEquals("b.mp3", text(row(list, 0, R.id.title)));

        // Snapshots the live threads, then joins every thread that onRefresh started, for up to 20
        // s each, so the rescan has ended before the searches run.
        Set<Thread> running = new HashSet<>(Thread.getAllStackTraces().keySet());
        fragment(music, MusicListFragment.class).onRefresh();
        for (Thread scan : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(scan)) scan.join(20000);
        }
        // Filtering and then clearing after the rescan must bring back both tracks, not only the
        // filtered subset.
        songList(music, "NIGHT");
        songList(music, "");
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        songList(music, "NIGHT");
        // Each newly started screen gets its own filter: a second screen filtered to "NIGHT" shows
        // one track while a third with no filter still shows both.
        RecyclerView second = songList(start(MyFavoriteMusic.class, new Intent()), "NIGHT");
        waitFor(() -> second.getAdapter().getItemCount() == 1);
        RecyclerView third = songList(start(MyFavoriteMusic.class, new Intent()), "");
        waitFor(() -> third.getAdapter().getItemCount() == 2);
    }

    @Test
    public void refreshWithoutStoragePermissionAsksForIt() throws Exception {
        MyFavoriteMusic music = start(MyFavoriteMusic.class, new Intent());
        // The permission is denied after the screen opens, so only the refresh path is checked for
        // asking.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fragment(music, MusicListFragment.class).onRefresh();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(music).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void downloadsTabReloadsTheQueueOnSuccess() throws Exception {
        MyFavoriteMusic music = start(MyFavoriteMusic.class, new Intent());
        RecyclerView list = page(music, DownloadHistoryFragment.class).findViewById(R.id.recycler_view);
        state.setTopAlbums(new ArrayList<>(Arrays.asList(track(1, "Intro", "Nova Reed"), track(1, "City Lights", "Nova Reed"))));
        // Each "downloadSuccess" broadcast rebuilds the tab from the current history, so the
        // second one drops the list to the single remaining track.
        app.sendBroadcast(new Intent("downloadSuccess"));
        assertEquals("Intro", text(row(list, 0, R.id.title)));
        state.setTopAlbums(new ArrayList<>(Arrays.asList(track(1, "City Lights", "Nova Reed"))));
        app.sendBroadcast(new Intent("downloadSuccess"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("City Lights", text(row(list, 0, R.id.title)));
    }
}
