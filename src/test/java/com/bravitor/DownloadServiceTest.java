/*
 * Checks DownloadService through the "message_progress" broadcasts it sends. A started download
 * reports 100 and "success" and leaves an MP3 in the music folder. The file is tagged with title,
 * artist and a JPEG cover from the image URL. A path marked by requestCancel before its download
 * starts ends with "cancel" and leaves no file.
 */
package com.bravitor;

import android.content.Intent;

import com.bravitor.activities.MyApp;
import com.bravitor.myMusic.TrackParcel;
import com.bravitor.services.DownloadService;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.media.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DownloadServiceTest extends PlayerTestBase {

    /**
     * The url extra is a server-relative, percent-encoded path; image is the cover that ends up in
     * the ID3 tag.
     */
    private Intent download(String name, String path) {
        return new Intent(app, DownloadService.class).putExtra("artist", "Nova Reed").putExtra("name", name)
                .putExtra("url", path).putExtra("image", "http://media-host.example/Uploads/Albums/1.jpg");
    }

    private TrackParcel report() {
        // Returns the TrackParcel of the latest progress broadcast, or null until the service has
        // sent one.
        Intent sent = lastBroadcast("message_progress");
        return sent == null ? null : (TrackParcel) sent.getParcelableExtra("download");
    }

    @Test
    public void downloadSavesTaggedTrackInMusicFolderAndHonoursCancel() throws Exception {
        MyApp.setStorageType("internal");
        Track queued = track(1, "Night Drive", "Nova Reed");
        state.setNewReleases(new ArrayList<>(Collections.singletonList(queued)));
        state.setTopAlbums(new ArrayList<>(Collections.singletonList(queued)));
        File saved = new File(MyApp.getMusicDirectory(), "Night Drive.mp3");
        Robolectric.buildService(DownloadService.class, download("Night Drive", "/Uploads/Tracks/1/Night%20Drive.mp3"))
                .create().startCommand(0, 1);
        // The download runs off the main thread, so the test waits until the first report appears
        // and then reads the latest one.
        waitFor(() -> report() != null);
        assertEquals(100, report().getPosition());
        assertEquals("success", report().getLabel());
        ID3v2 tag = new Mp3File(saved).getId3v2Tag();
        assertEquals("Night Drive", tag.getTitle());
        assertEquals("Nova Reed", tag.getArtist());
        assertTrue(tag.getAlbumImage().length > 0);
        assertEquals("image/jpeg", tag.getAlbumImageMimeType());

        // The cancel is requested for this path before its service starts, so the download ends as
        // "cancel" without writing the file.
        DownloadService.requestCancel("/Uploads/Tracks/1/City%20Lights.mp3");
        Robolectric.buildService(DownloadService.class, download("City Lights", "/Uploads/Tracks/1/City%20Lights.mp3"))
                .create().startCommand(0, 2);
        waitFor(() -> "cancel".equals(report().getLabel()));
        assertFalse(new File(MyApp.getMusicDirectory(), "City Lights.mp3").exists());
    }
}
