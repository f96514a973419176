/*
 * Shows one album's track list and lets the user play, queue, download and share its tracks.
 * onCreate runs bindViews (views, listeners, broadcast receiver, ad, download path) and then
 * initData. initData takes the album id from a deep-link URI or from intent extras, and it starts
 * the ApiClient requests whose answers come back to onData, keyed by an action string. Track JSON
 * is parsed on a worker thread and handed to messageHandler, which swaps the list into the adapter
 * on the main thread. Playback, queue and download state are kept in the PlayerState instance,
 * read back by updatePlayerUi and updated by broadcasts from the player service.
 */
package com.bravitor.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.media.SimilarAlbumAdapter;
import app.media.Track;
import app.media.TrackAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.bravitor.R;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.services.DownloadService;
import com.bravitor.services.MusicPlayerService;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.GridSpacingDecoration;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;
import com.bravitor.utilities.ShareBottomSheet;
import com.bravitor.utilities.ShareHelper;
import com.bravitor.utilities.SimilarAlbumsFragment;
import com.bravitor.utilities.SpacingItemDecoration;
import com.bravitor.utilities.StorageUtils;
import com.wnafee.vector.MorphButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumTrackList extends AppCompatActivity implements TrackAdapter.TrackListener,
        View.OnClickListener, TrackAdapter.PopupActionListener, ShareBottomSheet.ShareListener,
        SearchView.OnQueryTextListener, ApiClient.ResultListener {

    private ImageView backdrop;
    private TextView networkStatusText;
    private ImageView playImage;
    /**
     * The list the adapter shows; messageHandler replaces it with each parsed answer, and
     * onDestroy sets it to null.
     */
    private List<Track> tracks;
    private TextView artistText;
    private TextView trackNameText;
    private LinearLayout floatingLayout;
    private TextView albumNameText;
    private TextView songCountText;
    private Toolbar toolbar;
    private RecyclerView.LayoutManager layoutManager;
    private TrackAdapter trackAdapter;
    /**
     * Set from MyApp.getMusicDirectory() in bindViews; while it is null, downloadTrack refuses to
     * download.
     */
    private String downloadPath;
    private AppUtils appUtils = null;
    private FloatingActionButton downloadFab;
    /**
     * Shared playback state; onDestroy sets it to null, which is why updatePlayerUi checks it
     * first.
     */
    private PlayerState playerState = PlayerState.getInstance();
    private TextView streamCountText;
    private TextView downloadStatusText;
    /**
     * Comes from the deep-link URI or the "AlbumID" extra, and is used in every album request and
     * in the view and stream inserts.
     */
    private int albumId;
    private ToggleButton toggleButton;
    /**
     * Starts true to match the toggle button's initial checked state; togglePlayPause and
     * updatePlayerUi keep it, the toggle and playerState.setLoaded in step.
     */
    private boolean isPaused = true;
    /**
     * Built once in bindViews and registered again in each onResume; onPause unregisters the
     * receiver.
     */
    private IntentFilter playbackFilter;
    private TextView toolbarTitle;
    private TextView toolbarSubtitle;
    /**
     * Index of the row last acted on from its popup menu; downloadTrack, bottomSheetCallback and
     * the permission result read it afterwards.
     */
    private int trackPosition;
    private Button reloadButton;
    private ShareBottomSheet shareSheet;
    private ProgressBar spinner;
    private LinearLayout errorLayout;
    private AdView adView;
    /**
     * Tracks queued for download; initData takes over the PlayerState list when one is stored.
     */
    private List<Track> downloadQueue = new ArrayList<>();
    /**
     * Companion ordering of downloads; entries whose position is 100 or 101 mark where
     * downloadTrack inserts new tracks.
     */
    private List<Track> playQueue = new ArrayList<>();
    private View rootView;
    private ProgressBar bottomProgress;
    private MorphButton playPauseButton;
    private String imageUrl;
    /**
     * Zero means no artist-based similar-albums request is sent.
     */
    private int artistId = 0;
    /**
     * Zero means no DJ-based similar-albums request is sent; the "loadalbum" answer can set it.
     */
    private int djId;
    /**
     * Dialog fragment for related albums, recreated by each initData and fed from onData and
     * onClick.
     */
    SimilarAlbumsFragment similarAlbumsAdapter;
    /**
     * Last successfully parsed similar-albums list; it stays null until a "similar" answer parses.
     */
    private ArrayList<SimilarAlbumAdapter.AlbumItem> similarAlbums;
    private RecyclerView recyclerView;
    private LinearLayout loadingLayout;

    /**
     * Sets up the collapsing header so the album title appears in the toolbar only when the app
     * bar is fully collapsed.
     */
    private void initToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar1);
        collapsingToolbar.setTitleEnabled(true);
        final AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.appbar1);
        appbarLayout.setExpanded(true);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarSubtitle = (TextView) findViewById(R.id.toolbarTitle2);
        // A 5-pixel stroke style on the title's paint draws the text as an outline.
        toolbarTitle.getPaint().setStrokeWidth(5);
        toolbarTitle.getPaint().setStyle(Paint.Style.STROKE);
        // A single space keeps the expanded header free of a title until the offset listener sets
        // one.
        collapsingToolbar.setTitle(" ");

        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers whether the collapsed title is showing, so the blank title is written back
            // only once after the bar starts to expand.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The scroll range is read on the first callback and cached; -1 means it has not
                // been read yet.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 when expanded down to minus the range when collapsed,
                // e.g. range 300 and offset -300 sum to 0, which means fully collapsed.
                if (scrollRange + verticalOffset == 0) {

                  collapsingToolbar.setTitle(toolbarTitle.getText());
                    isShow = true;
                } else if (isShow) {
                  collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    /**
     * Sends the similar-albums and track-list requests when online, or shows the offline error
     * views otherwise.
     */
    private void loadAlbumData() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            loadingLayout.setVisibility(View.VISIBLE);
            AppUtils.showProgress(this, "Loading...");
            // With both ids set, both similar requests go out under the same "similar" action;
            // onData tells them apart by result key.
            if (djId != 0)
            ApiClient.fetchData("/LoadAlbumByDJ/".concat(String.valueOf(djId)), "similar", "cache");
            if (artistId != 0)
                ApiClient.fetchData("/LoadAlbumByArt/".concat(String.valueOf(artistId)), "similar", "cache");
            ApiClient.fetchData("/LoadTracksByAlbum/".concat(String.valueOf(albumId)), "loadtrack", "cache");
            // Refreshes the mini player from PlayerState while the requests are pending.
            updatePlayerUi();
        } else {
            appUtils.showSnackbar(rootView, "No Internet Connection");
            errorLayout.setVisibility(View.VISIBLE);
            networkStatusText.setVisibility(View.VISIBLE);
        }
        // Sent online or offline; its empty action matches no case in onData, so only a null parse
        // result there has any visible effect.
        ApiClient.fetchData("/AlbumViewsInsert/" + albumId + "/" + appUtils.getSessionValue("userid"), "", "noCache");
    }

    /**
     * Builds a fresh adapter and fragment and starts loading; onCreate runs it, and so does the
     * reload button.
     */
    private void initData() {
        similarAlbumsAdapter = new SimilarAlbumsFragment();
        tracks = new ArrayList<>();
        trackAdapter = new TrackAdapter(this, tracks);
        trackAdapter.setViewMode(1);
        // A grid with a span of 1 lays the tracks out as a single column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Added once, though reload runs this again.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new SpacingItemDecoration(3, GridSpacingDecoration.dpToPx(120, getApplicationContext())));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(trackAdapter);
        loadingLayout.setBackgroundColor(Color.WHITE);
        // Takes over the download lists stored in PlayerState when present; otherwise the empty
        // lists created with the fields stay in use.
        if (playerState.getNewReleases() != null) {
            downloadQueue.clear();
            downloadQueue = playerState.getNewReleases();
        }
        if (playerState.getTopAlbums() != null) {
            playQueue.clear();
            playQueue = playerState.getTopAlbums();
        }
        Intent intent = getIntent();
        // Deep-link path: the album id is the text after the first "=" in the URI, e.g. a URI
        // ending "AlbumID=42" yields 42.
        if (intent.getData() != null) {
            albumId = Integer.parseInt(intent.getData().toString().split("=")[1]);
            AppUtils.showProgress(this, "Loading...");
            // The header is filled later by the "loadalbum" case in onData, which then calls
            // loadAlbumData.
            ApiClient.fetchData("/LoadAlbumDetails/".concat(String.valueOf(albumId)), "loadalbum", "noCache");
        } else {
            // Extras path: a missing int extra reads as 0, which turns off the matching
            // similar-albums request.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                albumId = extras.getInt("AlbumID");
                imageUrl = extras.getString("ImageUrl");
                djId = extras.getInt("DjId");
                artistId = extras.getInt("ArtId");
                boolean hasHyphen = extras.getString("AlbumName").contains("-");
                String albumName = extras.getString("AlbumName");
                // Keeps the segment after the first hyphen, e.g. "Artist-Album" becomes "Album"
                // and "A-B-C" becomes "B".
                if (hasHyphen) albumName = albumName.split("-")[1];
                AppUtils.loadImage(imageUrl, backdrop, getApplicationContext());
                // The album_name view holds the artist name, and the album name goes to both
                // toolbar titles.
                albumNameText.setText(extras.getString("ArtistName"));
                streamCountText.setText(String.format(getString(R.string.stream_count), extras.getString("TotalStreams")));
                toolbarSubtitle.setText(albumName);
                toolbarTitle.setText(albumName);
                // A true "dStatus" extra shows the download button; otherwise the status text
                // replaces it.
                if (extras.getBoolean("dStatus")) {
                    downloadStatusText.setVisibility(View.GONE);
                    downloadFab.setVisibility(View.VISIBLE);
                } else {
                    downloadStatusText.setVisibility(View.VISIBLE);
                    downloadFab.setVisibility(View.GONE);
                }
                loadAlbumData();
            }
        }
    }

    /**
     * Runs a three-step tap-target tour over the back button, the download button and the
     * similar-albums button.
     */
    private void showTutorial() {
        TapTargetSequence sequence = new TapTargetSequence(this);
        sequence.targets(
                TapTarget.forView(toolbar, "Back Button", "Go back to previous screen")
                        .id(1),
                TapTarget.forView(findViewById(R.id.downloadAlbum), "Download Button", "Download your favorite music and enjoy offline")
                        .transparentTarget(true)
                        .id(2),
                TapTarget.forView(findViewById(R.id.similarButton), "Similar Albums", "This will show you related albums")
                        .transparentTarget(true).id(3));
        sequence.start();
        // Storing "false" means the tour runs only once, because bindViews shows it only while the
        // value is "true".
        appUtils.putSessionValue("tracks", "false");
    }

    /**
     * Binds the views and click listeners, registers the playback receiver and loads the ad;
     * onCreate runs it before initData, which needs these fields.
     */
    private void bindViews() {
        backdrop = (ImageView) findViewById(R.id.backdrop);
        playImage = (ImageView) findViewById(R.id.playImage);
        artistText = (TextView) findViewById(R.id.artist);
        trackNameText = (TextView) findViewById(R.id.trackName);
        albumNameText = (TextView) findViewById(R.id.album_name);
        TextView artistName = (TextView) findViewById(R.id.artistname);
        streamCountText = (TextView) findViewById(R.id.stream);
        songCountText = (TextView) findViewById(R.id.no_songs);
        floatingLayout = (LinearLayout) findViewById(R.id.floating);
        networkStatusText = (TextView) findViewById(R.id.networkStatus);
        downloadFab = (FloatingActionButton) findViewById(R.id.downloadAlbum);
        // Despite the local name, this button opens the similar-albums dialog in onClick.
        ImageButton playAllButton = (FloatingActionButton) findViewById(R.id.similarButton);
        ImageView close = (ImageView) findViewById(R.id.close);
        downloadStatusText = (TextView) findViewById(R.id.dStatus);
        toolbar = (Toolbar) findViewById(R.id.toolbar2);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        bottomProgress = (ProgressBar) findViewById(R.id.bottom_progress);
        reloadButton = (Button) findViewById(R.id.reload_button);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
        ((LinearLayout)findViewById(R.id.artistData)).setBackgroundColor(Color.WHITE);
        adView = (AdView) findViewById(R.id.trackAdView);
        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        toggleButton.setChecked(isPaused);
        playPauseButton = (MorphButton) findViewById(R.id.playPauseBtn);
        // END is the playing look; updatePlayerUi maps paused to START and playing to END.
        playPauseButton.setState(MorphButton.MorphState.END, true);
        playPauseButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        floatingLayout.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        downloadFab.setOnClickListener(this);
        playAllButton.setOnClickListener(this);
        close.setOnClickListener(this);
        // Makes this activity the receiver of ApiClient answers through onData and onFallback.
        ApiClient.setListener(this);
        initToolbar();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // appUtils must exist before showTutorial, loadAd and the session reads below, all of
        // which use it.
        appUtils = new AppUtils(this);
        if (appUtils.getSessionValue("tracks").equals("true")) {
            showTutorial();
        }
        // PlayerState's loading flag holds network availability; the rest of this class reads
        // isLoading as "online".
        playerState.setLoading(AppUtils.isNetworkAvailable(getApplicationContext()));
        playbackFilter = new IntentFilter();
        playbackFilter.addAction("UPDATEPLAYPAUSE");
        playbackFilter.addAction("MUSICPROPERTY");
        playbackFilter.addAction("preparedialog");
        // Connectivity changes arrive on the same receiver, so the loading flag tracks the network
        // while this screen is registered.
        playbackFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(playbackReceiver, playbackFilter);
        loadAd();
        // The storage type is taken from the session only when MyApp has none yet, and the
        // download path follows from it.
        if (MyApp.getStorageType() == null)
            MyApp.setStorageType(appUtils.getSessionValue("storage"));
        downloadPath = MyApp.getMusicDirectory();
    }

    /**
     * Requests a banner, then applies the free/premium mode at once and hides the banner if
     * loading fails.
     */
    private void loadAd() {
        adView.setVisibility(View.VISIBLE);
        com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());
        updateAdVisibility();
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    /**
     * Maps player broadcasts onto the mini player: "preparedialog" swaps the play button for a
     * spinner, "MUSICPROPERTY" swaps it back, and "UPDATEPLAYPAUSE" also refreshes it from
     * PlayerState.
     */
    private final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UPDATEPLAYPAUSE")) {
                bottomProgress.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.VISIBLE);
                updatePlayerUi();
            } else if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Online status is written to PlayerState on every connectivity change, and a
                // snackbar appears only when the connection is lost.
                playerState.setLoading(AppUtils.isNetworkAvailable(getApplicationContext()));
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    appUtils.showSnackbar(rootView, "No Internet Connection");
                }
            } else if (intent.getAction().equals("MUSICPROPERTY")) {
                bottomProgress.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals("preparedialog")) {
                bottomProgress.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Queues the track at trackPosition for download, unless a file named after its title with
     * ".mp3" already exists in the download path. It starts DownloadService when the service is
     * not running; otherwise it only updates the stored lists.
     */
    private void downloadTrack() {
        Context context;
        String msg;
        Track track = tracks.get(trackPosition);
        if (downloadPath != null) {
            File file = new File(downloadPath, track.getTitle() + ".mp3");
            if (file.exists()) {
                MessageUtils.showShortToast(getApplicationContext(), "Track already exits");
                Integer.parseInt(appUtils.getSessionValue(AppUtils.downloadCountKey));
                return;
            }
            downloadQueue.add(track);
            // Example: positions [0, 0, 100, 101] give index 2, so the new track lands before the
            // 100 entry: [0, 0, new, 100, 101].
            int index = -1;
            // insert before the first entry whose status is 100 or 101
            for (Track trackObj : playQueue) {
                if (trackObj.getPosition() == 100
                        || trackObj.getPosition() == 101) {
                    index = playQueue.indexOf(trackObj);
                    // Breaking right after the insert matters, because continuing a for-each over
                    // a list that was just changed would throw ConcurrentModificationException.
                    playQueue.add(index, track);
                    break;
                }
            }
            // With no 100 or 101 entry, the track is appended.
            if (index == -1) {
                playQueue.add(track);
            }
            // When the service is running, the track only joins the stored lists and the service
            // is not told directly.
            if (!appUtils.isServiceRunning(DownloadService.class)) {
                playerState.setNewReleases(downloadQueue);
                playerState.setTopAlbums(playQueue);
                Intent intent = new Intent(this, DownloadService.class);
                intent.putExtra("artist", track.getArtists() + "");
                intent.putExtra("name", track.getTitle());
                // The path after the host that parseTrackList prefixes.
                intent.putExtra("url", track.getUrl().split("http://music-site.example")[1]);
                intent.putExtra("image", track.getCoverUrl());
                startService(intent);
                context = getApplicationContext();
                msg = "Download Started";
            } else {
                playerState.setNewReleases(downloadQueue);
                playerState.setTopAlbums(playQueue);
                context = getApplicationContext();
                msg = "File added to download queue";
            }
        } else {
            context = getApplicationContext();
            msg = "Unable to download ! Make sure SDcard is mounted";
        }
        MessageUtils.showShortToast(context, msg);
    }

    /**
     * Queues every track of the album, but only when the download queue is empty; otherwise it
     * refuses with a message.
     */
    private void downloadAllTracks() {
        Context context;
        String msg;
        if (downloadQueue.size() == 0) {
            downloadQueue.addAll(tracks);
            playQueue.addAll(tracks);
            // A stable ascending sort by position; parsed tracks all have position 0, so they keep
            // album order ahead of any 100 or 101 entries.
            Collections.sort(playQueue, new Comparator<Track>() {
                @Override
                public int compare(Track lhs, Track rhs) {
                    return Integer.compare(lhs.getPosition(), rhs.getPosition());
                }
            });
            playerState.setNewReleases(downloadQueue);
            playerState.setTopAlbums(playQueue);
            // Only the first queued track is handed to the service in the intent.
            Track track = downloadQueue.get(0);
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("artist", track.getArtists() + "");
            intent.putExtra("name", track.getTitle());
            intent.putExtra("url", track.getUrl().split("http://music-site.example")[1]);
            intent.putExtra("image", track.getCoverUrl());
            startService(intent);
            context = getApplicationContext();
            msg = "Download Started";
        } else {
            context = getApplicationContext();
            msg = "Already download have too many pending files";
        }
        MessageUtils.showShortToast(context, msg);
    }

    /**
     * Removes any share.jpg left in the app's pictures directory, then dispatches on the clicked
     * share target's id.
     */
    private void shareAlbum(View v, HashMap<String, String> album) {
        File file = new File(getExternalFilesDir(
                Environment.DIRECTORY_PICTURES).getPath() + "/share.jpg");
        if (file.exists()) {
            file.delete();
        }
        switch (v.getId()) {
            case R.id.facebook:
                ShareHelper.shareOnFacebook(this, album);
                break;
            case R.id.whatsapp:
                ShareHelper.shareOnWhatsApp(this, album, backdrop);
                break;
            case R.id.email:
                ShareHelper.shareByEmail(this, album, backdrop);
                break;
            case R.id.twitter:
                ShareHelper.shareOnTwitter(this, album, backdrop);
                break;
            case R.id.copyLink:
                // Copy-link builds a text with the track name and the link that
                // bottomSheetCallback put in the map under "url".
                copyToClipboard("Listen to " + album.get("name") + " using TuneDeck app " + album.get("url"));
                break;
            case R.id.googleplus:
                ShareHelper.shareOnGooglePlus(getApplicationContext(), album);
                break;
            case R.id.instagram:
                ShareHelper.shareOnInstagram(getApplicationContext(), album, backdrop);
                break;
        }
    }

    /**
     * Puts a track into the playing queue (PlayerState.getRecentAlbums), either right after the
     * current track ("playnext") or at the end ("addto"). It works only while a list track is
     * selected, and nothing happens when the queue is null or empty.
     */
    private void addTrackToQueue(String action, int position) {
        Context context;
        String msg;
        if (playerState.isSelected()) {
            List<Track> queueList = playerState.getRecentAlbums();
            if (queueList == null || queueList.size() == 0) return;
            if (action.equals("playnext")) {
                // Found with indexOf, so the Track equality check decides whether the track is
                // already queued.
                int copy = queueList.indexOf(tracks.get(position));
                // The playing track itself keeps its place.
                if (copy == playerState.getSelectedIndex()) return;
                if (copy >= 0) {
                    queueList.remove(copy);
                    // The playing track moves up a place when the copy stood ahead of it.
                    if (copy < playerState.getSelectedIndex())
                        playerState.setSelectedIndex(playerState.getSelectedIndex() - 1);
                }
                // Example: queue [A, B, C, D] playing C at index 2; play-next A removes A (index 0
                // < 2, so the selection becomes 1), then inserts it at 2: [B, C, A, D].
                queueList.add(playerState.getSelectedIndex() + 1, tracks.get(position));
            } else if (action.equals("addto")) {
                // A duplicate is refused with a toast, and the queue is left unchanged.
                if (!queueList.contains(tracks.get(position))) {
                    queueList.add(tracks.get(position));
                } else {
                    MessageUtils.showShortToast(getApplicationContext(), "Track exist in playlist already");
                    return;
                }
            }
            playerState.setRecentAlbums(queueList);
            // The limit follows the queue size after every change.
            playerState.setLimit(queueList.size());
            context = getApplicationContext();
            msg = "Track added to Queue";
        } else {
            context = getApplicationContext();
            msg = "Play live music";
        }
        MessageUtils.showShortToast(context, msg);
    }

    /**
     * Shows the track count and parses the track array on a worker thread; a missing result key
     * throws JSONException here, which is reported and hides the progress dialog.
     */
    private void parseTrackList(JSONObject trackListObject) {
        try {
            final JSONArray trackArray = trackListObject.getJSONArray("LoadTracksByAlbumResult");
            if (trackListObject.length() == 0) {
                MessageUtils.showShortToast(getApplicationContext(), "Request Failed");
                errorLayout.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                AppUtils.hideProgress();
            } else if (trackArray.length() == 0) {
                networkStatusText.setText(R.string.nothing);
                networkStatusText.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
            } else {
                songCountText.setText(String.format(getString(R.string.songs), trackArray.length()));
                // Parsing runs on a worker thread into a list of its own. tracks, the adapter and
                // the loading views are only updated in messageHandler once "done" is posted.
                new Thread(new Runnable() {
                    // Filled only by this worker and handed over whole through the message, so the
                    // main thread never sees a half-built list.
                    private final List<Track> parsed = new ArrayList<>();

                    @Override
                    public void run() {
                        for (int i = 0; i < trackArray.length(); i++) {
                            Track trackObj = null;
                            try {
                                JSONObject object = trackArray.getJSONObject(i);
                                int albumId = object.getInt("AlbumID");
                                // A literal "null" artist string from the server falls back to the
                                // album_name view's text, which holds the artist name.
                                String artistName = object.getString("Artists").equals("null") ?
                                        albumNameText.getText().toString() : object.getString("Artists");
                                int djId = object.getInt("DjID");
                                String trackDescription = object.getString("TrackDescription");
                                String trackTitle = object.getString("TrackTitle");
                                // Relative track paths get the site prefix that downloadTrack
                                // strips again, and spaces become %20.
                                String trackUrl = "http://music-site.example" + object.getString("TrackUrl").replace(" ", "%20");
                                boolean trackStatus = object.getBoolean("TrackStatus");
                                int trackId = object.getInt("TrackID");
                                trackObj = new Track(albumId, artistName, djId, trackDescription,
                                        trackId, trackStatus, trackTitle, trackUrl);
                                // Every track gets the album cover url, so it is empty until an
                                // album image url is known.
                                trackObj.setCoverUrl(imageUrl);
                                // Position 0 places parsed tracks ahead of 100 or 101 entries in
                                // the download ordering.
                                trackObj.setPosition(0);
                            } catch (JSONException e) {
                                FirebaseCrash.report(e);
                            }
                            // An entry that does not parse is reported and left out.
                            if (trackObj != null)
                                parsed.add(trackObj);
                        }
                        // Posted even when every entry failed, in which case the list shown
                        // becomes empty.
                        postResult("done");
                    }

                    private void postResult(String message) {
                        if (!message.equals(null) && !message.equals("")) {
                            Message msg = messageHandler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putString("message", message);
                            msg.setData(bundle);
                            // The parsed list travels in msg.obj, and the "message" string marks a
                            // real result for handleMessage.
                            msg.obj = parsed;
                            messageHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        } catch (final JSONException | NullPointerException e) {
            FirebaseCrash.report(e);
            AppUtils.hideProgress();
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views. A message without a "message" string shows the no-response state instead. A message
     * that arrives after onDestroy is dropped.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // trackAdapter is null only after onDestroy.
            if (trackAdapter == null) return;
            if (msg.getData().getString("message") != null) {
                // The worker's parsed tracks replace the list, so a second answer adds no copies.
                tracks = (List<Track>) msg.obj;
                trackAdapter.setTracks(tracks);
                trackAdapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.INVISIBLE);
                spinner.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                MessageUtils.showShortToast(getApplicationContext(), "No Response From Server");
            }
            // The progress dialog is hidden on both branches.
            AppUtils.hideProgress();
        }
    };

    /**
     * The request code tells onRequestPermissionsResult what to resume: 1 for a single track, 2
     * for the whole album.
     */
    private void requestStoragePermission(int type) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, type);
    }

    // Copy url to device copy/paste feature

    private void copyToClipboard(String url) {
        // An empty url only shows "Nothing to Copy"; otherwise the text goes to the clipboard API
        // that fits the running SDK level.
        int sdk = Build.VERSION.SDK_INT;
        if (url.length() != 0)
            if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                MessageUtils.showShortToast(getApplicationContext(), "Link Copied to Clipboard");
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // A plain-text ClipData with the label "Clip" carries the link on Honeycomb and
                // later.
                ClipData clip = ClipData.newPlainText("Clip", url);
                MessageUtils.showShortToast(getApplicationContext(), "Link Copied to Clipboard");
                clipboard.setPrimaryClip(clip);
            }
        else
            MessageUtils.showShortToast(getApplicationContext(), "Nothing to Copy");
    }

    /**
     * The TypeToken keeps the generic list type for Gson, which maps JSON keys onto AlbumItem
     * fields by name.
     */
    private ArrayList<SimilarAlbumAdapter.AlbumItem> parseSimilarAlbums(String resultJson) {
        Gson gson = new Gson();
        return gson.fromJson(resultJson, new com.google.gson.reflect.TypeToken<ArrayList<SimilarAlbumAdapter.AlbumItem>>() {}.getType());
    }

    /**
     * Flips between playing and paused. It starts the player service when it is not running and
     * otherwise broadcasts "playandpause" with the extra key "palyAndpause".
     */
    private void togglePlayPause() {
        if (isPaused) {
            toggleButton.setChecked(false);
            isPaused = false;
            // PlayerState's loaded flag stores the paused state, and updatePlayerUi reads it back
            // into isPaused.
            playerState.setLoaded(isPaused);
            if (!appUtils.isServiceRunning(MusicPlayerService.class)) {
                //Start service method
                startPlayback();
            } else {
                Intent intent = new Intent();
                intent.setAction("playandpause");
                intent.putExtra("palyAndpause", "play");
                sendBroadcast(intent);
            }
        } else if (!isPaused) {
            toggleButton.setChecked(true);
            isPaused = true;
            playerState.setLoaded(isPaused);
            Intent intent = new Intent();
            intent.setAction("playandpause");
            intent.putExtra("palyAndpause", "pause");
            sendBroadcast(intent);
        }
    }

    /**
     * Reports whether the first task returned by the system has only this one activity.
     */
    private boolean isLastActivityInTask() {
        ActivityManager manager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(10);
        return runningTaskInfoList.get(0).numActivities == 1;
    }

    /**
     * Reads the free space text for the storage type chosen in the session. More than 150 MB is
     * required, e.g. "150.9 MB" truncates to 150 and fails, while "200 MB" passes; any KB or bytes
     * text fails, other units pass, and null fails.
     */
    private boolean hasEnoughStorage() {
        String storage;
        if (appUtils.getSessionValue("storage").equals("internal"))
            storage = StorageUtils.getInternalAvailableSpace();
        else
            storage = StorageUtils.getExternalAvailableSpace();
        if (storage != null) {
            if (storage.toLowerCase().contains("mb")) {
                String[] split = storage.toLowerCase().split("mb");
                // Float.parseFloat ignores the space left before "mb", and the int cast truncates
                // before the comparison.
                return ((int) Float.parseFloat(split[0]) > 150);
            } else
                return !(storage.toLowerCase().contains("kb") || storage.toLowerCase().contains("bytes"));
        } else return false;
    }

    /**
     * Only the write permission is checked, although both storage permissions are requested.
     */
    private boolean hasStoragePermission() {
        int result_write_sd = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result_write_sd == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Packs the current track from PlayerState for the player. The getImageUrl value is the stream
     * url, getSubtitle is the cover url used as the thumbnail, and the artwork is compressed to 70
     * by 70. A running service gets it in a "next" broadcast; otherwise the service is started
     * with it.
     */
    private void startPlayback() {
        Bundle data = new Bundle();
        data.putString("url", playerState.getImageUrl());
        data.putString("title", playerState.getTitle());
        data.putString("artist", playerState.getArtist());
        data.putString("thumbnail", playerState.getSubtitle());
        data.putByteArray("cover", AppUtils.compressImage(playerState.getArtwork(), 70, 70));
        if (appUtils.isServiceRunning(MusicPlayerService.class)) {
            Intent intent = new Intent();
            intent.setAction("playandpause");
            intent.putExtra("palyAndpause", "next");
            intent.putExtra("data", data);
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent(this, MusicPlayerService.class);
            intent.putExtra("data", data);
            startService(intent);
        }
    }

    /**
     * Builds a dynamic link to the album web page for the given track's album id, with Android
     * parameters for this app's package and social preview tags. bottomSheetCallback turns it into
     * a short or long link.
     */
    public DynamicLink.Builder buildShareContent(final int contentType, Track album) {
        DynamicLink.Builder shareBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        shareBuilder.setLink(Uri.parse("http://music-site.example/albums.aspx?AlbumID=" + album.getAlbumId()));
        shareBuilder.setDynamicLinkDomain("links.example");

        // Add parameters for Android.
        shareBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.bravitor").build());

        // Add parameters for Social share.
        DynamicLink.SocialMetaTagParameters.Builder socialBuilder = new DynamicLink.SocialMetaTagParameters.Builder();
        socialBuilder.setTitle(album.getTitle());
        socialBuilder.setDescription("This link works whether the app is installed or not!");
        // Spaces in the cover url are encoded before it is parsed as a Uri.
        socialBuilder.setImageUrl(Uri.parse(album.getCoverUrl().replace(" ", "%20")));
        shareBuilder.setSocialMetaTagParameters(socialBuilder.build());
        return shareBuilder;
    }

    /**
     * Shows the mini player only while PlayerState holds a track url, and hides it once the url is
     * cleared, e.g. by the close button.
     */
    private void updatePlayerUi() {
        if (playerState != null) {
            if (playerState.getImageUrl() != null) {
                floatingLayout.setVisibility(View.VISIBLE);
                isPaused = playerState.isLoaded();
                toggleButton.setChecked(isPaused);
                artistText.setText(playerState.getArtist());
                trackNameText.setText(playerState.getTitle());
                trackNameText.setSelected(true);
                // A cover url in the subtitle is loaded; otherwise the artwork bytes are used, and
                // the music drawable appears on error.
                if (playerState.getSubtitle() != null) {
                    DrawableTypeRequest<String> builder =
                            Glide.with(getApplicationContext())
                                    .load(playerState.getSubtitle());
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .error(R.drawable.music)
                            .into(playImage);
                } else {
                    DrawableTypeRequest<byte[]> builder = Glide.with(getApplicationContext())
                            .load(playerState.getArtwork());
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .error(R.drawable.music)
                            .into(playImage);
                }
                if (isPaused)
                    playPauseButton.setState(MorphButton.MorphState.START, true);
                else
                    playPauseButton.setState(MorphButton.MorphState.END, true);

            } else
                floatingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * "free" shows a hidden banner, "premium" hides it, and any other mode leaves it unchanged.
     */
    private void updateAdVisibility() {
        String mode = appUtils.getSessionValue(AppUtils.modeKey);
        if (mode.equals("free")) {
            if (adView.getVisibility() == View.GONE) {
                adView.setVisibility(View.VISIBLE);
            }
        } else if (mode.equals("premium")) {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPopupAction(int option, final int position) {
        // Stored first, because the download, permission and share paths read trackPosition later.
        trackPosition = position;
        switch (option) {
            case R.id.playNext:
                addTrackToQueue("playnext", position);
                break;
            case R.id.addTo:
                addTrackToQueue("addto", position);
                break;
            case R.id.download:
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    // network is available, so check storage permission and free space
                    if (hasStoragePermission()) {
                        if (hasEnoughStorage()) {
                            downloadTrack();
                        } else
                            MessageUtils.showAlert(this, "Insufficient Storage, unable to download Tracks");
                    } else
                        requestStoragePermission(1);
                } else
                    MessageUtils.showShortToast(getApplicationContext(), "Check Internet Connection");
                break;
            case R.id.home_share:
                // The share sheet's choice returns to bottomSheetCallback, which uses
                // trackPosition.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareSheet = new ShareBottomSheet();
                        ShareBottomSheet.setHideOptions(false);
                        shareSheet.show(AlbumTrackList.this.getSupportFragmentManager(), shareSheet.getTag());
                    }
                });
                break;
        }
    }

    /**
     * Starts playback of a clicked track. The whole list is copied into PlayerState as the playing
     * queue and the track's details are recorded, then the service is started or told to play
     * next.
     */
    @Override
    public void onTrackClicked(int position, Track track) {
        playerState.setSelected(true);
        playerState.setRecentAlbums(new ArrayList<>(tracks));
        playerState.setLimit(tracks.size());
        Track trackObj = tracks.get(position);
        if (trackObj.getArtists() == "null") {
            artistText.setText(albumNameText.getText());
            playerState.setArtist(albumNameText.getText().toString());
        } else {
            artistText.setText(trackObj.getArtists());
            playerState.setArtist(trackObj.getArtists());
        }
        trackNameText.setText(trackObj.getTitle());
        trackNameText.setSelected(true);
        floatingLayout.setVisibility(View.VISIBLE);
        playPauseButton.setState(MorphButton.MorphState.END, true);
        isPaused = false;
        playerState.setTitle(trackObj.getTitle());
        // The subtitle holds the album cover url, which startPlayback sends as the thumbnail and
        // updatePlayerUi loads.
        playerState.setSubtitle(imageUrl);
        playerState.setSelectedIndex(position);
        playerState.setLoaded(false);
        // The image url field carries the track's stream url with spaces encoded, and
        // updatePlayerUi treats it as "a track is loaded".
        playerState.setImageUrl(trackObj.getUrl().replace(" ", "%20"));
        playerState.setPosition(albumId);
        // Artwork is cleared so the mini player loads the cover from the subtitle url.
        playerState.setArtwork(null);
        updatePlayerUi();
        ApiClient.fetchData("/AlbumStreamsInsert/" + albumId + "/" + appUtils.getSessionValue("userid"), "", "noCache");
        // The loading flag holds network availability, so playback starts only when online.
        if (playerState.isLoading() == true)
            startPlayback();
        else
            MessageUtils.showShortToast(getApplicationContext(), "No Internet Connection unable to play music");
    }

    /**
     * Handles a failed request by action: a failed track load hides the progress dialog, and a
     * failed similar request empties the dialog's list.
     */
    @Override
    public void onFallback(String action) {
        if (action.equals("loadtrack")) {
            AppUtils.hideProgress();
            MessageUtils.showShortToast(getApplicationContext(), "Request failed");
        } else if (action.equals("similar"))
            similarAlbumsAdapter.setAlbums(null);
    }

    @Override
    public void onData(String response, String action) {
        // An answer that arrives after onDestroy, which cleared the views, is dropped.
        if (trackAdapter == null) return;
        // An answer that does not parse to an object only shows "Record Empty", whatever the
        // action.
        JSONObject resultJson = AppUtils.parseJson(response);
        if (resultJson != null) {
            switch (action) {
                case "loadtrack":
                    parseTrackList(resultJson);
                    break;
                case "similar":
                    try {
                        JSONArray tracksResult = null;
                        // Each answer carries the key of its own request, DJ or artist; with both
                        // ids set, the answer that comes last fills the list.
                        if (djId != 0 && resultJson.has("LoadAlbumByDJResult"))
                            tracksResult = resultJson.getJSONArray("LoadAlbumByDJResult");
                        if (artistId != 0 && resultJson.has("LoadAlbumByArtResult"))
                            tracksResult = resultJson.getJSONArray("LoadAlbumByArtResult");
                        // An empty or missing array clears the similar list rather than keeping an
                        // older one.
                        if (tracksResult != null && tracksResult.length() != 0) {
                            similarAlbums = parseSimilarAlbums(tracksResult.toString());
                            similarAlbumsAdapter.setAlbums(similarAlbums);

                        } else
                            similarAlbumsAdapter.setAlbums(null);
                    } catch (JSONException e) {
                        similarAlbumsAdapter.setAlbums(null);
                        FirebaseCrash.report(e);
                    }
                    break;
                case "loadalbum":
                    try {
                        // Album details come as the first element of the result array.
                        JSONObject albumObj = (JSONObject) resultJson.getJSONArray("LoadAlbumDetailsResult").get(0);
                        imageUrl = "http://music-site.example" + albumObj.getString("AlbumCoverPhotoUrl");
                        // The deep-link path sets only the DJ id, so artistId stays at its default
                        // of 0 and only DJ-based similar albums are requested.
                        djId = albumObj.getInt("DJID");
                        AppUtils.loadImage(imageUrl, backdrop,getApplicationContext());
                        toolbarSubtitle.setText(albumObj.getString("AlbumName"));
                        toolbarTitle.setText(albumObj.getString("AlbumName"));
                        // Details carrying the "No DJ" marker show the artists instead of the DJ
                        // name.
                        if (!albumObj.getString("DiscJockeyName").contains("No DJ"))
                        albumNameText.setText(albumObj.getString("DiscJockeyName"));
                        else
                            albumNameText.setText(albumObj.getString("Artists"));
                        streamCountText.setText(String.format(getString(R.string.stream_count),
                                String.valueOf(albumObj.getInt("TotalStreams"))));
                        songCountText.setText(String.format(getString(R.string.songs),
                                albumObj.getInt("TrackCount")));
                        AppUtils.hideProgress();
                        // Runs only after the details parse, because loadAlbumData needs the djId
                        // set above.
                        loadAlbumData();
                    } catch (final JSONException e) {
                        similarAlbumsAdapter.setAlbums(null);
                        FirebaseCrash.report(e);
                    }
                    break;
            }
        } else
            MessageUtils.showShortToast(getApplicationContext(), "Record Empty");
    }

    /**
     * Called with the share target the user picked; shares the track at trackPosition with a short
     * dynamic link, or with the long link when shortening fails.
     */
    @Override
    public void bottomSheetCallback(final View view) {
        shareSheet.dismiss();
        shareSheet = null;
        Track album = tracks.get(trackPosition);
        final HashMap<String, String> map = new HashMap<>();
        map.put("name", album.getTitle());
        // The album image url gets its spaces encoded for the share map.
        map.put("image", imageUrl.replace(" ", "%20"));
        map.put("artist", album.getArtists());
        AppUtils.showProgress(this, "Loading");
        final DynamicLink.Builder shareContentBuilder = buildShareContent(1, album);
        // Whichever listener below hears the outcome first hides the progress dialog and runs
        // shareAlbum with a url in the map; the album is shared once.
        Task<ShortDynamicLink> shortLinkTask = shareContentBuilder.buildShortDynamicLink();
        shortLinkTask.addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> task) {
                AppUtils.hideProgress();
                // A failed task falls back to the long link built locally.
                Uri shortLink = task.isSuccessful() ? task.getResult().getShortLink() : shareContentBuilder.buildDynamicLink().getUri();
                map.put("url", shortLink.toString());
                shareAlbum(view, map);
            }
        });
        shortLinkTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The outcome listener above hears a failure too and has shared already.
                if (map.containsKey("url")) return;
                AppUtils.hideProgress();
                map.put("url", shareContentBuilder.buildDynamicLink().getUri().toString());
                shareAlbum(view, map);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves search query handling to SearchView's default behaviour, as in
        // onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onTracksDeleted() {

    }

    /**
     * Finishes this screen and, when it was the only activity in its task, reopens the app through
     * AppUtils.openApp.
     */
    @Override
    public void onBackPressed() {
        // Checked before finish(), while this screen still counts in its task.
        boolean isLast = isLastActivityInTask();
        finish();
        if (isLast) {
            AppUtils.openApp(getApplicationContext());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.similarButton:
                // Passes the latest similar list, which can be null, before showing the dialog.
                similarAlbumsAdapter.setAlbums(similarAlbums);
                similarAlbumsAdapter.show(getSupportFragmentManager(), similarAlbumsAdapter.getTag());
                break;
            case R.id.close:
                sendBroadcast(new Intent("CLOSE"));
                // Clearing the track url makes the next updatePlayerUi hide the mini player.
                playerState.setImageUrl((String) null);
                break;
            case R.id.floating:
                // MyApp.runAfterAd receives the session mode and calls onFinished, which opens the
                // full player.
                MyApp.runAfterAd(appUtils.getSessionValue(AppUtils.modeKey), new MyApp.AdCallback() {
                    @Override
                    public void onFinished() {
                        // The player opens when online, or offline when no list track is selected;
                        // offline with a selected track only shows a snackbar.
                        if (playerState.isLoading()) {
                            Intent intent = new Intent(AlbumTrackList.this,
                                    MyPlayer.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_up,
                                    R.anim.push_down);
                        } else if (playerState.isSelected())
                            appUtils.showSnackbar(rootView, "No Internet Connection unable to open Music Player");
                        else {
                            Intent intent = new Intent(AlbumTrackList.this,
                                    MyPlayer.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_up,
                                    R.anim.push_down);
                        }
                        bottomProgress.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.playPauseBtn:
                // Toggling is allowed when online or when no list track is selected; otherwise the
                // state is forced to paused and the mini player is refreshed.
                if (playerState.isLoading() || !playerState.isSelected()) {
                    togglePlayPause();
                } else {
                    appUtils.showSnackbar(rootView, "No Internet Connection unable to play music");
                    isPaused = true;
                    playerState.setLoaded(isPaused);
                    updatePlayerUi();
                }
                break;
            case R.id.reload_button:
                // Reload runs only when online, and initData rebuilds the adapter and sends the
                // requests again.
                if (playerState.isLoading()) {
                    reloadButton.setVisibility(View.INVISIBLE);
                    networkStatusText.setVisibility(View.INVISIBLE);
                    spinner.setVisibility(View.VISIBLE);
                    initData();
                }
                break;
            case R.id.downloadAlbum:
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    if (hasStoragePermission()) {
                        if (hasEnoughStorage()) {
                            downloadAllTracks();
                        } else
                            MessageUtils.showAlert(this,"Insufficient Storage, unable to download Tracks");
                    } else
                        requestStoragePermission(2);
                } else
                    MessageUtils.showShortToast(getApplicationContext(), "Check Internet Connection");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_tracklist);
        // rootView is set before bindViews, because snackbars there and in initData attach to it.
        rootView = findViewById(R.id.albumtracklist);
        bindViews();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Drops the views, list, adapter and shared-state references; the null trackAdapter is what
     * makes late messages and answers return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.destroy();
        backdrop = null;
        playImage = null;
        artistText = null;
        trackNameText = null;
        floatingLayout = null;
        networkStatusText = null;
        toolbar = null;
        spinner = null;
        errorLayout = null;
        reloadButton = null;
        toggleButton = null;
        recyclerView = null;
        tracks = null;
        trackAdapter = null;
        layoutManager = null;
        playerState = null;
        appUtils = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's home button behaves like the back button, and the item then still goes
            // to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregisters the receiver that onResume registers, so broadcasts are not handled while the
     * screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
        unregisterReceiver(playbackReceiver);
    }

    /**
     * Resumes the download that asked for permission (1 for the track at trackPosition, 2 for the
     * whole album) after the storage check; only the first result, for the write permission, is
     * examined.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasEnoughStorage())
                        downloadTrack();
                    else
                        MessageUtils.showAlert(this,"Insufficient Storage, unable to download Tracks");
                } else {
                    MessageUtils.showShortToast(getApplicationContext(), "Need Permission to save Downloaded file");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasEnoughStorage())
                        downloadAllTracks();
                    else
                        MessageUtils.showAlert(this,"Insufficient Storage, unable to download Tracks");
                } else {
                    MessageUtils.showShortToast(getApplicationContext(), "Need Permission to save Downloaded file");
                }
                break;
        }
    }

    /**
     * Resumes the banner, refreshes the mini player from PlayerState, listens for player
     * broadcasts again and reapplies the ad mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
        updatePlayerUi();
        registerReceiver(playbackReceiver, playbackFilter);
        updateAdVisibility();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // No extra state is saved; on recreation initData reads the album from the intent again.
        super.onSaveInstanceState(outState);
    }

}
