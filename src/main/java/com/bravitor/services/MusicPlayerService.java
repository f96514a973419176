/*
 * Plays one track at a time in a foreground service. Playback is driven by start intents, by
 * playandpause broadcasts handled in controlReceiver, by phone call state and by audio focus. Each
 * start intent or next/previous command loads track fields through readTrackInfo, then
 * prepareTrack resets the MediaPlayer and prepares it asynchronously, and onPrepared publishes the
 * duration and calls play. While playing, progressUpdater broadcasts seekbarupdate every second
 * from the main-thread handler, and every play-state change refreshes the custom RemoteViews
 * notification. Completion, load failure and errors are announced with CLOSE, NEXT,
 * UPDATEPLAYPAUSE and MUSICPROPERTY broadcasts; this service never chooses the next track itself.
 */
package com.bravitor.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.NotificationTarget;

import com.bravitor.R;
import com.bravitor.receiver.NotificationReceiver;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;

import java.io.IOException;

public class MusicPlayerService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * The same id goes to startForeground, notify and both NotificationTargets, so each update
     * replaces the single player notification.
     */
    private int notificationId = R.integer.player_noti_id;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * Set in onCreate from the SDK level. Every use of bigNotificationViews is gated on it.
     */
    private static boolean supportsRichNotification;

    private RemoteViews smallNotificationViews;
    private RemoteViews bigNotificationViews;

    /**
     * Created with no looper argument during construction, so it runs on the main thread; the
     * updater runnables and seek handling all post here.
     */
    public Handler handler = new Handler();

    private PlayerState playerState;

    private String mediaUrl;
    private String songTitle;
    private String thumbnailUrl;
    private String artist;
    /**
     * Used only when thumbnailUrl is null; a thumbnail URL always takes precedence.
     */
    private Bitmap coverBitmap;

    private StopHandler serviceHandler;
    private Looper handlerLooper;
    private Message message;

    private PowerManager.WakeLock wakeLock;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    private Intent broadcastIntent;
    private IntentFilter intentFilter;

    /**
     * pausedByCall marks a pause caused by a call, so only that pause is undone when the call
     * ends. shouldResume records the user's last play/pause command and decides whether focus gain
     * resumes playback.
     */
    public boolean pausedByCall = false, shouldResume = false;

    /**
     * Last percentage from onBufferingUpdate, 0 to 100, sent as the seekBar extra.
     */
    private int bufferPercent = 0;

    /**
     * The player is built here so onCreate can attach listeners before any start command.
     * playerState is a shared singleton that other components also read.
     */
    public MusicPlayerService() {
        mediaPlayer = new MediaPlayer();
        playerState = PlayerState.getInstance();
    }

    // Stops the service for the given start id after a short delay
    private final class StopHandler extends Handler {

        private StopHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the background HandlerThread looper, so the five-second sleep does not block the
         * main thread. stopSelf with the start id stops the service only if no later start command
         * has arrived.
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception clears.
                Thread.currentThread().interrupt();
            }
            stopSelf(msg.arg1);
        }
    }

    /**
     * Reposts itself every second until removed with removeCallbacks; updateSeekBar does nothing
     * while the player is not playing.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            updateSeekBar();
            handler.postDelayed(progressUpdater, 1000);
        }
    };

    /**
     * A separate chain started after a seek, so seeking can cancel progressUpdater without losing
     * seekbar updates.
     */
    public Runnable seekUpdater = new Runnable() {
        public void run() {
            updateSeekBar();
            handler.postDelayed(seekUpdater, 1000);
        }
    };

    private boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Returns the channel id that startForegroundNotification passes to the builder. Recreating an
     * existing channel with the same id is permitted, so calling this on every start is harmless.
     * Low importance keeps the player notification silent.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private synchronized String createNotificationChannel() {
        // Create the channel used by the player notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel("slappingmixtape", "slappingmixtape", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            Toast.makeText(this, "Notification Can't Enable", Toast.LENGTH_SHORT).show();
        }

        return "slappingmixtape";
    }

    /**
     * Each button gets a broadcast PendingIntent to NotificationReceiver whose action names the
     * command. All five share request code 1, but because their actions differ they remain
     * separate PendingIntents. FLAG_UPDATE_CURRENT refreshes any existing one.
     */
    private void setupNotificationActions(RemoteViews notificationViews) {
        Intent closeIntent = new Intent("CLOSE");
        closeIntent.setClass(MusicPlayerService.this, NotificationReceiver.class);
        PendingIntent closePending = PendingIntent.getBroadcast(MusicPlayerService.this, 1, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.btnDelete, closePending);

        Intent nextIntent = new Intent("NEXT");
        nextIntent.setClass(MusicPlayerService.this, NotificationReceiver.class);
        PendingIntent nextPending = PendingIntent.getBroadcast(MusicPlayerService.this, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.btnNext, nextPending);

        Intent pauseIntent = new Intent("PAUSE");
        pauseIntent.setClass(MusicPlayerService.this, NotificationReceiver.class);
        PendingIntent pausePending = PendingIntent.getBroadcast(MusicPlayerService.this, 1, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.btnPause, pausePending);

        Intent playIntent = new Intent("PLAY");
        playIntent.setClass(MusicPlayerService.this, NotificationReceiver.class);
        PendingIntent playPending = PendingIntent.getBroadcast(MusicPlayerService.this, 1, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.btnPlay, playPending);

        Intent backIntent = new Intent("BACK");
        backIntent.setClass(MusicPlayerService.this, NotificationReceiver.class);
        PendingIntent backPending = PendingIntent.getBroadcast(MusicPlayerService.this, 1, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.btnBack, backPending);
    }

    private void startForegroundNotification() {
        // Fresh RemoteViews are built on every start command, so actions and content are reapplied
        // from scratch.
        smallNotificationViews = new RemoteViews(getPackageName(), R.layout.player_notofication);
        bigNotificationViews = new RemoteViews(getPackageName(), R.layout.big_notification);

        String id = "";
        // On Android O and later a channel must exist before a notification can use it; on older
        // versions the builder without a channel id is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = createNotificationChannel();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(this, id).setSmallIcon(R.drawable.ic_music_noti);
        } else {
            notificationBuilder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_music_noti);
        }

        notificationBuilder
                .setTicker("Slappin")
                .setAutoCancel(true)
                .setContentTitle("Music");

        setupNotificationActions(smallNotificationViews);
        setupNotificationActions(bigNotificationViews);

        notificationBuilder.setCustomContentView(smallNotificationViews);

        // The expanded layout is attached only when rich notifications are supported and the
        // device runs Android P or later.
        if (supportsRichNotification) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                notificationBuilder.setCustomBigContentView(bigNotificationViews);
            }
        }

        // Fills images, text and button visibility before startForeground posts the notification,
        // so it first appears already populated.
        updateNotification();
        startForeground(notificationId, notificationBuilder.build());
    }

    private void broadcastCurrentIntent() {
        sendBroadcast(broadcastIntent);
    }

    private void scheduleProgressUpdates() {
        // Removing first stops repeated calls from stacking chains. Without it, each call would
        // add another self-reposting runnable and multiply the broadcasts.
        handler.removeCallbacks(progressUpdater);
        int delay = 1000;
        handler.postDelayed(progressUpdater, delay);
    }

    /**
     * Called from onCompletion, where the player has finished and isPlaying is false, so stop
     * moves it to the Stopped state. The UPDATEPLAYPAUSE broadcast and notification refresh then
     * show the play button.
     */
    private void stopIfNotPlaying() {
        if (mediaPlayer != null) {
            try {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    playerState.setLoaded(true);
                    sendBroadcast(new Intent("UPDATEPLAYPAUSE"));
                    updateNotification();
                }
            } catch (IllegalStateException e) {
                onError(mediaPlayer, 0, 0);
            }
        }
    }

    private void updateNotification() {
        // Glide sets the loaded bitmap on the RemoteViews and re-posts the notification under
        // notificationId itself, so the image appears after the text without another call here.
        NotificationTarget smallTarget = new NotificationTarget(getApplicationContext(), smallNotificationViews, R.id.imageViewAlbumArt, notificationBuilder.build(), notificationId);

        NotificationTarget bigTarget = null;
        if (supportsRichNotification) {
            bigTarget = new NotificationTarget(getApplicationContext(), bigNotificationViews, R.id.imageViewAlbumArt, notificationBuilder.build(), notificationId);
        }

        if (thumbnailUrl != null) {
            BitmapTypeRequest<String> smallRequest = Glide.with(this).load(thumbnailUrl).asBitmap();
            // Thumbnails are cached on disk but not in memory, and the music drawable is shown if
            // loading fails.
            smallRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            smallRequest.skipMemoryCache(true);
            smallRequest.error(R.drawable.music);
            smallRequest.into(smallTarget);

            if (supportsRichNotification) {
                BitmapTypeRequest<String> bigRequest = Glide.with(this).load(thumbnailUrl).asBitmap();
                bigRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                bigRequest.skipMemoryCache(true);
                bigRequest.error(R.drawable.music);
                bigRequest.into(bigTarget);
            }
        } else {
            if (coverBitmap != null) {
                smallNotificationViews.setImageViewBitmap(R.id.imageViewAlbumArt, coverBitmap);
                if (supportsRichNotification)
                    bigNotificationViews.setImageViewBitmap(R.id.imageViewAlbumArt, coverBitmap);
            } else {
                smallNotificationViews.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.music);
                if (supportsRichNotification)
                    bigNotificationViews.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.music);
            }
        }

        // Button visibility mirrors isPlaying at the moment of the call, which is why every path
        // that changes playback calls this method afterward.
        if (!mediaPlayer.isPlaying()) {
            smallNotificationViews.setViewVisibility(R.id.btnPause, View.GONE);
            smallNotificationViews.setViewVisibility(R.id.btnPlay, View.VISIBLE);
            if (supportsRichNotification) {
                bigNotificationViews.setViewVisibility(R.id.btnPause, View.GONE);
                bigNotificationViews.setViewVisibility(R.id.btnPlay, View.VISIBLE);
            }
        } else {
            smallNotificationViews.setViewVisibility(R.id.btnPause, View.VISIBLE);
            smallNotificationViews.setViewVisibility(R.id.btnPlay, View.GONE);
            if (supportsRichNotification) {
                bigNotificationViews.setViewVisibility(R.id.btnPause, View.VISIBLE);
                bigNotificationViews.setViewVisibility(R.id.btnPlay, View.GONE);
            }
        }

        smallNotificationViews.setTextViewText(R.id.artist_name, artist);
        smallNotificationViews.setTextViewText(R.id.textAlbumName, songTitle);

        if (supportsRichNotification) {
            bigNotificationViews.setTextViewText(R.id.artist_name, artist);
            bigNotificationViews.setTextViewText(R.id.textAlbumName, songTitle);
        }

        // Posts text and buttons right away; the image arrives later through the Glide targets.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Broadcasts position and duration in milliseconds plus the buffer percentage, and stores
     * duration through setOffset and position through setTotal. An IllegalStateException from
     * querying the player is handled as a player error.
     */
    public void updateSeekBar() {
        try {
            if (mediaPlayer.isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                playerState.setOffset(mediaPlayer.getDuration());
                playerState.setTotal(currentPosition);

                broadcastIntent = new Intent();
                broadcastIntent.setAction("seekbarupdate");
                broadcastIntent.putExtra("currentDuration", currentPosition);
                broadcastIntent.putExtra("TotalTime", mediaPlayer.getDuration());
                broadcastIntent.putExtra("seekBar", bufferPercent);
                sendBroadcast(broadcastIntent);
            }
        } catch (IllegalStateException e) {
            onError(mediaPlayer, 0, 0);
        }
    }

    /**
     * Seeks only while playing, so a seek request while paused is ignored. It swaps
     * progressUpdater for seekUpdater, which starts one second later.
     */
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(progressUpdater);
                    mediaPlayer.seekTo(position);
                    handler.postDelayed(seekUpdater, 1000);
                }
            } catch (IllegalStateException e) {
                onError(mediaPlayer, 0, 0);
            }
        }
    }

    /**
     * Expects the track fields in a bundle under data. If that bundle is missing, the previous
     * track's fields stay, and prepareTrack reloads the previous url. cover is decoded only when
     * present; bytes that cannot be decoded leave coverBitmap null.
     */
    public void readTrackInfo(Intent intent) {
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            mediaUrl = bundle.getString("url");
            songTitle = bundle.getString("title");
            artist = bundle.getString("artist");
            thumbnailUrl = bundle.getString("thumbnail");
            byte[] bytes = bundle.getByteArray("cover");
            coverBitmap = (bytes != null) ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        }
    }

    /**
     * Removing progressUpdater stops seekbar broadcasts while paused; play schedules them again.
     */
    public void pause() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    handler.removeCallbacks(progressUpdater);
                    playerState.setLoaded(true);
                    sendBroadcast(new Intent("UPDATEPLAYPAUSE"));
                    updateNotification();
                }
            } catch (IllegalStateException e) {
                onError(mediaPlayer, 0, 0);
            }
        }
    }

    /**
     * Updates are scheduled before start so the first seekbar broadcast comes one second into
     * playback. Calling this on a player that is not prepared throws IllegalStateException, which
     * ends in onError.
     */
    public void play() {
        if (mediaPlayer != null) {
            try {
                if (!mediaPlayer.isPlaying()) {
                    scheduleProgressUpdates();
                    mediaPlayer.start();
                    updateNotification();
                }
            } catch (IllegalStateException e) {
                onError(mediaPlayer, 0, 0);
            }
        }
    }

    public void prepareTrack() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            // reset returns the player to Idle, which setDataSource requires when the player is
            // reused for a new track.
            mediaPlayer.reset();
        }
        try {
            if (mediaUrl != null) {
                mediaPlayer.setDataSource(this, Uri.parse(mediaUrl));
                // Preparation finishes asynchronously in onPrepared. Progress updates scheduled
                // now send nothing until playback starts, because updateSeekBar checks isPlaying.
                mediaPlayer.prepareAsync();
                broadcastIntent = new Intent();
                broadcastIntent.setAction("preparedialog");
                broadcastCurrentIntent();
                scheduleProgressUpdates();
            } else {
                // A track without a url, or one whose source cannot be set, is skipped by asking
                // NotificationReceiver for the next track.
                broadcastIntent = new Intent("NEXT");
                broadcastIntent.setClass(this, NotificationReceiver.class);
                broadcastCurrentIntent();
            }
        } catch (IOException e) {
            broadcastIntent = new Intent("NEXT");
            broadcastIntent.setClass(this, NotificationReceiver.class);
            broadcastCurrentIntent();
        }
    }

    private void registerPhoneStateListener() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and off-hook both pause playback and set pausedByCall. Idle resumes only
                // when the flag is set, so a pause the user chose before the call stays in effect.
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            pause();
                            pausedByCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mediaPlayer != null && pausedByCall) {
                            pausedByCall = false;
                            play();
                        }
                        break;
                }
            }
        };
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus gain resumes only if the user's last command was play. Both permanent and
        // transient loss pause playback, and neither changes shouldResume.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mediaPlayer != null && !mediaPlayer.isPlaying() && shouldResume)
                    play();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mediaPlayer.isPlaying()) pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) pause();
                break;
        }
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopIfNotPlaying();
        handler.postDelayed(progressUpdater, 1000);
        handler.postDelayed(seekUpdater, 1000);
        broadcastIntent = new Intent("NEXT");
        broadcastIntent.setClass(this, NotificationReceiver.class);
        broadcastCurrentIntent();
        updateNotification();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("com.bravitor.debug", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handlerLooper = handlerThread.getLooper();
        serviceHandler = new StopHandler(handlerLooper);
        supportsRichNotification = isNougatOrLater();
        new AppUtils(getApplicationContext());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.reset();

        intentFilter = new IntentFilter();
        intentFilter.addAction("playandpause");

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.bravitor.debug");

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void onDestroy() {
        audioManager.abandonAudioFocus(this);
        if (mediaPlayer != null) mediaPlayer.release();
        handler.removeCallbacks(seekUpdater);
        handler.removeCallbacks(progressUpdater);
        unregisterReceiver(controlReceiver);
        wakeLock.release();
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        handlerLooper.quit();
        Intent intent = new Intent("CLOSE");
        sendBroadcast(intent);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Besides the player's own error callback, this is also called directly with what and
        // extra set to 0 whenever an IllegalStateException is caught. The MUSICPROPERTY broadcast
        // here carries no duration, unlike the one sent from onPrepared.
        MessageUtils.showLongToast(this, "Error while preparing media");
        // reset() is allowed in the error state and keeps the player usable; onDestroy releases it.
        // The error counts as handled, so no completion (and its stop() on the reset player) follows.
        mediaPlayer.reset();
        sendBroadcast(new Intent("CLOSE"));
        playerState.setLoaded(true);
        broadcastIntent = new Intent();
        broadcastIntent.setAction("UPDATEPLAYPAUSE");
        sendBroadcast(broadcastIntent);
        broadcastIntent = new Intent();
        broadcastIntent.setAction("MUSICPROPERTY");
        sendBroadcast(broadcastIntent);
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.stopSelf();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Duration is in milliseconds; MediaPlayer reports -1 when it is unknown, as for some
        // streams. Playback starts only after the duration has been published.
        int duration = mediaPlayer.getDuration();
        playerState.setOffset(duration);
        broadcastIntent = new Intent();
        broadcastIntent.setAction("MUSICPROPERTY");
        broadcastIntent.putExtra("duration", duration);
        sendBroadcast(broadcastIntent);
        play();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // After a seek, only seekUpdater keeps sending seekbar updates.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each message records the latest start id, which StopHandler needs to stop the service
        // for the right start.
        message = serviceHandler.obtainMessage();
        message.arg1 = startId;
        // Only the first start command takes these; onDestroy undoes them once
        if (phoneStateListener == null) {
            wakeLock.acquire();
            registerPhoneStateListener();
            registerReceiver(controlReceiver, intentFilter);
        }
        if (intent != null) {
            readTrackInfo(intent);
            prepareTrack();
            startForegroundNotification();
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the track is loaded again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Handles only the playandpause action; the command itself is in the palyAndpause extra. play
     * and pause also set shouldResume for audio-focus handling. next and previous load new track
     * fields from the intent's data bundle. mediaseekto reads seekposition as an int in
     * milliseconds.
     */
    private BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();

            if (action.equals("playandpause")) {
                if (intent.getStringExtra("palyAndpause").equals("play")) {
                    play();
                    shouldResume = true;
                } else if (intent.getStringExtra("palyAndpause").equals("pause")) {
                    pause();
                    shouldResume = false;
                } else if (intent.getStringExtra("palyAndpause").equals("next") ||
                        intent.getStringExtra("palyAndpause").equals("previous")) {
                    readTrackInfo(intent);
                    prepareTrack();
                } else if (intent.getStringExtra("palyAndpause").equals("mediaseekto")) {
                    int seekPosition = (int) bundle.get("seekposition");
                    handler.removeCallbacks(progressUpdater);
                    seekTo(seekPosition);
                }
            }
        }
    };
}
