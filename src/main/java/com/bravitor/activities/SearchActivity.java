/*
 * Runs the album search screen for one page type taken from the launching intent. It shows
 * trending names as tags, live search suggestions, a two-column grid of chosen results, a mini
 * player bar and a banner ad. Trending data arrives through ApiClient's onData callback,
 * suggestions through AlbumSearch callbacks, and grid content comes from AlbumSearch's filtered
 * results when a suggestion is clicked. The results list is shared by reference with the adapter,
 * so it is refilled in place and then the adapter is notified. Tag clicks and grid taps both check
 * the network, wait for the ad gate, then route by page to an artist or album screen.
 */
package com.bravitor.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import app.media.AlbumInfo;
import app.album.search.AlbumSearch;
import app.album.search.SearchResult;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.greenfrvr.hashtagview.HashtagView;
import com.bravitor.R;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.services.MusicPlayerService;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.GridSpacingDecoration;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;
import com.wnafee.vector.MorphButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements
        FloatingSearchView.OnQueryChangeListener,
        FloatingSearchView.OnLeftMenuClickListener,
        SearchSuggestionsAdapter.OnBindSuggestionCallback,
        FloatingSearchView.OnSearchListener,
        View.OnClickListener,
        ApiClient.ResultListener,
        HashtagView.TagsClickListener {

    private FloatingSearchView searchView;
    private TextView trackNameView, artistView, headerText;
    private ImageView coverImage;
    private LinearLayout playerLayout;
    private ToggleButton playToggle;
    /**
     * Shared singleton whose image URL also decides whether the mini player bar shows at all.
     */
    private PlayerState playerState = PlayerState.getInstance();
    private ProgressBar progressBar;
    private MorphButton playPauseButton;
    private RecyclerView recyclerView;
    /**
     * Local mirror of playerState.isLoaded(), resynced in updatePlayerUi and flipped in
     * togglePlayPause.
     */
    private boolean isPlaying = true;
    /**
     * The adapter holds this same instance; replacing the reference instead of its contents would
     * leave the grid showing the old list.
     */
    private ArrayList<SearchResult> results;
    private ResultsAdapter adapter;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private AppUtils utilities;
    /**
     * Replaced wholesale by each trending response; also the data behind the hashtag tags, and a
     * tag click hands back one of these objects.
     */
    public List<AlbumInfo> trendingArtists = new ArrayList<>();
    private HashtagView hashtagView;
    /**
     * page is the screen type from the launch extras and drives routing, tag text and placeholder
     * images; subscriptionType is the session mode read once at setup and passed to the ad gate.
     */
    private String page, subscriptionType;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // bindViews must run first because it creates utilities, which setupRecycler reads for the
        // subscription mode.
        bindViews();
        setupRecycler();

    }

    /**
     * Makes the banner visible and requests an ad, then lets updateAdVisibility hide and destroy
     * it again in premium mode. Called from every onStart, so each return to the screen requests a
     * fresh ad.
     */
    private void loadAd() {
        adView.setVisibility(View.VISIBLE);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
        updateAdVisibility();
    }

    /**
     * Opens the detail screen for a grid result once the ad gate reports it has finished; offline,
     * it only shows a toast.
     */
    private void openItem(final SearchResult item) {

        if(AppUtils.isNetworkAvailable(getApplicationContext())) {
            MyApp.runAfterAd(subscriptionType, new MyApp.AdCallback() {
                @Override
                public void onFinished() {

                    // Routing follows this screen's page, whose list the results come from.
                    if ("DJ".equals(page) || "Artist".equals(page)) {
                        // DJ and Artist results open the artist album list, with the media host
                        // prepended to the relative image path.
                        Intent it = new Intent(SearchActivity.this, ArtistAlbumList.class);
                        it.putExtra("id", item.getId());
                        it.putExtra("name", item.getDjName());
                        it.putExtra("cover", "http://media.example" + item.getImageUrl());
                        startActivity(it);
                    }

                    // Every page except DJ, Artist and UpComing opens the album track list; an
                    // UpComing result starts no activity, and only the transition override below
                    // runs.
                    if (!("DJ".equals(page) || "Artist".equals(page) || "UpComing".equals(page))) {
                        Intent it = new Intent(SearchActivity.this, AlbumTrackList.class);
                        it.putExtra("AlbumID", item.getId());
                        it.putExtra("AlbumName", item.getAlbumName());
                        // With a missing or "No DJ" DJ name, the text before the album name's
                        // first hyphen is used, e.g. "Band - Live" gives "Band " with its trailing
                        // space.
                        it.putExtra("ArtistName", (item.getDjName() != null && !item.getDjName().equals("No DJ") ? item.getDjName() : item.getAlbumName().split("-")[0]));
                        it.putExtra("TotalStreams", ("" + item.getStreams()));
                        it.putExtra("ImageUrl", "http://media.example" + item.getImageUrl());
                        // DjId carries the result's position value, and ArtId is fixed at 0.
                        it.putExtra("DjId", item.getPosition());
                        it.putExtra("ArtId", 0);
                        startActivity(it);
                    }
                    // Runs after either branch, including the case where nothing was started.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.fadeout);
                }
            });
        } else {
            MessageUtils.showLongToast(this, "No Internet Connection");
        }
    }

    /*
     * This method converts the trending JSON array
     * to a list
     */
    private static List<AlbumInfo> parseArtists(String jsonLine) {
        // The anonymous TypeToken subclass keeps the List<AlbumInfo> element type that erasure
        // would drop, so Gson builds AlbumInfo objects rather than generic maps.
        Gson gson = new Gson();
        List<AlbumInfo> artists= gson.fromJson(jsonLine, new TypeToken<List<AlbumInfo>>() {}.getType());
        return artists;
    }

    /**
     * Turns the trending response into hashtag tags; a null parse, an empty array or an empty
     * parsed list leaves the tags as they were. A missing key throws JSONException, which goes to
     * crash reporting instead of propagating.
     */
    private void handleTrending(String response) {
        JSONObject json = AppUtils.parseJson(response);
        if(json != null) {
            try {
                JSONArray array = json.getJSONArray("TrendingTop10ArtistsResult");
                if( array != null && array.length() != 0 ) {
                    // Reads the array again and round-trips it through its string form so Gson can
                    // map it.
                    trendingArtists = parseArtists(json.getJSONArray("TrendingTop10ArtistsResult").toString());
                    if(trendingArtists.size() != 0) {
                        // prepare runs once per tag, so it also resets the header text on every
                        // call; the label chosen depends on page.
                        hashtagView.setData(trendingArtists, new HashtagView.DataTransform<AlbumInfo>() {
                            @Override
                            public CharSequence prepare(AlbumInfo data) {
                                String name = "";
                                switch (page) {
                                    case "Indy":
                                    case "Today":
                                    case "Home":
                                    case "UpComing":
                                        headerText.setText(R.string.trending_album);
                                        name = data.getAlbumName();
                                        break;
                                    case "Artist":
                                        headerText.setText(R.string.trending_artist);
                                        // Artist names have every ". " sequence removed; without
                                        // artists, the album name's text before its first hyphen
                                        // is used.
                                        name = data.getArtists() != null ?
                                                data.getArtists().replace(". ", "") : data.getAlbumName().split("-")[0];
                                        break;
                                    case "DJ":
                                        headerText.setText(R.string.trending_dj);
                                        name = data.getDjName() != null && !data.getDjName().equals("No DJ") ?
                                                data.getDjName() : data.getAlbumName().split("-")[0];
                                        break;
                                }
                                // A page outside the listed cases reaches here with name still
                                // empty, producing a blank tag.
                                return new SpannableString(name);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                // A malformed response leaves the screen usable, just without tags.
                FirebaseCrash.report(e);
                FirebaseCrash.log("Hashtag json exception error");
            }
        }
    }

    /**
     * Handles tag clicks; o is one of trendingArtists. Routing mirrors openItem but reads
     * AlbumInfo fields, passing DJ or artist ids instead of the result id.
     */
    @Override
    public void onItemClicked(Object o) {
        if(AppUtils.isNetworkAvailable(getApplicationContext())) {
            MyApp.runAfterAd(subscriptionType, new MyApp.AdCallback() {
                @Override
                public void onFinished() {
                    final AlbumInfo info = (AlbumInfo) o;
                    if ("DJ".equals(page)) {
                        String name = info.getDjName() != null && !info.getDjName().equals("No DJ") ?
                                info.getDjName() : info.getAlbumName().split("-")[0];
                        // Prefers the DJ photo and falls back to the album cover when none is set.
                        String cover = info.getDjPhotoUrl() == null ? info.getCoverUrl() : info.getDjPhotoUrl();
                        Intent it = new Intent(SearchActivity.this, ArtistAlbumList.class);
                        it.putExtra("id", info.getDjId());
                        it.putExtra("name", name);
                        it.putExtra("cover", "http://media.example" + cover);
                        startActivity(it);
                    }

                    if ("Artist".equals(page)) {
                        String name = info.getArtists() == null ? info.getAlbumName().split("-")[0] : info.getArtists();
                        // An artist photo value of "()" counts as missing and falls back to the
                        // album cover; otherwise ". " sequences are stripped.
                        String cover = info.getArtistPhotoUrl().equals("()") ? info.getCoverUrl() : info.getArtistPhotoUrl().replace(". ", "") ;
                        Intent it = new Intent(SearchActivity.this, ArtistAlbumList.class);
                        it.putExtra("id", info.getArtistId());
                        it.putExtra("name", name);
                        it.putExtra("cover", "http://media.example" + cover);
                        startActivity(it);
                    }

                    // Unlike openItem, UpComing tags do open the album track list here.
                    if (!("DJ".equals(page) || "Artist".equals(page))) {
                        Intent it = new Intent(SearchActivity.this, AlbumTrackList.class);
                        it.putExtra("AlbumID", info.getAlbumId());
                        it.putExtra("AlbumName", info.getAlbumName());
                        // Same hyphen fallback as elsewhere, applied to the artists string.
                        it.putExtra("ArtistName", info.getArtists() != null && !info.getArtists().equals("No DJ") ? info.getArtists() : info.getAlbumName().split("-")[0]);
                        it.putExtra("TotalStreams", ("" + info.getTotalStreams()));
                        it.putExtra("ImageUrl", "http://media.example" + info.getCoverUrl());
                        it.putExtra("DjId", info.getDjId());
                        it.putExtra("ArtId", 0);
                        startActivity(it);
                    }
                    overridePendingTransition(R.anim.slide_in_right, R.anim.fadeout);
                }
            });
        } else {
            MessageUtils.showLongToast(this, "No Internet Connection");
        }
    }

    /**
     * Fallback payloads from ApiClient are ignored on this screen.
     */
    @Override
    public void onFallback(String data) { }

    /**
     * Only the "trending" key, which setupRecycler passes to fetchData, is handled; responses
     * under any other key are dropped.
     */
    @Override
    public void onData(String data, String jsonName) {
        if(jsonName.equals("trending")) {
            handleTrending(data);
        }
    }


    /**
     * Flips isPlaying and keeps playerState.isLoaded in step. When isPlaying was true it becomes
     * false and playback is requested: through startPlayback if the service is not running,
     * otherwise by a "play" broadcast. When it was false it becomes true and a "pause" broadcast
     * goes out.
     */
    private void togglePlayPause() {
        Intent intent;
        if(isPlaying) {
            playToggle.setChecked(false);
            isPlaying = false;
            playerState.setLoaded(isPlaying);
            if (!utilities.isServiceRunning(MusicPlayerService.class)) {
                startPlayback();
            } else {
                intent = new Intent();
                intent.setAction("playandpause");
                intent.putExtra("palyAndpause", "play");
                sendBroadcast(intent);
            }
        } else if(!isPlaying) {
            playToggle.setChecked(true);
            isPlaying = true;
            playerState.setLoaded(isPlaying);
            intent = new Intent();
            intent.setAction("playandpause");
            intent.putExtra("palyAndpause", "pause");
            sendBroadcast(intent);
        }
    }

    /**
     * Packs the current track details and compressed artwork bytes into a Bundle under "data". A
     * running player service receives it with a "next" command; otherwise the service is started
     * with it. The "thumbnail" key carries playerState's subtitle, which updatePlayerUi also
     * prefers as the cover source.
     */
    private void startPlayback() {
        Bundle cover = new Bundle();
        cover.putString("url", playerState.getImageUrl());
        cover.putString("title", playerState.getTitle());
        cover.putString("artist", playerState.getArtist());
        cover.putString("thumbnail", playerState.getSubtitle());
        cover.putByteArray("cover", AppUtils.compressImage(playerState.getArtwork(), 70,70));
        if (utilities.isServiceRunning(MusicPlayerService.class)) {
            Intent intent = new Intent();
            intent.setAction("playandpause");
            intent.putExtra("palyAndpause", "next");
            intent.putExtra("data", cover);
            sendBroadcast(intent);
        } else {  //start music service
            Intent serviceIntent = new Intent(this, MusicPlayerService.class);
            serviceIntent.putExtra("data", cover);
            startService(serviceIntent);
        }
    }


    /**
     * Mirrors PlayerState into the mini player bar. A null image URL means there is no track, so
     * the bar is hidden; the close button clears that URL.
     */
    private void updatePlayerUi() {
        if (playerState == null)
            return;
        if(playerState.getImageUrl() != null ) {
            playerLayout.setVisibility(View.VISIBLE);
            // Resyncs the local flag from shared state before the toggle and morph button are set
            // from it.
            isPlaying = playerState.isLoaded();
            playToggle.setChecked(isPlaying);
            artistView.setText(playerState.getArtist());
            trackNameView.setText(playerState.getTitle());
            trackNameView.setSelected(true);
            DrawableTypeRequest requestBuilder;
            // The subtitle, when set, is loaded as the cover; otherwise the stored artwork is
            // used.
            if(playerState.getSubtitle() != null) {
                requestBuilder = Glide.with(getApplicationContext()).load(playerState.getSubtitle());
            } else {
                requestBuilder = Glide.with(getApplicationContext()).load(playerState.getArtwork());
            }
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Each refresh bypasses Glide's memory cache and reads from the disk cache or the
            // source, falling back to the music drawable on error.
            requestBuilder.skipMemoryCache(true);
            requestBuilder.error(R.drawable.music);
            requestBuilder.into(coverImage);
            // START goes with isPlaying true and END with false, matching the initial END state
            // set in bindViews.
            if(isPlaying) {
                playPauseButton.setState(MorphButton.MorphState.START, true);
            } else {
                playPauseButton.setState(MorphButton.MorphState.END, true);
            }
        } else {
            playerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the session mode to the banner: "free" shows it if gone, "premium" destroys and
     * hides it, and any other value leaves it as it is.
     */
    private void updateAdVisibility() {
        String adMode = utilities.getSessionValue(AppUtils.modeKey);
        if(adMode.equals("free")) {
            if(adView.getVisibility() == View.GONE)
                adView.setVisibility(View.VISIBLE);
        } else if(adMode.equals("premium")) {
            if(adView != null){
                adView.destroy();
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new filter and receiver for playback and connectivity broadcasts and registers it;
     * called from onStart. onPause unregisters the current receiver and onResume registers it
     * again with the same filter.
     */
    private void registerPlaybackReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATEPLAYPAUSE");
        intentFilter.addAction("MUSICPROPERTY");
        intentFilter.addAction("preparedialog");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // UPDATEPLAYPAUSE and MUSICPROPERTY both end the loading spinner; only
                // UPDATEPLAYPAUSE also redraws the bar from PlayerState.
                if(intent.getAction().equals("UPDATEPLAYPAUSE")){
                    progressBar.setVisibility(View.GONE);
                    playPauseButton.setVisibility(View.VISIBLE);
                    updatePlayerUi();
                } else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // Stores current connectivity as the loading flag, which onClick later reads
                    // to choose between opening the player and an offline toast.
                    playerState.setLoading(AppUtils.isNetworkAvailable(getApplicationContext()));
                    if (!(AppUtils.isNetworkAvailable(getApplicationContext()))) {
                        MessageUtils.showShortToast(getApplicationContext(), "No Internet Connection");
                    }
                } else if(intent.getAction().equals("MUSICPROPERTY")) {
                    progressBar.setVisibility(View.GONE);
                    playPauseButton.setVisibility(View.VISIBLE);
                } else if(intent.getAction().equals("preparedialog")) {
                    // preparedialog swaps the play button for the spinner until one of the other
                    // playback actions swaps them back.
                    progressBar.setVisibility(View.VISIBLE);
                    playPauseButton.setVisibility(View.GONE);
                }
            }
        };
        registerReceiver(receiver, intentFilter);
    }


    /**
     * Looks up views and points every listener at this activity, including ApiClient's result
     * listener, so onData receives the trending fetch started in setupRecycler.
     */
    private void bindViews() {
        searchView = findViewById(R.id.floating_search_view);
        recyclerView = findViewById(R.id.recycler_view);
        playerLayout = findViewById(R.id.floating);
        playToggle = findViewById(R.id.toggleButton);
        progressBar = findViewById(R.id.bottom_progress);
        coverImage = findViewById(R.id.playImage);
        artistView = findViewById(R.id.artist);
        trackNameView = findViewById(R.id.trackName);
        headerText = findViewById(R.id.result);
        ImageView closeImage = findViewById(R.id.close);
        hashtagView = findViewById(R.id.hashtags);
        hashtagView.addOnTagClickListener(this);
        adView = findViewById(R.id.searchAdView);
        playPauseButton = findViewById(R.id.playPauseBtn);
        // The button starts in END state until updatePlayerUi sets it from shared state.
        playPauseButton.setState(MorphButton.MorphState.END, true);
        playPauseButton.setOnClickListener(this);
        searchView.setOnQueryChangeListener(this);
        searchView.setOnLeftMenuClickListener(this);
        searchView.setOnBindSuggestionCallback(this);
        searchView.setOnSearchListener(this);
        searchView.setSearchFocused(true);
        recyclerView.setNestedScrollingEnabled(false);
        playerLayout.setOnClickListener(this);
        playToggle.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        ApiClient.setListener(this);
        utilities = new AppUtils(this);
    }

    /**
     * Starts the trending fetch, reads the session mode and page, loads the search source when a
     * sort order exists, and builds the grid. The launching intent must carry extras holding a
     * "page" string, since getExtras is dereferenced directly.
     */
    private void setupRecycler() {
        // fetch the content
        ApiClient.fetchData("/TrendingTop10Artists", "trending",  "cache");
        subscriptionType = utilities.getSessionValue(AppUtils.modeKey);
        Bundle bundle = getIntent().getExtras();
        page = bundle.getString("page");
        results = new ArrayList<>();
        // Without a sort order nothing is loaded here, and onSearchTextChanged skips searching for
        // as long as it stays null.
        if(playerState.getSortOrder() != null) {
            AlbumSearch.load(playerState.getSortOrder());
        }
        // GridLayoutManager extends LinearLayoutManager, so the wider-declared variable holds a
        // two-column grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext() ,2);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, GridSpacingDecoration.dpToPx(5, this), true, GridSpacingDecoration.dpToPx(150, this)));
        // The adapter keeps this same list instance, which onSuggestionClicked refills in place.
        adapter = new ResultsAdapter(getApplicationContext(), results);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Each text change starts an AlbumSearch query and shows progress; the callback swaps in the
     * returned suggestions and hides it. With no sort order the change is ignored.
     */
    @Override
    public void onSearchTextChanged(String oldQuery, final String newQuery) {
        if(playerState.getSortOrder() != null) {
            searchView.showProgress();
            AlbumSearch.search(newQuery, 10, 250L, new AlbumSearch.SearchCallback() {
                @Override
                public void onResults(List<SearchResult> results) {
                    searchView.swapSuggestions(results);
                    searchView.hideProgress();
                }
            });
        }
    }

    @Override
    public void onMenuClosed() { }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.floating:
                // isLoading holds the last connectivity result stored by the receiver; when it is
                // false, isSelected decides between an offline toast and opening the player
                // anyway.
                if(playerState.isLoading()) {
                    Intent intent = new Intent(SearchActivity.this, MyPlayer.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up, R.anim.push_down);
                } else if(playerState.isSelected()) {
                    MessageUtils.showShortToast(getApplicationContext(), "No Internet Connection");
                } else {
                    Intent intent = new Intent(SearchActivity.this, MyPlayer.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up, R.anim.push_down);
                }
                break;
            case R.id.playPauseBtn:
                // Offline with isSelected set, the tap is refused: state is forced to isPlaying
                // true and the bar redrawn, which puts the button in START state.
                if(!playerState.isLoading() && playerState.isSelected()) {
                    MessageUtils.showShortToast(getApplicationContext(), "No Internet Connection");
                    isPlaying = true;
                    playerState.setLoaded(isPlaying);
                    updatePlayerUi();
                } else {
                    togglePlayPause();
                }
                break;
            case R.id.close:
                // Broadcasts CLOSE, then clears the image URL so the next updatePlayerUi call
                // hides the bar.
                Intent intent = new Intent("CLOSE");
                sendBroadcast(intent);
                playerState.setImageUrl((String) null);
                break;
        }
    }


    /**
     * Grid adapter over the activity's results list; it reads page and calls openItem on the
     * enclosing activity.
     */
    private class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ResultViewHolder> {

        private Context context;
        private List<SearchResult> items;

        ResultsAdapter(Context context, List<SearchResult> items){
            this.context = context;
            this.items = items;
        }

        @Override
        public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_card, parent, false);
            return new ResultViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ResultViewHolder holder, int position) {
            SearchResult item = items.get(position);
            // The body text fills the name view and the DJ name fills the title view.
            holder.nameView.setText(item.getBody());
            holder.titleView.setText(item.getDjName());

            // INVISIBLE keeps the card's layout size while hiding the name. Set both ways, since
            // holders are recycled.
            if(item.getAlbumName() == null)
                holder.nameView.setVisibility(View.INVISIBLE);
            else
                holder.nameView.setVisibility(View.VISIBLE);
            // Placeholder and error image follow page: Home, Indy and UpComing get the album
            // image, Artist and DJ their own, and any other page, such as Today, keeps the generic
            // note.
            int errImage = R.drawable.err_note;
            if(page.equals("Home") ||page.equals("Indy") || page.equals("UpComing"))
                errImage = R.drawable.album_err;
            if(page.equals("Artist"))
                errImage = R.drawable.art_err;
            if(page.equals("DJ"))
                errImage = R.drawable.dj_err;

            // Image paths are relative, so the media host is prepended; SOURCE keeps the original
            // download on disk while the memory cache is bypassed.
            BitmapRequestBuilder requestBuilder = Glide.with(context)
                    .load("http://media.example" + item.getImageUrl())
                    .asBitmap();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.skipMemoryCache(true);
            requestBuilder.error(errImage);
            requestBuilder.placeholder(errImage);
            requestBuilder.into(holder.thumbnailView);
            // The listener is set on every bind, so a recycled holder opens the item it currently
            // shows.
            holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(item);
                }
            });
        }

        @Override
        public int getItemCount() { return items.size(); }

        class ResultViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView, titleView;
            private ImageView thumbnailView;

            ResultViewHolder(View itemView) {
                super(itemView);
                thumbnailView = itemView.findViewById(R.id.thumbnail);
                titleView = itemView.findViewById(R.id.title);
                // The name text is held by the view with id count.
                nameView = itemView.findViewById(R.id.count);
            }
        }

    }


    /**
     * Draws one suggestion row: isSelected rows get a dimmed black history icon, others the
     * result's thumbnail loaded asynchronously into the left icon, with err_note on failure.
     */
    @Override
    public void onBindSuggestion(View view, final ImageView leftIcon, TextView textView, SearchSuggestion item, int itemPosition) {
        final SearchResult searchResult = (SearchResult) item;
        if(searchResult.isSelected()) {
            leftIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_history_black_24dp, null));
            Util.setIconColor(leftIcon, Color.parseColor("#000000"));
            leftIcon.setAlpha(0.36f);
        } else {
            BitmapTypeRequest<String> requestBuilder = Glide.with(this).load("http://media.example" + searchResult.getImageUrl()).asBitmap();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.skipMemoryCache(true);
            // The SimpleTarget sets leftIcon directly once the bitmap is ready or the load fails.
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    leftIcon.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    leftIcon.setImageDrawable(getResources().getDrawable(R.drawable.err_note));
                }
            });
        }
        textView.setTextColor(Color.parseColor("#000000"));
        String content = "";
        // replaceFirst takes the query as plain text, quoted, and matches case-sensitively, while
        // the startsWith tests ignore case. For example, query "de" on "Deep" passes startsWith
        // but leaves the text unhighlighted. If no branch matches, content stays empty and the row
        // shows no text.
        String query = Pattern.quote(searchView.getQuery());
        // quoteReplacement escapes dollar signs and backslashes in the query so replaceFirst
        // inserts it literally inside the grey font tag.
        String highlight = Matcher.quoteReplacement("<font color=\"" + "#bfbfbf" + "\">" + searchView.getQuery() + "</font>");
        // A result with no album name is matched on its body; otherwise the album name is tried
        // before the DJ name.
        if(searchResult.getAlbumName() == null) {
            content = searchResult.getBody().replaceFirst(query, highlight);
        } else if (searchResult.getAlbumName().toLowerCase().startsWith(searchView.getQuery().toLowerCase())) {
            content = searchResult.getAlbumName().replaceFirst(query, highlight);
        } else if (searchResult.getDjName() != null && searchResult.getDjName().toLowerCase().startsWith(searchView.getQuery().toLowerCase())) {
            content = searchResult.getDjName().replaceFirst(query, highlight);
        }
        // Html.fromHtml turns the font tag into a coloured span.
        textView.setText(Html.fromHtml(content));
    }

    /**
     * Switches from tags to results: the header names the page, the tag cloud is hidden, focus
     * leaves the search box, and the shared list is refilled in place from AlbumSearch's filtered
     * results before the adapter is notified. The clicked item itself is not read.
     */
    @Override
    public void onSuggestionClicked(SearchSuggestion item) {
        headerText.setText(String.format(getString(R.string.searchTag), page));
        hashtagView.setVisibility(View.GONE);
        searchView.setSearchFocused(false);
        if(results.size() != 0) {
            results.clear();
        }
        results.addAll(AlbumSearch.getFilteredResults());
        adapter.notifyDataSetChanged();
    }


    /**
     * Pressing search does nothing; the grid fills only from suggestion clicks.
     */
    @Override
    public void onSearchAction(String s) { }

    @Override
    public void onMenuOpened() { }

    /**
     * Releases the banner; in premium mode updateAdVisibility may already have destroyed it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adView != null)
            adView.destroy();
    }

    /**
     * Unregisters the receiver built in onStart and pauses the banner.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(receiver != null)
            unregisterReceiver(receiver);
        if(adView != null)
            adView.pause();
    }

    /**
     * Registers the receiver again, resumes the ad, and reapplies the session mode in case it
     * changed while paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, intentFilter);
        if(adView != null)
            adView.resume();
        updateAdVisibility();
    }

    /**
     * Saves only default state; page is reread from the intent on recreation and the results list
     * starts empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs before onResume: builds and registers the receiver that onResume registers again,
     * redraws the bar from PlayerState, and requests an ad.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerPlaybackReceiver();
        updatePlayerUi();
        loadAd();
    }
}
