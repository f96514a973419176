/*
 * Resets the PlayerState singleton before each test, and gives player tests helpers to build
 * tracks, advance the main looper and find the newest broadcast.
 */
package com.bravitor;

import android.content.Intent;
import android.os.Looper;

import com.bravitor.utilities.PlayerState;

import org.junit.Before;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;

import app.media.Track;

import static org.robolectric.Shadows.shadowOf;

/** Starts each test with PlayerState as the app first has it (the one shared instance is kept). */
public abstract class PlayerTestBase extends AppTestBase {
    protected final PlayerState state = PlayerState.getInstance();

    @Before
    public void freshPlayerState() throws Exception {
        // Only the singleton's fields are overwritten, because this class and other holders keep
        // the object from getInstance(). Static fields are skipped, so class-level state stays as
        // it is.
        Constructor<PlayerState> c = PlayerState.class.getDeclaredConstructor();
        c.setAccessible(true);
        PlayerState fresh = c.newInstance();
        for (Field f : PlayerState.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(state, f.get(fresh));
            }
        }
    }

    /** A track as AlbumTrackList builds it from the API (URL on the track host, spaces as %20). */
    protected static Track track(int album, String title, String artist) {
        // Spaces in the title become %20 in the file name, so track(3, "Low Tide", a) gives a URL
        // ending in /3/Low%20Tide.mp3.
        return new Track(album, artist, 1, "", album * 100, true, title,
                "http://music-site.example/Uploads/Tracks/" + album + "/" + title.replace(" ", "%20") + ".mp3");
    }

    protected static void run(long millis) {
        // Runs the main looper's tasks that fall due within this many milliseconds of simulated
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The latest broadcast with this action, or null. */
    protected Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Walks from the newest sent intent backwards, so the most recent match wins.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }
}
