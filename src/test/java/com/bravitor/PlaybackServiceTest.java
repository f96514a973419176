/*
 * Runs MusicPlayerService under Robolectric with ShadowMediaPlayer, checking preparation, the
 * foreground notification, progress broadcasts and the reactions to control broadcasts, phone
 * calls, audio focus and errors. The service is built with a start intent carrying a "data"
 * bundle, and later commands arrive as "playandpause" broadcasts sent by control. run advances the
 * time the shadow player uses, so preparing and playing are observed only after run(400).
 */
package com.bravitor;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.bravitor.services.MusicPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.media.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackServiceTest extends PlayerTestBase {

    /**
     * Builds the bundle keys the service reads: url, title and artist.
     */
    private static Bundle data(Track t) {
        Bundle b = new Bundle();
        b.putString("url", t.getUrl());
        b.putString("title", t.getTitle());
        b.putString("artist", t.getArtists());
        return b;
    }

    /**
     * The command goes in the "palyAndpause" extra of a "playandpause" broadcast, and any extras,
     * such as a seek position or a data bundle, are passed with it.
     */
    private void control(String command, Intent extras) {
        app.sendBroadcast(extras.setAction("playandpause").putExtra("palyAndpause", command));
        run(10);
    }

    @Test
    public void startedServicePlaysTrackAndFollowsControlsCallsAndFocus() {
        Track first = track(1, "Intro", "Nova Reed"), second = track(1, "Night Drive", "Nova Reed");
        for (Track t : new Track[]{first, second}) {
            // Registers each url with a 180,000 ms duration and a 300 ms preparation delay, so the
            // player can only start after run(400).
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(t.getUrl()), new ShadowMediaPlayer.MediaInfo(180000, 300));
        }
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class,
                new Intent(app, MusicPlayerService.class).putExtra("data", data(first))).create().startCommand(0, 1).get();
        MediaPlayer player = service.mediaPlayer;
        assertEquals(DataSource.toDataSource(first.getUrl()), shadowOf(player).getDataSource());
        // The service broadcasts "preparedialog" as it begins preparing, while the player is not
        // yet playing.
        assertTrue(lastBroadcast("preparedialog") != null);
        assertFalse(player.isPlaying());
        run(400);
        assertTrue(player.isPlaying());
        // After preparation, "MUSICPROPERTY" reports the 180,000 ms duration and the service runs
        // in the foreground under player_noti_id.
        assertEquals(180000, lastBroadcast("MUSICPROPERTY").getIntExtra("duration", 0));
        assertEquals(R.integer.player_noti_id, shadowOf(service).getLastForegroundNotificationId());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("slappingmixtape").getImportance());
        // Inflating the notification's RemoteViews shows title, artist and, while playing, the
        // pause button without the play button.
        View shown = shadowOf(nm).getNotification(R.integer.player_noti_id).contentView.apply(app, null);
        assertEquals("Intro", ((TextView) shown.findViewById(R.id.textAlbumName)).getText().toString());
        assertEquals("Nova Reed", ((TextView) shown.findViewById(R.id.artist_name)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btnPause).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.btnPlay).getVisibility());
        shown.findViewById(R.id.btnNext).performClick();
        assertTrue(lastBroadcast("NEXT") != null);

        // After a second of playback, "seekbarupdate" carries a positive current position and the
        // total of 180,000.
        run(1000);
        Intent progress = lastBroadcast("seekbarupdate");
        assertTrue(progress.getIntExtra("currentDuration", 0) > 0);
        assertEquals(180000, progress.getIntExtra("TotalTime", 0));

        // Pausing also marks the state loaded and swaps the notification to show the play button.
        control("pause", new Intent());
        assertFalse(player.isPlaying());
        assertTrue(state.isLoaded());
        shown = shadowOf(nm).getNotification(R.integer.player_noti_id).contentView.apply(app, null);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btnPlay).getVisibility());
        control("play", new Intent());
        assertTrue(player.isPlaying());
        // Seeking to 90,000 ms moves the player at least that far.
        control("mediaseekto", new Intent().putExtra("seekposition", 90000));
        assertTrue(player.getCurrentPosition() >= 90000);

        // "next" loads the second url into the same MediaPlayer object, which plays again after
        // its 300 ms preparation.
        control("next", new Intent().putExtra("data", data(second)));
        assertEquals(DataSource.toDataSource(second.getUrl()), shadowOf(player).getDataSource());
        run(400);
        assertTrue(player.isPlaying());

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses playback and the return to idle resumes it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        run(10);
        assertFalse(player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        run(10);
        assertTrue(player.isPlaying());

        // A permanent loss of audio focus pauses the player.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player.isPlaying());
    }

    @Test
    public void secondStartAndPlaybackErrorLeaveOnePlayerThatStillPlays() {
        Track first = track(1, "Intro", "Nova Reed"), second = track(1, "Night Drive", "Nova Reed");
        for (Track t : new Track[]{first, second}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(t.getUrl()), new ShadowMediaPlayer.MediaInfo(180000, 300));
        }
        Intent start = new Intent(app, MusicPlayerService.class).putExtra("data", data(first));
        // Two start commands are delivered to one created service.
        ServiceController<MusicPlayerService> controller = Robolectric.buildService(MusicPlayerService.class, start)
                .create().startCommand(0, 1).startCommand(0, 2);
        MediaPlayer player = controller.get().mediaPlayer;
        // The wake lock is captured so that, after destroy, it can be checked as released.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        run(400);
        // EMULATE makes the shadow player enforce state rules, so calls on a player in the wrong
        // state surface after the error.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        controller.get().onError(player, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        run(1000);
        // Cleared so only the broadcasts caused by "next" are counted.
        shadowOf(app).clearBroadcastIntents();
        control("next", new Intent().putExtra("data", data(second)));
        int prepared = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("preparedialog".equals(i.getAction())) prepared++;
        }
        // After two starts and a server-died error, "next" prepares exactly once, and the same
        // player object still plays.
        assertEquals(1, prepared);
        run(400);
        assertTrue(player.isPlaying());
        controller.destroy();
        assertFalse(lock.isHeld());
    }
}
