/*
 * Exercises SearchActivity against the list data of the home page tab it was opened from: trending
 * tags under a header, a floating search box whose suggestions fill a result grid, and taps that
 * start AlbumTrackList or ArtistAlbumList with the chosen item's extras. Within a test the helpers
 * run in order: open first, then tags or pick, then next to read the activity that the tap
 * started.
 */
package com.bravitor;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravitor.activities.AlbumTrackList;
import com.bravitor.activities.ArtistAlbumList;
import com.bravitor.activities.HomePage;
import com.bravitor.activities.SearchActivity;
import com.bravitor.utilities.PlayerState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchJobTest extends AppTestBase {

    /** Opens search from the home page's menu while the given page tab is shown. */
    private SearchActivity open(int tab, String listKey) throws Exception {
        login();
        PlayerState.getInstance().setSortOrder(null);
        HomePage home = start(HomePage.class, new Intent());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Waits until PlayerState's sort order holds the JSON key of the selected tab's list, such
        // as AlbumCoverPhotoUrl for albums or ArtistPhoto for artists, so search opens over that
        // tab's data. The sort order is nulled beforehand so that an earlier value can't satisfy
        // the wait.
        waitFor(() -> PlayerState.getInstance().getSortOrder() != null && PlayerState.getInstance().getSortOrder().contains(listKey));
        shadowOf(home).clickMenuItem(R.id.action_search);
        // The menu tap only records the intent; starting SearchActivity from it brings up the real
        // screen.
        return start(SearchActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Types the query, waits for the suggestions and picks one; gives the result grid. */
    private static RecyclerView pick(SearchActivity search, String query, int count, int row, String label) throws Exception {
        ViewGroup view = search.findViewById(R.id.floating_search_view);
        // Child 0 of the search view holds the query bar, whose child 1 is the text field; child 1
        // is the suggestion list, and each suggestion row shows its label in its child 1.
        ViewGroup suggestions = (ViewGroup) view.getChildAt(1);
        ((EditText) ((ViewGroup) view.getChildAt(0)).getChildAt(1)).setText(query);
        // The wait ends only when exactly count suggestions are shown.
        waitFor(() -> suggestions.getChildCount() == count);
        assertEquals(label, ((TextView) ((ViewGroup) suggestions.getChildAt(row)).getChildAt(1)).getText().toString());
        suggestions.getChildAt(row).performClick();
        return search.findViewById(R.id.recycler_view);
    }

    private static ViewGroup tags(SearchActivity search, String header) throws Exception {
        ViewGroup tags = search.findViewById(R.id.hashtags);
        waitFor(() -> tags.getChildCount() == 5);
        assertEquals(header, ((TextView) search.findViewById(R.id.result)).getText().toString());
        return tags;
    }

    private static Intent next(SearchActivity search, Class<?> screen) {
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void albumPageTagsAndResultsOpenTrackLists() throws Exception {
        SearchActivity search = open(0, "AlbumCoverPhotoUrl");
        ViewGroup tags = tags(search, "Trending Albums");
        assertEquals("Nova Reed - Low Tide", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(1).performClick();
        assertEquals(4, next(search, AlbumTrackList.class).getIntExtra("AlbumID", 0));

        RecyclerView grid = pick(search, "nova", 2, 1, "Nova Reed - Night Drive");
        assertEquals("Results in Home", ((TextView) search.findViewById(R.id.result)).getText().toString());
        // The grid holds both matches of nova, not just the picked suggestion, and its first row
        // opens album 2.
        assertEquals(2, grid.getAdapter().getItemCount());
        Rows.row(grid, 0).findViewById(R.id.thumbnail).performClick();
        Intent album = next(search, AlbumTrackList.class);
        assertEquals(2, album.getIntExtra("AlbumID", 0));
        assertEquals("Nova Reed - Low Tide", album.getStringExtra("AlbumName"));
    }

    @Test
    public void queriesAreMatchedAsTextAndResultCardsShowTheirNames() throws Exception {
        login();
        // Two entries whose names share Hits: an album whose name contains parentheses, and an
        // artist.
        PlayerState.getInstance().setSortOrder("[{AlbumID:7,AlbumName:'Hits (Live)',AlbumCoverPhotoUrl:'/h.jpg'},"
                + "{ArtistID:8,ArtistName:'Hits Crew',ArtistPhoto:'/c.jpg'}]");
        SearchActivity search = start(SearchActivity.class, new Intent().putExtra("page", "Home"));
        RecyclerView grid = pick(search, "Hits C", 1, 0, "Hits Crew");
        assertEquals(View.INVISIBLE, Rows.row(grid, 0).findViewById(R.id.count).getVisibility());
        // A leading space and lower case still match both entries, and the same grid now starts
        // with a card whose count is visible.
        pick(search, " hits", 2, 0, "");
        assertEquals(View.VISIBLE, Rows.row(grid, 0).findViewById(R.id.count).getVisibility());
        // An unclosed ( would not compile as a regular expression, so matching Hits ( to the album
        // shows that the query is compared as plain text.
        pick(search, "Hits (", 1, 0, "Hits (Live)");
    }

    @Test
    public void artistPageTagsAndResultsOpenAlbumLists() throws Exception {
        SearchActivity search = open(4, "ArtistPhoto");
        ViewGroup tags = tags(search, "Trending Artists");
        assertEquals("Lina Park", ((TextView) tags.getChildAt(4)).getText().toString());
        tags.getChildAt(4).performClick();
        Intent artist = next(search, ArtistAlbumList.class);
        assertEquals(3, artist.getIntExtra("id", 0));
        assertEquals("http://media.example/Uploads/Artists/3.jpg", artist.getStringExtra("cover"));

        // Upper-case LI still finds the one artist, and its result card opens the same artist as
        // its tag.
        Rows.row(pick(search, "LI", 1, 0, "Lina Park"), 0).findViewById(R.id.thumbnail).performClick();
        artist = next(search, ArtistAlbumList.class);
        assertEquals(3, artist.getIntExtra("id", 0));
        assertEquals("Lina Park", artist.getStringExtra("name"));
    }
}
