/*
 * Opens the similar-albums sheet on album one's AlbumTrackList and checks its content. When the
 * screen has loaded them it shows two albums, and a tap starts AlbumTrackList for the chosen one.
 * When DjId is 0 it shows the error text in place of the list.
 */
package com.bravitor;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravitor.activities.AlbumTrackList;
import com.bravitor.utilities.SimilarAlbumsFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SimilarAlbumsTest extends AppTestBase {

    private static View sheet(AlbumTrackList screen) {
        screen.findViewById(R.id.similarButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle first lets the button's tap attach the SimilarAlbumsFragment. The sheet's root
        // view is reached through its error text view, and null comes back when no such fragment
        // was added.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof SimilarAlbumsFragment) return ((SimilarAlbumsFragment) f).getDialog().findViewById(R.id.similarError).getRootView();
        return null;
    }

    @Test
    public void sheetListsTheDjsOtherAlbumsAndOpensOne() throws Exception {
        AlbumTrackList screen = start(AlbumTrackList.class, AlbumTrackListTest.albumOne());
        // Reads the screen's private similarAlbums field by reflection and waits until it is set,
        // so the sheet opens with data rather than before the data arrives.
        waitFor(() -> ReflectionHelpers.getField(screen, "similarAlbums") != null);
        View sheet = sheet(screen);
        assertEquals(View.GONE, sheet.findViewById(R.id.similarError).getVisibility());
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        Rows.row(list, 1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumTrackList.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("AlbumID", 0));
        assertEquals("Kofi Mensah - Afterglow", next.getStringExtra("AlbumName"));
        assertEquals("Kofi Mensah", next.getStringExtra("ArtistName"));
        assertEquals("http://media-host.example/Uploads/Albums/4.jpg", next.getStringExtra("ImageUrl"));
    }

    @Test
    public void albumWithDjAndArtistGetsSimilarAlbums() throws Exception {
        // An ArtId extra alongside the DJ still yields the same two albums.
        AlbumTrackList screen = start(AlbumTrackList.class, AlbumTrackListTest.albumOne().putExtra("ArtId", 1));
        waitFor(() -> ReflectionHelpers.getField(screen, "similarAlbums") != null);
        assertEquals(2, ((RecyclerView) sheet(screen).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void noSimilarAlbumsShowsTheErrorText() throws Exception {
        AlbumTrackList screen = start(AlbumTrackList.class, AlbumTrackListTest.albumOne().putExtra("DjId", 0));
        // Waits on the three tracks instead of on similarAlbums before opening the sheet.
        AlbumTrackListTest.tracks(screen, 3);
        View sheet = sheet(screen);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.similarError).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.recycler_view).getVisibility());
    }
}
