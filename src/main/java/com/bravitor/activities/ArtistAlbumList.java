/*
 * Shows the album grid of one artist or DJ, with a blurred cover header, a mini player bar and
 * per-album sharing. Start-up reads the cover URL, id and name from the launching intent and asks
 * ApiClient for the album list. The answer comes back through onData into handleAlbumResponse,
 * which fills the shared albums list with a first page of up to 50. Scrolling near the end then
 * appends further pages, cut from the stored JSON array after a delay. The PlayerState singleton
 * carries the current track and the network flag that several branches consult, and broadcasts
 * both drive the bar and control the music service.
 */
package com.bravitor.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import jp.wasabeef.blurry.Blurry;

import app.media.Album;
import app.media.AlbumAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.crash.FirebaseCrash;
import com.bravitor.R;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.httpNetwork.HttpCallback;
import com.bravitor.services.MusicPlayerService;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.GridSpacingDecoration;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;
import com.bravitor.utilities.ShareBottomSheet;
import com.bravitor.utilities.ShareHelper;
import com.wnafee.vector.MorphButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's overflow listener, the share sheet's listener, the search view listener
 * and the receiver of ApiClient results, so each callback below belongs to one of these sources.
 */
public class ArtistAlbumList extends AppCompatActivity implements HttpCallback,
        View.OnClickListener, AlbumAdapter.OverflowListener,
        ShareBottomSheet.ShareListener, SearchView.OnQueryTextListener, ApiClient.ResultListener {
    private Toolbar toolbar;
    private TextView toolbarTitle, toolbarSubtitle, networkStatus, artistName, trackName;
    /**
     * Singleton shared with other screens. Here its loading flag serves as the online test and its
     * image URL as the current track's stream URL, which startPlayer sends as url.
     */
    private PlayerState session = PlayerState.getInstance();
    private RecyclerView recyclerView;
    private ImageView artistImage, profileImage, shareview, backdrop;
    private MorphButton playpause;
    private ToggleButton toggle;
    private LinearLayout floating, noInternetLayout, loadingLayout;
    private Button reloadButton;
    private ProgressBar pb, bottom;

    /**
     * Whole album array from the last response. Pages are cut from it by index, so it must be set
     * before loadMoreAlbums runs.
     */
    private JSONArray artist = null;
    private String coverurl, name = "";
    private int artist_id;
    private AlbumAdapter albumAdapter;
    private List<Album> albums;
    private AppUtils appUtils;
    /**
     * Set in onScrolled after a page is requested and cleared when the delayed page is added, so
     * only one page is pending at a time. When loadMoreAlbums posts nothing because every album is
     * shown, it stays true and no further pages are asked for.
     */
    private boolean loading;
    /**
     * Distance, in items from the end of the list, at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int totalItemCount, visibleItemCount, firstVisibleItem;
    /**
     * Mirrors the toggle's checked state and the session's loaded flag; togglePlayState flips all
     * three together.
     */
    private boolean play;
    private View view;
    private AdView adView;
    private IntentFilter filter;
    /**
     * Adapter position of the card whose overflow was tapped, kept until the share sheet reports a
     * choice.
     */
    private int selectedAlbumIndex;
    private ShareBottomSheet shareSheet;

    /**
     * Four actions reach here. The connectivity action updates the network flag. The other three
     * swap the bottom spinner and the play/pause button, and UPDATEPLAYPAUSE also refreshes the
     * bar. Registered in initializeUI and onResume, unregistered in onPause.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals("UPDATEPLAYPAUSE")) {
                bottom.setVisibility(View.GONE);
                playpause.setVisibility(View.VISIBLE);
                updateDataIndo();

            } else if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Writes network availability into the session's loading flag, which loadAlbums,
                // onClick and onResponse later read as the online test.
                session.setLoading(AppUtils
                        .isNetworkAvailable(getApplicationContext()));
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    appUtils.showSnackbar(view, "No Internet Connection");
                }

            } else if (intent.getAction().equals(
                    "MUSICPROPERTY")) {
                bottom.setVisibility(View.GONE);
                playpause.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equals(
                    "preparedialog")) {
                // While the player prepares, the spinner takes the button's place; UPDATEPLAYPAUSE
                // or MUSICPROPERTY swaps them back.
                bottom.setVisibility(View.VISIBLE);
                playpause.setVisibility(View.GONE);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.artist_album_layout);
        view = findViewById(R.id.artist_album);
        // Must run before loadAlbums: it creates the views, reads artist_id and name from the
        // intent and registers the ApiClient listener that loadAlbums depends on.
        initializeUI();

        loadAlbums();


    }

    private void initializeUI() {
        toolbar = findViewById(R.id.artisttoolbar);
        setSupportActionBar(toolbar);

        loadingLayout = findViewById(R.id.loading);
        loadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        pb = findViewById(R.id.spinner);

        profileImage = findViewById(R.id.user_profile_photo);
        reloadButton = findViewById(R.id.reload_button);
        networkStatus = findViewById(R.id.networkStatus);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        artistName = findViewById(R.id.artist2);
        trackName = findViewById(R.id.trackName2);
        artistImage = findViewById(R.id.artistImage);
        toggle = findViewById(R.id.artisttoggle);
        floating = findViewById(R.id.artistfloating);
        bottom = findViewById(R.id.bottom_progress);
        backdrop = findViewById(R.id.artistBackdrop);
        ImageView closeBtn = findViewById(R.id.close);
        adView = findViewById(R.id.artistAdView);
        playpause = findViewById(R.id.playPauseBtn);
        // Starts in the END state; updateDataIndo then sets START or END from the session's loaded
        // flag.
        playpause.setState(MorphButton.MorphState.END, true);

        playpause.setOnClickListener(this);

        appUtils = new AppUtils(this);
        filter = new IntentFilter();
        filter.addAction("UPDATEPLAYPAUSE");
        filter.addAction("MUSICPROPERTY");
        filter.addAction("preparedialog");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);

        recyclerView = findViewById(R.id.recycler_view);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
                overridePendingTransition(R.anim.fadein,
                        R.anim.slide_out_right);
            }
        });

        showAd();

        // Without extras, coverurl stays null, artist_id stays 0 and name stays the empty string.
        Bundle in = getIntent().getExtras();
        if (in != null) {
            coverurl = in.getString("cover");
            artist_id = in.getInt("id");
            name = in.getString("name");
        }
        // Uses coverurl, which was only just read from the extras above.
        loadBackdrop();
        setupCollapsingToolbar();
        setSupportActionBar(toolbar);
        reloadButton.setOnClickListener(this);
        floating.setOnClickListener(this);
        toggle.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // Routes ApiClient results to this activity, where they arrive in onResponse.
        ApiClient.setListener(this);
    }

    private void setupCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_artist);
        collapsingToolbar.setTitle("");
        AppBarLayout appBarLayout = findViewById(R.id.appbar_artist);
        appBarLayout.setExpanded(true);
        toolbarTitle = findViewById(R.id.toolbarTitle1);
        toolbarSubtitle = findViewById(R.id.toolbarTitle2);
        // Stroke style with width 5 draws the title as outlined text.
        toolbarTitle.getPaint().setStrokeWidth(5.0f);
        toolbarTitle.getPaint().setStyle(Paint.Style.STROKE);
        toolbar.setTitle(" ");
        // Show the title in the collapsed toolbar only while the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers whether the collapsed title is currently shown, so the blank title is set
            // once per expand rather than on every offset change.
            boolean isShow = false;
            // Read lazily on the first offset callback, when the layout has measured its scroll
            // range.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The vertical offset runs from 0 down to minus the scroll range. With a range of
                // 400 and an offset of -400 the sum is 0, the bar is fully collapsed and the title
                // appears; any later offset such as -390 blanks it again.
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

    private void loadBackdrop() {

        // Requested as a bitmap rather than a drawable so the same pixels can be blurred for the
        // backdrop and rounded for the profile photo.
        BitmapTypeRequest<String> cover = Glide.with(this)
                .load(coverurl).asBitmap();
        cover.centerCrop();
        cover.diskCacheStrategy(DiskCacheStrategy.ALL);
        cover.skipMemoryCache(true);
        // The 160×160 target asks Glide for a small bitmap, which is all a blurred backdrop and a
        // small avatar need.
        cover.into(new SimpleTarget<Bitmap>(160, 160) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> arg1) {
                Blurry.Composer builder = Blurry
                        .with(getApplicationContext());
                // async blurs off the main thread and animate fades the result into the backdrop.
                builder.async();
                builder.animate();
                builder.from(resource).into(backdrop);
                // The corner radius of 8 is passed to AppUtils.roundBitmapCorners together with
                // the loaded bitmap.
                profileImage.setImageBitmap(AppUtils.roundBitmapCorners(resource, 8));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable drawable) {
                super.onLoadFailed(e, drawable);
                Blurry.Composer builder = Blurry
                        .with(getApplicationContext());
                builder.async();
                builder.animate();
                builder.from(BitmapFactory.decodeResource(getResources(),
                        R.drawable.err_note)).into(backdrop);
            }
        });
    }

    private void loadAlbums() {
        // A fresh list and a fresh adapter on every call, so a reload starts the grid from empty.
        albums = new ArrayList<>();
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Span count 2 matches the two columns of the GridLayoutManager above, with 5 dp spacing.
        // Added once, though reload comes through here again.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(
                    new GridSpacingDecoration(2, GridSpacingDecoration.dpToPx(5, this),
                            true, GridSpacingDecoration.dpToPx(150, this)));
        recyclerView.setLayoutManager(gridLayoutManager);
        albumAdapter = new AlbumAdapter(this, albums);
        recyclerView.setAdapter(albumAdapter);

        // The tinted loading panel stays up and the grid stays hidden until handleAlbumResponse
        // swaps them.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setBackgroundColor(Color.parseColor("#FFCDD2"));
        recyclerView.setVisibility(View.GONE);
        reloadButton.setVisibility(View.GONE);

        // Without network, no request is sent; the status text, a toast and the reload button are
        // shown.
        if (session.isLoading()) {

            AppUtils.showProgress(this, "Loading...");

            // The session category picks the endpoint, and no request is sent for any other
            // category. The "albumBy" tag comes back as the url argument of onData, which only
            // handles that tag.
            if ("Artist".equals(session.getCategory())) {
                ApiClient.fetchData("/LoadAlbumByArt/" + artist_id, "albumBy", "cache");
            } else if ("DJ".equals(session.getCategory())) {
                ApiClient.fetchData("/LoadAlbumByDJ/" + artist_id, "albumBy", "cache");
            }
            // Title and subtitle both show the artist or DJ name taken from the intent.
            toolbarTitle.setText(name);
            toolbarSubtitle.setText(name);
            // Brings the mini player bar in line with whatever track the session already holds.
            updateDataIndo();

        } else {
            MessageUtils.showShortToast(getApplicationContext(), "No Internet Connection");
            if (noInternetLayout != null) {
                noInternetLayout.setVisibility(View.VISIBLE);
            }
            networkStatus.setVisibility(View.VISIBLE);
            // Lets the user load the list once the connection is back.
            reloadButton.setVisibility(View.VISIBLE);

        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Slides the bar back up only when it is hidden and a track is set, i.e. when
                    // the session image URL is non-null.
                    if (floating.getVisibility() == View.GONE && session.getImageUrl() != null) {
                        final Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up);
                        slideUp.setDuration(2000);
                        floating.startAnimation(slideUp);
                        slideUp.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(final Animation animation) {
                                // The bar becomes VISIBLE only when the two-second slide-up has
                                // finished.
                                floating.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (floating.getVisibility() == View.VISIBLE) {
                        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                        slideDown.setDuration(500);
                        floating.startAnimation(slideDown);
                        // Hidden immediately, so the drag check above sees GONE from here on.
                        floating.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                // With 50 items, 10 children on screen and a first visible position of 36: 50 - 10
                // = 40 ≤ 36 + 5 = 41, so the next page is requested.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    loadMoreAlbums();

                    // Set after the call returns. The page itself is added later by a posted
                    // runnable, so the flag is still set when that runnable clears it.
                    loading = true;
                }
            }
        });


    }

    private void loadMoreAlbums() {
        // Snapshot used for the end bound of the page; the entries themselves are read from the
        // artist field.
        final JSONArray pageSource = artist;
        // Nothing is posted once every album in the array is already in the list.
        if (albums.size() < artist.length()) {
            // The Handler is bound to the thread that runs onScrolled, so the runnable updates the
            // adapter on that same thread three seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been left meanwhile; onDestroy clears albums.
                    if (albums == null) return;
                    int start = albums.size();
                    // With 120 albums and 50 already shown, the page covers indexes 50 to 99; the
                    // next call covers 100 to 119.
                    int end = computePageEnd(start, pageSource.length());

                    for (int i = start; i < end; i++) {
                        try {
                            JSONObject json = artist.getJSONObject(i);
                            String title = json.getString("AlbumName");
                            // The cover URL is the host prefix followed by the relative path from
                            // AlbumCoverPhotoUrl.
                            String image = "http://media-host.example" + json.getString("AlbumCoverPhotoUrl");
                            String total = json.getString("TotalStreams");
                            if (total == null) {
                                total = "0";
                            }
                            int album_id = json.getInt("AlbumID");
                            String artName = "";
                            int djid = 0;
                            int artid = 0;

                            // The category decides which name and id are read. The id of the other
                            // kind stays 0.
                            if ("Artist".equals(session.getCategory())) {
                                artName = json.getString("ArtistName");
                                artid = json.getInt("ArtistID");
                            } else if ("DJ".equals(session.getCategory())) {
                                artName = json.getString("DiscJockeyName");
                                djid = json.getInt("DJID");
                            }
                            // DownloadStatus is optional and defaults to false when absent.
                            boolean downloadStatus = false;
                            if (json.has("DownloadStatus")) {
                                downloadStatus = json.getBoolean("DownloadStatus");
                            }

                            // trackListIntent later reads the artist name back through getType and
                            // the stream count through getName.
                            Album dto = new Album(title, image, artName, album_id,
                                    total, "", "", "");

                            // sortOrder carries the DJ id and index carries the artist id;
                            // trackListIntent sends them as DjId and ArtId.
                            dto.setSortOrder(djid);
                            dto.index = artid;
                            dto.setTimestamp(null);
                            dto.setSaved(downloadStatus);

                            albums.add(dto);


                        } catch (JSONException e) {
                            // A malformed entry is skipped and the rest of the page is still
                            // added.
                            e.printStackTrace();
                        }
                    }

                    // Hands the same list to the adapter and redraws the whole grid, not just the
                    // appended range.
                    albumAdapter.setAlbums(albums);
                    albumAdapter.notifyDataSetChanged();
                    loading = false;
                }
            }, 3000);
        }
    }

    private void showAd() {
        // The ad is loaded first, and updateAdVisibility may then hide it again for a premium
        // mode.
        adView.setVisibility(View.VISIBLE);
        AdRequest.Builder builder =
                new AdRequest.Builder();
        adView.loadAd(builder.build());
        updateAdVisibility();
    }

    private void updateAdVisibility() {
        // A mode of "free" makes the ad visible and "premium" hides it; any other value leaves its
        // visibility as it is.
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

    private void updateDataIndo() {

        // A non-null image URL means a track is set, and only then is the bar shown and filled.
        if (session.getImageUrl() != null) {

            floating.setVisibility(View.VISIBLE);
            // A loaded flag of true shows the START morph state below; false shows END.
            play = session.isLoaded();
            toggle.setChecked(play);

            artistName.setText(session.getArtist());
            trackName.setText(session.getTitle());
            // A TextView only runs its marquee while it is selected, so this lets a long title
            // scroll.
            trackName.setSelected(true);
            DrawableTypeRequest imageLoader;
            // The thumbnail is preferred and the artwork is the fallback; the music drawable is
            // shown if loading fails.
            if (session.getSubtitle() != null) {
                imageLoader = Glide.with(getApplicationContext()).load(session.getSubtitle());
            } else {
                imageLoader = Glide.with(getApplicationContext()).load(session.getArtwork());
            }
            imageLoader.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Disk caching is kept while the memory cache is skipped, so the image is served from
            // disk rather than RAM.
            imageLoader.skipMemoryCache(true);
            imageLoader.error(R.drawable.music);
            imageLoader.into(artistImage);
            if (play) {

                playpause.setState(MorphButton.MorphState.START, true);
            } else {

                playpause.setState(MorphButton.MorphState.END, true);
            }

        } else {
            floating.setVisibility(View.GONE);

        }
    }


    private void startPlayer() {

        // Track details go in one bundle under the keys url, title, artist, thumbnail and cover,
        // whether they reach a running service by broadcast or a new one by its start intent.
        Bundle songDetail = new Bundle();
        songDetail.putString("url", session.getImageUrl());
        songDetail.putString("title", session.getTitle());
        songDetail.putString("artist", session.getArtist());
        songDetail.putString("thumbnail", session.getSubtitle());
        songDetail.putByteArray("cover",
                AppUtils.compressImage(session.getArtwork(),
                        70, 70));

        // A running service gets a "playandpause" broadcast with "next" and the bundle; otherwise
        // the service is started with the bundle as its "data" extra.
        if (appUtils.isServiceRunning(MusicPlayerService.class)) {
            Intent i = new Intent();
            i.setAction(
                    "playandpause");
            i.putExtra("palyAndpause", "next");
            i.putExtra("data", songDetail);
            sendBroadcast(i);

        } else {

            Intent musicService = new Intent(
                    this,
                    MusicPlayerService.class);
            musicService.putExtra("data",
                    songDetail);
            startService(musicService);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the full player when online. Offline, it opens only if the session's selected
            // flag is false, and shows a snackbar otherwise.
            case R.id.artistfloating:

                if (session.isLoading()) {
                    Intent i = new Intent(
                            this,
                            MyPlayer.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_up, R.anim.push_down);
                } else {
                    if (session.isSelected()) {
                        appUtils.showSnackbar(view,
                                "No Internet Connection");
                    } else {
                        Intent i = new Intent(
                                this,
                                MyPlayer.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.push_up, R.anim.push_down);
                    }

                }

                break;
            case R.id.playPauseBtn:

                // Online, a press toggles playback. Offline with the selected flag set, it shows a
                // snackbar and forces play and loaded to true, so updateDataIndo shows the START
                // state.
                if (session.isLoading()) {

                    togglePlayState();

                } else {
                    if (session.isSelected()) {
                        appUtils.showSnackbar(view,
                                "No Internet Connection");
                        play = true;
                        session.setLoaded(play);
                        updateDataIndo();

                    } else {
                        togglePlayState();
                    }

                }
                break;
            case R.id.close:
                // Sends CLOSE and clears the session image URL, so the next updateDataIndo hides
                // the bar.
                Intent player = new Intent(
                        "CLOSE");
                sendBroadcast(player);
                session.setImageUrl(null);
                break;
            case R.id.reload_button:
                // Does nothing while offline. Online, it swaps the reload controls for the spinner
                // and rebuilds the list through loadAlbums.
                if (session.isLoading()) {
                    reloadButton.setVisibility(View.INVISIBLE);
                    networkStatus.setVisibility(View.INVISIBLE);
                    pb.setVisibility(View.VISIBLE);
                    loadAlbums();
                }
                break;

            default:
                break;
        }
    }

    private void togglePlayState() {
        // When play is true it becomes false and the service is told "play", or started through
        // startPlayer if not running. When false it becomes true and "pause" is sent. The
        // session's loaded flag is kept equal to play, so updateDataIndo restores the same state
        // later.
        if (play) {
            toggle.setChecked(false);
            play = false;
            session.setLoaded(play);
            if (!appUtils.isServiceRunning(MusicPlayerService.class)) {
                startPlayer();
            } else {
                Intent i = new Intent();
                i.setAction("playandpause");
                // Extras are looked up by exact key, so any reader of this broadcast must use
                // "palyAndpause" spelled just like this.
                i.putExtra("palyAndpause", "play");
                sendBroadcast(i);
            }

        } else if (!play) {
            toggle.setChecked(true);
            play = true;
            session.setLoaded(play);
            Intent i = new Intent();
            i.setAction("playandpause");
            i.putExtra("palyAndpause", "pause");
            sendBroadcast(i);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.home_page, menu);
        menu.findItem(R.id.action_search);
        MenuItem artistitem = menu.findItem(R.id.account);
        // The account entry of the shared home_page menu is hidden on this screen.
        artistitem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class).putExtra("page", "Home"));
                overridePendingTransition(R.anim.slide_in_right, R.anim.fadeout);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.account:
                startActivity(new Intent(this, AccountInfo.class));
                break;
            default:
                break;

        }

        // Every item, handled or not, still goes to the superclass, and its result is what gets
        // returned.
        return super
                .onOptionsItemSelected(item);

    }

    /**
     * The AlbumTrackList extras of an album card; HomePage sends the same.
     */
    static Intent trackListIntent(Context context, Album album) {
        Intent intent = new Intent(context, AlbumTrackList.class);
        intent.putExtra("AlbumID", album.getAlbumId());
        intent.putExtra("AlbumName", album.getTitle());
        // ArtistName is read through getType and TotalStreams through getName; DjId and ArtId come
        // from sortOrder and index, which the parsing loops fill from DJID and ArtistID.
        intent.putExtra("ArtistName", album.getType());
        intent.putExtra("TotalStreams", album.getName());
        intent.putExtra("ImageUrl", album.getImageUrl());
        intent.putExtra("DjId", album.getSortOrder());
        intent.putExtra("ArtId", album.index);
        intent.putExtra("dStatus", album.isSaved());
        return intent;
    }

    @Override
    public void onResponse(Album album) {
        if (session.isLoading()) {
            MyApp.runAfterAd(appUtils.getSessionValue(AppUtils.modeKey), new MyApp.AdCallback() {
                @Override
                public void onFinished() {
                    startActivity(trackListIntent(ArtistAlbumList.this, album));
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.fadeout);
                }
            });

        } else {
            MessageUtils.showShortToast(getApplicationContext(), "No Internet Connection");
        }
    }

    @Override
    public void onFallback(String s) {
        // Any failed request only shows a toast; the loading panel and the progress state are left
        // as they are.
        MessageUtils.showShortToast(getApplicationContext(), "Request Failed");

    }

    @Override
    public void onData(String response, String url) {
        // An answer that arrives after onDestroy, which cleared the fields, is dropped.
        if (albums == null) return;
        // A response that AppUtils.parseJson cannot turn into an object, giving null, is ignored.
        JSONObject json = AppUtils.parseJson(response);

        if (json != null) {
            if (url.equals("albumBy")) {
                handleAlbumResponse(json);
            }
        }

    }

    private void handleAlbumResponse(JSONObject json) {

        // An empty object counts as an error: a toast is shown, the reload button appears and the
        // progress dialog is hidden.
        if (json.length() != 0) {
            try {
                // The result key depends on the category, just like the endpoint chosen in
                // loadAlbums.
                if ("Artist".equals(session.getCategory())) {
                    artist = json.getJSONArray("LoadAlbumByArtResult");
                } else if ("DJ".equals(session.getCategory())) {
                    artist = json.getJSONArray("LoadAlbumByDJResult");
                }

                // An empty album array shows "Record Empty" and offers reload instead of the grid.
                if (artist.length() == 0) {
                    MessageUtils.showShortToast(getApplicationContext(), "Record Empty");
                    reloadButton.setVisibility(View.VISIBLE);
                    AppUtils.hideProgress();
                } else {

                    recyclerView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.INVISIBLE);
                    AppUtils.hideProgress();

                    // The raw array text is also stored in the session through setSortOrder.
                    session.setSortOrder(artist.toString());

                    // The first page is min(50, length) items: 30 albums give 30, and 120 give 50,
                    // with the rest added later by loadMoreAlbums.
                    int paginateLimit = 50;
                    if (artist.length() < 50) {
                        paginateLimit = artist.length();
                    }
                    for (int i = 0; i < paginateLimit; i++) {
                        try {
                            JSONObject c = artist.getJSONObject(i);

                            String title = c.getString("AlbumName");
                            String image = "http://media-host.example" + c.getString("AlbumCoverPhotoUrl");
                            String total = c.getString("TotalStreams");
                            if (total == null) {
                                total = "0";
                            }

                            int album_id = c.getInt("AlbumID");

                            String artName = "";
                            int djid = 0;
                            int artid = 0;

                            if ("Artist".equals(session.getCategory())) {
                                artName = c.getString("ArtistName");
                                artid = c.getInt("ArtistID");
                            } else if ("DJ".equals(session.getCategory())) {
                                artName = c.getString("DiscJockeyName");
                                djid = c.getInt("DJID");

                            }
                            boolean downloadStatus = false;
                            if (c.has("DownloadStatus")) {
                                downloadStatus = c.getBoolean("DownloadStatus");
                            }
                            Album dto = new Album(title, image, artName, album_id,
                                    total, "", "", "");

                            dto.setSortOrder(djid);
                            dto.index = artid;
                            dto.setTimestamp(null);
                            dto.setSaved(downloadStatus);

                            albums.add(dto);
                        } catch (JSONException e) {
                            // A bad entry is reported and skipped, and the loop continues with the
                            // next index.
                            FirebaseCrash.report(e);
                        }
                    }

                    albumAdapter.setAlbums(albums);
                    albumAdapter.notifyDataSetChanged();
                }
            } catch (JSONException j) {
                // A missing result array is reported and the reload button is offered.
                FirebaseCrash.report(j);
                reloadButton.setVisibility(View.VISIBLE);
                AppUtils.hideProgress();
            }
        } else {
            MessageUtils.showShortToast(getApplicationContext(), "Error Call");
            reloadButton.setVisibility(View.VISIBLE);
            AppUtils.hideProgress();
        }


    }

    // Exclusive end index of the next page of up to 50 albums
    private int computePageEnd(int start, int totalSize) {
        // For start 100 and total 120, 150 is not below 120, so the end is 100 + 20 = 120. For
        // start 0 it is 50.
        int potentialEnd = start + 50;

        if (potentialEnd < totalSize) {
            return potentialEnd;
        } else {
            int remainingItems = totalSize - start;
            return start + remainingItems;
        }
    }

    @Override
    protected void onDestroy() {
        // The fields are nulled here, which is why the delayed page runnable and onData check
        // albums for null before doing anything.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        session = null;
        appUtils = null;
        toolbar = null;
        pb = null;
        noInternetLayout = null;
        reloadButton = null;
        networkStatus = null;
        artistName = null;
        trackName = null;
        artistImage = null;
        floating = null;
        toggle = null;
        recyclerView = null;
        albums = null;
        albumAdapter = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Broadcasts sent while paused are not received; onResume catches up by calling
        // updateDataIndo before re-registering.
        unregisterReceiver(receiver);
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDataIndo();
        registerReceiver(receiver, filter);
        if (adView != null) {
            adView.resume();
        }
        // Re-checked on every resume, since the stored mode can change while this screen is in the
        // background.
        updateAdVisibility();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore state members from saved instance
        int position, offset;
        // Scrolls to the saved adapter position, then shifts by the saved top offset of that item.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", 0);
            offset = savedInstanceState.getInt("offset", 0);

            recyclerView.scrollToPosition(position);
            recyclerView.scrollBy(0, offset);
        }


    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the first child's adapter position and top; nothing is saved when the grid has no
        // children.
        View v = recyclerView.getChildAt(0);
        // Calculate the item position & y coordinate
        if (v != null) {
            int position = recyclerView.getChildAdapterPosition(v);
            int top = v.getTop();

            savedInstanceState.putInt("position", position);
            savedInstanceState.putInt("offset", top);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the query to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onOverflowClick(int index, ImageView shareView) {
        // The tapped card's image view and index are kept for bottomSheetCallback, which needs
        // them once the sheet reports a choice.
        this.shareview = shareView;
        this.selectedAlbumIndex = index;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareSheet = new ShareBottomSheet();
                // Called on the class before the sheet is shown, so the new sheet shows all its
                // options.
                ShareBottomSheet.setHideOptions(false);
                shareSheet.show(getSupportFragmentManager(), shareSheet.getTag());
            }
        });
    }

    @Override
    public void bottomSheetCallback(final View view) {
        // The sheet is dismissed and released before the link is built.
        shareSheet.dismiss();
        shareSheet = null;
        // Picks the album by the index saved in onOverflowClick; the albums list must still hold
        // it.
        final Album albumm = albums.get(selectedAlbumIndex);
        final HashMap<String, String> params = new HashMap<>();
        params.put("name", albumm.getTitle());
        // Spaces in the image URL become %20, as they also do in createShareLink's preview image.
        params.put("image", albumm.getImageUrl().replace(" ", "%20"));
        params.put("artist", albumm.getType());
        AppUtils.showProgress(ArtistAlbumList.this, "Loading...");
        final DynamicLink.Builder urlBuilder = createShareLink(1, albumm);
        final Task<ShortDynamicLink> promise = urlBuilder.buildShortDynamicLink();
        // Whichever listener hears the outcome first hides the progress dialog, puts "url" and calls
        // shareAlbum, so the album is shared once, with the task's link or the one from urlBuilder.
        promise.addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> task) {
                AppUtils.hideProgress();
                Uri shortlink;
                if (task.isSuccessful()) {
                    shortlink = task.getResult().getShortLink();
                } else {
                    shortlink = urlBuilder.buildDynamicLink().getUri();
                }
                params.put("url", shortlink.toString());
                shareAlbum(view, params, albumm);
            }
        });
        promise.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The outcome listener above hears a failure too and has shared already.
                if (params.containsKey("url")) return;
                AppUtils.hideProgress();
                Uri shortlink = urlBuilder.buildDynamicLink().getUri();
                params.put("url", shortlink.toString());
                shareAlbum(view, params, albumm);
            }
        });
    }

    /**
     * Builds a dynamic link to the album page keyed by AlbumID, with Android parameters for the
     * com.bravitor package and social preview tags for title, description and cover.
     */
    public DynamicLink.Builder createShareLink(int position, Album al) {
        DynamicLink.Builder urlBuilder = FirebaseDynamicLinks.getInstance()
                .createDynamicLink();
        urlBuilder.setLink(Uri
                .parse("http://media-host.example/albums.aspx?AlbumID="
                        + al.getAlbumId()));
        urlBuilder.setDynamicLinkDomain("YOUR_APP_CODE.app.goo.gl");
        urlBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.bravitor").build());
        DynamicLink.SocialMetaTagParameters.Builder builder = new DynamicLink.SocialMetaTagParameters.Builder();
        builder.setTitle(al.getTitle());
        builder.setDescription("This link works whether the app is installed or not!");
        builder.setImageUrl(Uri.parse(al.getImageUrl().replace(" ", "%20")));
        urlBuilder.setSocialMetaTagParameters(builder.build());
        return urlBuilder;
    }

    private void shareAlbum(final View view, final HashMap<String, String> map, final Album al) {
        // Any share.jpg from an earlier share is deleted from the app's pictures folder before the
        // chosen share helper runs.
        File file = new File(getExternalFilesDir(
                Environment.DIRECTORY_PICTURES).getPath()
                + "/share.jpg");
        if (file.exists()) {
            file.delete();

        }

        // The id of the view clicked in the sheet picks the share target. Several helpers also get
        // the card's image view, and the last three use the application context.
        switch (view.getId()) {
            case R.id.facebook:
                ShareHelper.shareOnFacebook(ArtistAlbumList.this, map);
                break;
            case R.id.twitter:
                ShareHelper.shareOnTwitter(ArtistAlbumList.this, map, shareview);
                break;
            case R.id.email:
                ShareHelper.shareByEmail(ArtistAlbumList.this, map, shareview);
                break;
            case R.id.whatsapp:
                ShareHelper.shareOnWhatsApp(ArtistAlbumList.this, map, shareview);
                break;
            case R.id.instagram:
                ShareHelper.shareOnInstagram(getApplicationContext(), map, shareview);
                break;
            case R.id.googleplus:
                ShareHelper.shareOnGooglePlus(getApplicationContext(), map);
                break;
            case R.id.copyLink:
                ShareHelper.copyLink(getApplicationContext(), map);
                break;
            default:
                break;
        }

    }
}
