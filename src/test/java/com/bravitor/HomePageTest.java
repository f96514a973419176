/*
 * Checks HomePage's six tabs against the server's data. For each tab, the names shown must match
 * the server's list in order, and tapping the first card must open the album or artist screen with
 * the right id. The test then checks the menu and drawer targets. Search gets the current tab's
 * list in PlayerState. Rebinding a held DJ card as an album shows its subtitle again.
 */
package com.bravitor;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.bravitor.activities.AccountInfo;
import com.bravitor.activities.AlbumTrackList;
import com.bravitor.activities.ArtistAlbumList;
import com.bravitor.activities.ContactUsPage;
import com.bravitor.activities.HomePage;
import com.bravitor.activities.SearchActivity;
import com.bravitor.myMusic.MyFavoriteMusic;
import com.bravitor.utilities.PlayerState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.media.AlbumAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends AppTestBase {
    /**
     * The order matches the tab positions; indexes 4 and 5 are the artist and DJ pages, whose
     * cards show a person rather than an album.
     */
    private static final String[] PAGES = {"Home", "Indy", "Today", "UpComing", "Artist", "DJ"};

    /** The page's items as the API stand-in answers them. */
    private static JSONArray apiItems(String page) throws Exception {
        // Uses the same request paths the app uses, so the expected list is whatever the server
        // currently answers.
        String path = page.equals("Artist") ? "/LoadArtists" : page.equals("DJ") ? "/LoadDJs" : "/LoadAlbumsByCategory/" + page;
        try (InputStream in = new URL(api.url() + "/service1.svc" + path).openStream()) {
            // Reads the whole body (the \A delimiter matches only at the start) and returns the
            // array under the first key, since each reply has exactly one.
            JSONObject o = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            return o.getJSONArray(o.keys().next());
        }
    }

    /**
     * Creates and binds a fresh holder instead of finding a laid-out row, so any position can be
     * read whether or not it is on screen.
     */
    private static AlbumAdapter.AlbumViewHolder card(RecyclerView rv, int i) {
        AlbumAdapter adapter = (AlbumAdapter) rv.getAdapter();
        AlbumAdapter.AlbumViewHolder h = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(h, i);
        return h;
    }

    private static List<String> shown(RecyclerView rv, boolean people) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            AlbumAdapter.AlbumViewHolder h = card(rv, i);
            // People pages put the name in the title; album pages put the album name in the
            // subtitle.
            names.add((people ? h.titleView : h.subtitleView).getText().toString());
        }
        return names;
    }

    @Test
    public void eachPageListsItsItemsAndOpensThem() throws Exception {
        login();
        HomePage home = start(HomePage.class, new Intent());
        RecyclerView rv = home.findViewById(R.id.recycler_view);
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int p = 0; p < PAGES.length; p++) {
            String page = PAGES[p];
            boolean people = p >= 4;
            tabs.getTabAt(p).select();
            JSONArray items = apiItems(page);
            List<String> want = new ArrayList<>();
            String nameKey = page.equals("Artist") ? "ArtistName" : page.equals("DJ") ? "DiscJockeyName" : "AlbumName";
            for (int i = 0; i < items.length(); i++) want.add(items.getJSONObject(i).getString(nameKey));
            // Waits until the whole list equals the server's names in order, since each tab loads
            // in the background.
            waitFor(() -> shown(rv, people).equals(want));

            card(rv, 0).cardView.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            JSONObject first = items.getJSONObject(0);
            if (people) {
                assertEquals(ArtistAlbumList.class.getName(), next.getComponent().getClassName());
                assertEquals(first.getInt(page.equals("Artist") ? "ArtistID" : "DiscJockeyID"), next.getIntExtra("id", -1));
            } else {
                assertEquals(AlbumTrackList.class.getName(), next.getComponent().getClassName());
                assertEquals(first.getInt("AlbumID"), next.getIntExtra("AlbumID", -1));
                // Album cards show the DJ name as their title.
                assertEquals(first.getString("DiscJockeyName"), card(rv, 0).titleView.getText().toString());
            }
        }

        // With "[]" as the starting value, the next check shows that search is given the current
        // tab's list.
        PlayerState.getInstance().setSortOrder("[]"); // as an artist's album list leaves it
        shadowOf(home).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // DJ is the last tab the loop selected, so search opens for that page.
        assertEquals("DJ", search.getStringExtra("page"));
        assertEquals(apiItems("DJ").toString(), PlayerState.getInstance().getSortOrder());
        shadowOf(home).clickMenuItem(R.id.account);
        assertEquals(AccountInfo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.myMusic).performClick();
        assertEquals(MyFavoriteMusic.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.contactUs).performClick();
        assertEquals(ContactUsPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Held while the DJ tab is shown, so this holder was last bound with its subtitle in the
        // people layout.
        AlbumAdapter.AlbumViewHolder reused = card(rv, 0); // a DJ card, without the album row
        tabs.getTabAt(0).select();
        String firstAlbum = apiItems("Home").getJSONObject(0).getString("AlbumName");
        waitFor(() -> card(rv, 0).subtitleView.getText().toString().equals(firstAlbum));
        ((AlbumAdapter) rv.getAdapter()).bindViewHolder(reused, 0);
        // Binding an album must set the subtitle visible again, or a holder reused from a people
        // tab would keep it hidden.
        assertEquals(android.view.View.VISIBLE, reused.subtitleView.getVisibility());
    }
}
