/*
 * Checks AlbumSearch's matching. search runs a query through the asynchronous callback API, waits
 * until results arrive and collects each result's body. The first test loads a JSON catalogue and
 * checks prefix matching, ordering and the limit. The second checks that a result keeps its name
 * through a Parcel round trip.
 */
package com.bravitor;

import app.album.search.AlbumSearch;
import app.album.search.SearchResult;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class AlbumSearchRulesTest extends AppTestBase {

    private static List<String> search(String query, int limit) throws Exception {
        List<String> names = new ArrayList<>();
        boolean[] done = {false};
        AlbumSearch.search(query, limit, 0, results -> {
            for (SearchResult r : results) names.add(r.getBody());
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return names;
    }

    @Test
    public void prefixMatchesInNameOrderUpToTheLimit() throws Exception {
        AlbumSearch.load("[{AlbumName:'beta mix'},{AlbumName:'Banjo Nights'},{AlbumName:'The Beat'},"
                + "{ArtistName:'Bess Jones'},{AlbumName:'alpha'},{AlbumName:'BART'}]");
        // Spaces around the query are trimmed and case is ignored, so " b" matches names starting
        // with b in name order. "The Beat" and "alpha" are left out, and a limit of 3 drops "beta
        // mix"; a limit of -1 keeps it, and an empty query matches nothing.
        assertEquals(List.of("Banjo Nights", "BART", "Bess Jones"), search(" b", 3));
        assertEquals(List.of("Banjo Nights", "BART", "Bess Jones", "beta mix"), search("B ", -1));
        assertEquals(List.of(), search("", 10));
    }

    @Test
    public void aParceledAlbumResultKeepsItsName() {
        Parcel parcel = Parcel.obtain();
        new Gson().fromJson("{AlbumName:'Nova Reed - Low Tide',DiscJockeyName:'DJ Pulse'}", SearchResult.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("Nova Reed - Low Tide", SearchResult.CREATOR.createFromParcel(parcel).getBody());
    }
}
