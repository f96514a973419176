/*
 * Data moves through shared state. loadPage records the page and its category in PlayerState and
 * asks ApiClient for that page's list. onData turns the matching JSON array into Album objects for
 * the adapter and keeps the raw array for search, and onResponse opens the next screen when an
 * item is picked. Sharing takes two calls in order: onOverflowClick remembers the album and its
 * cover view, and the bottom sheet's callback later builds the share map from them.
 * CircleTransform is a standalone Glide transformation.
 */
package com.bravitor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bravitor.R;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.httpNetwork.HttpCallback;
import com.bravitor.myMusic.MyFavoriteMusic;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.GridSpacingDecoration;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;
import com.bravitor.utilities.ShareBottomSheet;
import com.bravitor.utilities.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.media.Album;
import app.media.AlbumAdapter;

/**
 * Main screen. Each tab is one content page whose list comes from the API and fills a two-column
 * grid; Artist and DJ items open their album list, the others the album's tracks. Without a saved
 * login the login page opens instead.
 */
public class HomePage extends AppCompatActivity implements HttpCallback, AlbumAdapter.OverflowListener,
        ApiClient.ResultListener, ShareBottomSheet.ShareListener, TabLayout.OnTabSelectedListener,
        View.OnClickListener {

    /**
     * Tab titles in tab order. The tab listeners index this array by tab position, and each name
     * is also the request tag and, for plain album pages, the category path segment.
     */
    private static final String[] PAGES = {"Home", "Indy", "Today", "UpComing", "Artist", "DJ"};
    private final PlayerState playerState = PlayerState.getInstance();
    private AppUtils appUtils;
    private AlbumAdapter albumAdapter;
    private String page = PAGES[0];
    /** The current page's items as the API gave them, which SearchActivity searches. */
    private String pageItems;
    /**
     * One list shared with the adapter: onData clears and refills it in place, and onOverflowClick
     * reads it by adapter position.
     */
    private final List<Album> albums = new ArrayList<>();
    /**
     * Set by onOverflowClick and read by bottomSheetCallback, which relies on the overflow click
     * having come first.
     */
    private Album shareAlbum;
    private ImageView shareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtils = new AppUtils(this);
        // Without a saved login this returns before setContentView, so this instance never builds
        // its views or adapter.
        if (!appUtils.isLoggedIn()) {
            startActivity(new Intent(this, LoginPage.class));
            finish();
            return;
        }
        setContentView(R.layout.home_activity);
        // Applies the saved storage choice here; AppSetup fills it in only while nothing has set
        // it, so this value wins.
        MyApp.setStorageType(appUtils.getSessionValue("storage"));
        // Loading is flagged only when the device reports a network connection.
        playerState.setLoading(AppUtils.isNetworkAvailable(getApplicationContext()));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, GridSpacingDecoration.dpToPx(5, this), true, 0));
        albumAdapter = new AlbumAdapter(this, albums);
        recyclerView.setAdapter(albumAdapter);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        for (String name : PAGES) {
            tabs.addTab(tabs.newTab().setText(name));
        }
        // The listener is added after the tabs, so the first tab's automatic selection on the
        // first addTab does not fire it; the loadPage call below makes the single initial request.
        tabs.addOnTabSelectedListener(this);
        findViewById(R.id.myMusic).setOnClickListener(this);
        findViewById(R.id.contactUs).setOnClickListener(this);
        loadPage(page);
    }

    /**
     * The page becomes the player's category, which ArtistAlbumList and SearchActivity read. Each
     * request is tagged with its page so a late answer for another page is dropped.
     */
    private void loadPage(String name) {
        page = name;
        playerState.setCategory(name);
        ApiClient.setListener(this);
        // Artists and DJs have their own endpoints; any other page is a category named in the
        // path, so Today requests /LoadAlbumsByCategory/Today.
        if ("Artist".equals(name)) {
            ApiClient.fetchData("/LoadArtists", name, "cache");
        } else if ("DJ".equals(name)) {
            ApiClient.fetchData("/LoadDJs", name, "cache");
        } else {
            ApiClient.fetchData("/LoadAlbumsByCategory/" + name, name, "cache");
        }
    }

    @Override
    public void onData(String response, String tag) {
        JSONObject json = AppUtils.parseJson(response);
        // The result key follows the tag: LoadArtistsResult, LoadDJsResult, or
        // LoadAlbumsByCategoryResult for every other page.
        JSONArray items = json == null ? null : json.optJSONArray("Artist".equals(tag) ? "LoadArtistsResult"
                : "DJ".equals(tag) ? "LoadDJsResult" : "LoadAlbumsByCategoryResult");
        // An answer for a page that is no longer current, an unparsable body or a missing array
        // leaves the list and pageItems as they were.
        if (!tag.equals(page) || items == null) {
            return;
        }
        // SearchActivity searches this page's list.
        pageItems = items.toString();
        playerState.setSortOrder(pageItems);
        albums.clear();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            Album album;
            if ("Artist".equals(tag)) {
                // Artist and DJ items get the type artist or dj, which onResponse checks to open
                // their album list; photo paths come relative and get the media host prepended.
                album = new Album(item.optString("ArtistName"), "http://media-host.example" + item.optString("ArtistPhoto"),
                        "artist", item.optInt("ArtistID"), "", "", "", "");
            } else if ("DJ".equals(tag)) {
                album = new Album(item.optString("DiscJockeyName"), "http://media-host.example" + item.optString("DJPhoto"),
                        "dj", item.optInt("DiscJockeyID"), "", "", "", "");
            } else {
                // As in ArtistAlbumList, the type carries the artist and the name the stream count.
                album = new Album(item.optString("AlbumName"), "http://media-host.example" + item.optString("AlbumCoverPhotoUrl"),
                        item.optString("DiscJockeyName"), item.optInt("AlbumID"), item.optString("TotalStreams"), "", "", "");
                // Only album items carry a release date, null when absent, and the download flag.
                album.setTimestamp(item.optString("ReleaseDate", null));
                album.setSaved(item.optBoolean("DownloadStatus"));
            }
            albums.add(album);
        }
        // The adapter gets the same list object back and then redraws in full.
        albumAdapter.setAlbums(albums);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFallback(String tag) {
        // A failure only shows a toast; the grid keeps whatever it showed before.
        MessageUtils.showShortToast(getApplicationContext(), "Request Failed");
    }

    @Override
    public void onResponse(final Album album) {
        // Nothing opens until MyApp.runAfterAd calls onFinished; the session's mode is passed
        // along with the callback.
        MyApp.runAfterAd(appUtils.getSessionValue(AppUtils.modeKey), new MyApp.AdCallback() {
            @Override
            public void onFinished() {
                Intent intent;
                // The type strings set in onData pick the target: artist and dj open
                // ArtistAlbumList with id, name and cover extras, anything else the track list
                // that trackListIntent builds.
                if ("artist".equals(album.getType()) || "dj".equals(album.getType())) {
                    intent = new Intent(HomePage.this, ArtistAlbumList.class);
                    intent.putExtra("id", album.getAlbumId());
                    intent.putExtra("name", album.getTitle());
                    intent.putExtra("cover", album.getImageUrl());
                } else {
                    intent = ArtistAlbumList.trackListIntent(HomePage.this, album);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.fadeout);
            }
        });
    }

    @Override
    public void onOverflowClick(int position, ImageView coverView) {
        // position indexes albums, the same list the adapter shows.
        shareAlbum = albums.get(position);
        shareView = coverView;
        ShareBottomSheet.setHideOptions(false);
        new ShareBottomSheet().show(getSupportFragmentManager(), "share");
    }

    @Override
    public void bottomSheetCallback(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", shareAlbum.getTitle());
        // Only spaces in the cover URL are escaped, as %20.
        map.put("image", shareAlbum.getImageUrl().replace(" ", "%20"));
        map.put("artist", shareAlbum.getType());
        map.put("url", "http://music-site.example/albums.aspx?AlbumID=" + shareAlbum.getAlbumId());
        // Removes the picture from an earlier share; ShareHelper writes a new share.jpg only when
        // the target gets the cover view and that view has a drawable.
        new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg").delete();
        switch (view.getId()) {
            case R.id.facebook:
                ShareHelper.shareOnFacebook(this, map);
                break;
            case R.id.whatsapp:
                ShareHelper.shareOnWhatsApp(this, map, shareView);
                break;
            case R.id.email:
                ShareHelper.shareByEmail(this, map, shareView);
                break;
            case R.id.twitter:
                ShareHelper.shareOnTwitter(this, map, shareView);
                break;
            case R.id.googleplus:
                // These targets get the application context; ShareHelper adds
                // FLAG_ACTIVITY_NEW_TASK, so starting from it works.
                ShareHelper.shareOnGooglePlus(getApplicationContext(), map);
                break;
            case R.id.instagram:
                ShareHelper.shareOnInstagram(getApplicationContext(), map, shareView);
                break;
            case R.id.copyLink:
                ShareHelper.copyLink(getApplicationContext(), map);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        loadPage(PAGES[tab.getPosition()]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the current tab again sends the same request once more.
        loadPage(PAGES[tab.getPosition()]);
    }

    @Override
    public void onClick(View v) {
        // Only myMusic and contactUs route clicks here, so any other id means contactUs.
        startActivity(new Intent(this, v.getId() == R.id.myMusic ? MyFavoriteMusic.class : ContactUsPage.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // Another screen may have put its own list there since this page loaded.
                playerState.setSortOrder(pageItems);
                startActivity(new Intent(this, SearchActivity.class).putExtra("page", page));
                overridePendingTransition(R.anim.slide_in_right, R.anim.fadeout);
                break;
            case R.id.account:
                startActivity(new Intent(this, AccountInfo.class));
                break;
        }
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Crops a bitmap to the largest centred circle.
     */
    public static class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix offset = new Matrix();
            // The side is the shorter edge, and the shader is shifted to centre the longer one: a
            // 200x100 source gives size 100, an x offset of -50, and a circle of radius 50 at (50,
            // 50).
            offset.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(offset);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // A fixed id, as the transform has no settings; Glide uses it in the cache key, so
            // every instance shares cached results.
            return "CircleTransform";
        }
    }
}
