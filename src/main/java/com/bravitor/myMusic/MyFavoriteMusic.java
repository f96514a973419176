/*
 * Shows the user's saved tracks in two tabs, favorites and downloads, with a floating mini-player
 * bar and a banner ad for free users. Playback state lives in the PlayerState singleton. Clicking
 * a track writes it there, then starts MusicPlayerService or, if the service is already running,
 * broadcasts a "playandpause" command. updatePlayerUi redraws the bar from that state. Player
 * broadcasts and connectivity changes come back through playerReceiver, which toggles the progress
 * spinner, refreshes the favorites list and updates the network flag. The favorites fragment at
 * pager position 0 is notified after each state change.
 */
package com.bravitor.myMusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.media.Track;
import app.media.TrackAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bravitor.R;
import com.bravitor.activities.MyApp;
import com.bravitor.activities.MyPlayer;
import com.bravitor.services.MusicPlayerService;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;
import com.wnafee.vector.MorphButton;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteMusic extends AppCompatActivity implements View.OnClickListener, TrackAdapter.TrackListener {

    private AdView adView;
    private LinearLayout floatingLayout;
    private TextView artistName, trackName;
    private ImageView playImage;
    private ProgressBar progressBar;
    private ToggleButton playToggle;
    private MorphButton playPauseButton;
    /**
     * Shared playback state. In this class isLoading holds network availability, isLoaded holds
     * the paused flag and getImageUrl holds the current track URL.
     */
    private PlayerState prefs = PlayerState.getInstance();
    /**
     * Mirrors prefs.isLoaded(), and updatePlayerUi reloads it from there, so both must be changed
     * together.
     */
    private boolean isPaused = true;
    private AppUtils serviceHelper;
    private MusicPagerAdapter pagerAdapter;

    /**
     * Handles the broadcasts listed in the filter built in onStart; actions with no matching
     * branch are ignored.
     */
    private final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("UPDATEPLAYPAUSE")) {
                progressBar.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.VISIBLE);
                updatePlayerUi();

            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // The same flag is what the cache interceptor in ApiClient and the click handlers
                // read as being online.
                prefs.setLoading(AppUtils.isNetworkAvailable(getApplicationContext()));
                if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
                    MessageUtils.showShortToast(getApplicationContext(), "No Internet Connection");
                }

            } else if (intent.getAction().equals("MUSICPROPERTY")) {
                progressBar.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.VISIBLE);
                ((MusicListFragment) pagerAdapter.getItem(0)).onPreferenceChanged("all");
            } else if (intent.getAction().equals("preparedialog")) {
                // The spinner stays until UPDATEPLAYPAUSE or MUSICPROPERTY hides it again.
                progressBar.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Created in onStart, which Android runs before onResume, so onResume can register with it.
     */
    private IntentFilter filter;

    /**
     * The favorites list must be added first, because every pagerAdapter.getItem(0) call in this class
     * casts position 0 to MusicListFragment.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new MusicListFragment(), "My Favorites");
        pagerAdapter.addFragment(new DownloadHistoryFragment(), "Downloads");
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Order matters: the list saves its state before PlayerState is overwritten, and the state is
     * fully written before updatePlayerUi and startPlayback read it back.
     */
    @Override
    public void onTrackClicked(int index, Track track) {

        prefs.setSelected(false);
        ((MusicListFragment) pagerAdapter.getItem(0)).saveState();

        int resultIndex = index;

        // While searching, index counts filtered rows, so it is mapped back to the track's place
        // in the recent list. For example, if the third match is the fifth recent track, index 2
        // becomes 4; indexOf gives -1 when the track is absent.
        if (((MusicListFragment) pagerAdapter.getItem(0)).isSearching) {
            resultIndex = prefs.getRecentAlbums().indexOf(track);
        }

        artistName.setText(track.getArtists());
        trackName.setText(track.getTitle());
        trackName.setSelected(true);
        floatingLayout.setVisibility(View.VISIBLE);
        // END is the button's playing look, so a click shows playback as started before any
        // broadcast from the player arrives.
        playPauseButton.setState(MorphButton.MorphState.END, true);
        isPaused = false;

        prefs.setArtist(track.getArtists());
        prefs.setTitle(track.getTitle());
        prefs.setSelectedIndex(resultIndex);
        // Loaded false means not paused, matching isPaused above.
        prefs.setLoaded(false);
        prefs.setImageUrl(track.getUrl());
        prefs.setPosition(track.getAlbumId());
        prefs.setSubtitle(null);
        prefs.setArtwork(track.getAudioData());
        updatePlayerUi();

        ((MusicListFragment) pagerAdapter.getItem(0)).onPreferenceChanged("position");
        startPlayback();
    }

    @Override
    public void onTracksDeleted() {
        ((MusicListFragment) pagerAdapter.getItem(0)).onRefresh();
        MessageUtils.showShortToast(getApplicationContext(), "Deleted Succesfully");
    }

    /**
     * Fragments and titles are kept in two parallel lists, so pages must be added only through
     * addFragment to keep their indexes aligned.
     */
    private class MusicPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        MusicPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, which is why callers can cast
            // position 0 and call its methods.
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Flips between paused and playing, keeping isPaused, the toggle and PlayerState in step.
     * Resuming starts the service from PlayerState when it is not running, or else broadcasts
     * "play"; pausing always broadcasts "pause". The toggle is checked while paused.
     */
    private void togglePlayback() {

        Intent intent;

        if (isPaused) {
            playToggle.setChecked(false);
            isPaused = false;
            prefs.setLoaded(false);

            if (!serviceHelper.isServiceRunning(MusicPlayerService.class)) {
                startPlayback();
            } else {
                intent = new Intent();
                intent.setAction("playandpause");
                intent.putExtra("palyAndpause", "play");
                sendBroadcast(intent);
            }

        } else if (!isPaused) {
            playToggle.setChecked(true);
            isPaused = true;
            prefs.setLoaded(true);

            intent = new Intent();
            intent.setAction("playandpause");
            intent.putExtra("palyAndpause", "pause");
            sendBroadcast(intent);

        }

        // Refreshes the list's position only when no track is marked selected; onTrackClicked
        // clears that flag.
        if (!prefs.isSelected()) {
            ((MusicListFragment) pagerAdapter.getItem(0)).onPreferenceChanged("position");
        }

    }

    /**
     * Packs the current track from PlayerState into a Bundle. A running service receives it by
     * broadcast as a "next" command; otherwise the service is started with it as an extra.
     */
    private void startPlayback() {

        Bundle data = new Bundle();
        data.putString("url", prefs.getImageUrl());
        data.putString("title", prefs.getTitle());
        data.putString("artist", prefs.getArtist());
        data.putString("thumbnail", prefs.getSubtitle());
        data.putByteArray("cover", AppUtils.compressImage(prefs.getArtwork(), 70, 70));

        if (serviceHelper.isServiceRunning(MusicPlayerService.class)) {
            Intent intent;
            intent = new Intent();
            intent.setAction("playandpause");
            // All three playback broadcasts in this class share the "playandpause" action and this
            // extra key; only the value differs.
            intent.putExtra("palyAndpause", "next");
            intent.putExtra("data", data);
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent(MyFavoriteMusic.this, MusicPlayerService.class);
            intent.putExtra("data", data);
            startService(intent);
        }

    }

    /**
     * A null track URL hides the bar. Otherwise the bar is filled from PlayerState, and the image
     * comes from the subtitle value when present, else from the artwork bytes.
     */
    private void updatePlayerUi() {

        if (prefs != null) {

            if (prefs.getImageUrl() != null) {
                floatingLayout.setVisibility(View.VISIBLE);
                isPaused = prefs.isLoaded();
                playToggle.setChecked(isPaused);
                artistName.setText(prefs.getArtist());
                trackName.setText(prefs.getTitle());
                trackName.setSelected(true);

                DrawableTypeRequest download;

                if (prefs.getSubtitle() != null) {
                    download = Glide.with(getApplicationContext()).load(prefs.getSubtitle());
                } else {
                    download = Glide.with(getApplicationContext()).load(prefs.getArtwork());
                }

                download.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Images are cached on disk only, never in Glide's memory cache, and the music
                // drawable replaces any image that fails to load.
                download.skipMemoryCache(true);
                download.error(R.drawable.music);
                download.into(playImage);

                if (isPaused) {
                    playPauseButton.setState(MorphButton.MorphState.START, true);
                } else {
                    playPauseButton.setState(MorphButton.MorphState.END, true);
                }
            } else {
                floatingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the session mode: "free" loads the banner, "premium" destroys and hides it, and any
     * other value leaves the ad as it is.
     */
    private void updateAds() {

        String userMode = serviceHelper.getSessionValue(AppUtils.modeKey);

        if (userMode.equals("free")) {
            loadBannerAd();
        } else if (userMode.equals("premium")) {
            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
        }
    }

    private void bindViews() {

        artistName = (TextView) findViewById(R.id.artist);
        trackName = (TextView) findViewById(R.id.trackName);
        playImage = (ImageView) findViewById(R.id.playImage);
        floatingLayout = (LinearLayout) findViewById(R.id.floating);
        progressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_view);
        ImageView closeButton = (ImageView) findViewById(R.id.close);
        playToggle = (ToggleButton) findViewById(R.id.toggleButton);
        // The toggle starts from isPaused, which stays true until a track is clicked or playback
        // is toggled.
        playToggle.setChecked(isPaused);
        playPauseButton = (MorphButton) findViewById(R.id.playPauseBtn);
        playPauseButton.setState(MorphButton.MorphState.END, true);
        playPauseButton.setOnClickListener(this);
        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        floatingLayout.setOnClickListener(this);
        playToggle.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Created before updateAds, which reads the session through it.
        serviceHelper = new AppUtils(this);
        updateAds();
    }

    /**
     * Looks the banner up again on each call and shows it only once an ad has loaded, hiding it on
     * failure.
     */
    private void loadBannerAd() {

        adView = (AdView) findViewById(R.id.favoriteAdView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.playPauseBtn:

                // When offline with a selected track, shows a toast and forces the paused state
                // instead of toggling.
                if (!prefs.isLoading() && prefs.isSelected()) {
                    MessageUtils.showShortToast(getApplicationContext(), "No Internet Connecttion");
                    isPaused = true;
                    prefs.setLoaded(true);
                    updatePlayerUi();
                    return;
                } else {
                    togglePlayback();
                }
                break;

            case R.id.floating:

                Intent intent;

                // The player screen opens in every case except offline with a selected track.
                if (prefs.isLoading()) {
                    intent = new Intent(this, MyPlayer.class);
                } else if (prefs.isSelected()) {
                    MessageUtils.showShortToast(getApplicationContext(), "No Internet Connecttion");
                    return;
                } else {
                    intent = new Intent(this, MyPlayer.class);
                }

                startActivity(intent);
                overridePendingTransition(R.anim.push_up, R.anim.push_down);

                break;

            case R.id.close:
                sendBroadcast(new Intent("CLOSE"));
                // Clearing the URL makes the next updatePlayerUi call hide the bar.
                prefs.setImageUrl(null);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.showInterstitialAd();
        // The layout must be set before bindViews looks up views in it.
        this.setContentView(R.layout.favorite_music);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Pairs with the registration in onResume.
        this.unregisterReceiver(playerReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        this.registerReceiver(playerReceiver, filter);
        updatePlayerUi();
        updateAds();
    }

    /**
     * Registers the receiver with the new filter as soon as the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        filter = new IntentFilter();
        filter.addAction("UPDATEPLAYPAUSE");
        filter.addAction("MUSICPROPERTY");
        filter.addAction("Next");
        filter.addAction("preparedialog");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(playerReceiver, filter);
    }
}
