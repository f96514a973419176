/*
 * Drives ArtistAlbumList, the grid of albums by one artist or DJ, with the shared player state set
 * first. The first test opens an artist's albums and follows one into its track list. It also
 * shares an album to Facebook and copies its link. The second feeds 120 DJ albums and checks they
 * are shown 50 at a time as the grid scrolls. The third checks that leaving while a page or reply
 * is due throws nothing, and the fourth that an offline opening recovers through the reload
 * button.
 */
package com.bravitor;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravitor.activities.AlbumTrackList;
import com.bravitor.activities.ArtistAlbumList;
import com.bravitor.utilities.PlayerState;
import com.bravitor.utilities.ShareBottomSheet;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArtistAlbumListTest extends AppTestBase {

    /**
     * PlayerState is a singleton read by the screen, so category, loading and image are reset
     * before each launch rather than inherited from another test. The category picks the artist or
     * the DJ request.
     */
    private ArtistAlbumList open(String category, int id, String name) {
        PlayerState state = PlayerState.getInstance();
        state.setCategory(category);
        state.setLoading(true);
        state.setImageUrl(null);
        return start(ArtistAlbumList.class, new Intent().putExtra("id", id).putExtra("name", name)
                .putExtra("cover", "http://media-host.example/Uploads/Artists/1.jpg"));
    }

    @Test
    public void artistAlbumsOpenTheirTracksAndShare() throws Exception {
        ArtistAlbumList list = open("Artist", 1, "Nova Reed");
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // The server returns two albums for artist 1; the wait lets the background request finish
        // and reach the adapter.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Nova Reed", ((TextView) list.findViewById(R.id.toolbarTitle1)).getText().toString());
        // Row 1 is the second album: the started intent carries its id, "artist - album" as the
        // name, and the artist id.
        Rows.row(grid, 1).findViewById(R.id.card_view).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AlbumTrackList.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("AlbumID", 0));
        assertEquals("Nova Reed - Low Tide", next.getStringExtra("AlbumName"));
        assertEquals(1, next.getIntExtra("ArtId", 0));

        // The share sheet is opened once for each target, on row 0 ("Night Drive"): first the
        // Facebook button, then copy link.
        for (int target : new int[]{R.id.facebook, R.id.copyLink}) {
            Rows.row(grid, 0).findViewById(R.id.overflow).performClick();
            // Idling lets the bottom sheet fragment attach, so the loop below can find it and its
            // dialog.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : list.getSupportFragmentManager().getFragments())
                if (f instanceof ShareBottomSheet) ((ShareBottomSheet) f).getDialog().findViewById(target).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the Facebook share started an activity, so this intent is that one; copying the
        // link writes to the clipboard instead.
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Listen to Nova Reed - Night Drive by Nova Reed https://"));
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds a short link; shortLinks maps it back to its long form, whose "link"
        // parameter is the album page on the cover image's host.
        Uri copied = Uri.parse(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("http://media-host.example/albums.aspx?AlbumID=1",
                FirebaseDynamicLinks.getInstance().shortLinks.get(copied).getQueryParameter("link"));
    }

    @Test
    public void djAlbumsArrive50AtATimeAsTheListScrolls() throws Exception {
        // DJ 9 has no albums on the server, so the screen settles with its reload button shown;
        // albums are then fed straight into onData.
        ArtistAlbumList list = open("DJ", 9, "Nobody");
        waitFor(() -> list.findViewById(R.id.reload_button).getVisibility() == android.view.View.VISIBLE);
        JSONArray albums = new JSONArray();
        for (int i = 1; i <= 120; i++)
            albums.put(new JSONObject().put("AlbumID", i).put("AlbumName", "Mix " + i).put("AlbumCoverPhotoUrl", "/c.jpg")
                    .put("TotalStreams", "0").put("DiscJockeyName", "DJ Nine").put("DJID", 9));
        list.onData(new JSONObject().put("LoadAlbumByDJResult", albums).toString(), "albumBy");
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        int[] seen = new int[3];
        // Each round records the count, scrolls to the last row and binds it, which asks for the
        // next page, then idles three seconds so the page is added: 50, then 100, then the
        // remaining 20.
        for (int page = 0; page < 3; page++) {
            seen[page] = grid.getAdapter().getItemCount();
            grid.scrollToPosition(seen[page] - 1);
            Rows.row(grid, seen[page] - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals("50 100 120", seen[0] + " " + seen[1] + " " + seen[2]);
        assertEquals(120, grid.getAdapter().getItemCount());
    }

    /**
     * Passes if nothing throws: the screen is destroyed while a next page is due, and a reply then
     * arrives for the destroyed screen.
     */
    @Test
    public void leavingWithAPageOrAnAnswerDueIsQuiet() throws Exception {
        PlayerState.getInstance().setCategory("DJ");
        PlayerState.getInstance().setLoading(true);
        ActivityController<ArtistAlbumList> screen = Robolectric.buildActivity(ArtistAlbumList.class,
                new Intent().putExtra("id", 9).putExtra("name", "Nobody")).setup();
        ArtistAlbumList list = screen.get();
        waitFor(() -> list.findViewById(R.id.reload_button).getVisibility() == View.VISIBLE);
        JSONArray albums = new JSONArray();
        for (int i = 1; i <= 60; i++)
            albums.put(new JSONObject().put("AlbumID", i).put("AlbumName", "Mix " + i).put("AlbumCoverPhotoUrl", "/c.jpg")
                    .put("TotalStreams", "0").put("DiscJockeyName", "DJ Nine").put("DJID", 9));
        list.onData(new JSONObject().put("LoadAlbumByDJResult", albums).toString(), "albumBy");
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        grid.scrollToPosition(49);
        // Binding row 49, the last of the first 50, is what asks for the next page before the
        // screen is torn down.
        Rows.row(grid, 49);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.onData(new JSONObject().put("LoadAlbumByDJResult", albums).toString(), "albumBy");
    }

    @Test
    public void offlineOpeningReloadsOnceOnline() throws Exception {
        PlayerState.getInstance().setCategory("Artist");
        // With loading false the screen opens offline and shows only the reload button.
        PlayerState.getInstance().setLoading(false);
        ArtistAlbumList list = start(ArtistAlbumList.class, new Intent().putExtra("id", 1).putExtra("name", "Nova Reed"));
        View reload = list.findViewById(R.id.reload_button);
        assertEquals(View.VISIBLE, reload.getVisibility());
        // The connectivity broadcast is delivered on the main looper, so the looper is idled
        // before reload is tapped; the tap then loads artist 1's two albums.
        list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        reload.performClick();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
    }
}
