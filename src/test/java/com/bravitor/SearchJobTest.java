package com.bravitor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravitor.activities.AlbumTrackList;
import com.bravitor.activities.HomePage;
import com.bravitor.activities.SearchActivity;
import com.bravitor.utilities.PlayerState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchJobTest extends AppTestBase {

    @Test
    public void trendingTagsSuggestionsAndResultsOpenAlbums() throws Exception {
        login();
        PlayerState.getInstance().setSortOrder(null);
        HomePage home = start(HomePage.class, new Intent());
        waitFor(() -> PlayerState.getInstance().getSortOrder() != null);
        shadowOf(home).clickMenuItem(R.id.action_search);
        SearchActivity search = start(SearchActivity.class, shadowOf(home).getNextStartedActivity());

        ViewGroup tags = search.findViewById(R.id.hashtags);
        waitFor(() -> tags.getChildCount() == 5);
        assertEquals("Trending Albums", ((TextView) search.findViewById(R.id.result)).getText().toString());
        assertEquals("Nova Reed - Low Tide", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(1).performClick();
        assertOpens(search, 4, "Kofi Mensah - Afterglow");

        ViewGroup view = search.findViewById(R.id.floating_search_view);
        ViewGroup suggestions = (ViewGroup) view.getChildAt(1);
        ((EditText) ((ViewGroup) view.getChildAt(0)).getChildAt(1)).setText("nova");
        waitFor(() -> suggestions.getChildCount() == 2);
        assertEquals("Nova Reed - Night Drive", ((TextView) ((ViewGroup) suggestions.getChildAt(1)).getChildAt(1)).getText().toString());
        suggestions.getChildAt(1).performClick();
        assertEquals("Results in Home", ((TextView) search.findViewById(R.id.result)).getText().toString());
        RecyclerView grid = search.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        Rows.row(grid, 0).findViewById(R.id.thumbnail).performClick();
        assertOpens(search, 2, "Nova Reed - Low Tide");
    }

    private static void assertOpens(SearchActivity search, int albumId, String name) {
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AlbumTrackList.class.getName(), next.getComponent().getClassName());
        assertEquals(albumId, next.getIntExtra("AlbumID", 0));
        assertEquals(name, next.getStringExtra("AlbumName"));
    }
}
