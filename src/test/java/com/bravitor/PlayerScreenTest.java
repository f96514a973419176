/*
 * Tests the MyPlayer screen over the test API server: paging and buttons that start
 * MusicPlayerService, the seek bar, likes and dislikes, the comments popup and the playlist panel.
 * open sets the shared player state the activity reads on start, and playedUrl takes the next
 * started service to see which track was requested. Server-side effects are checked by fetching
 * API URLs directly through get.
 */
package com.bravitor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravitor.activities.MyPlayer;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.httpNetwork.HttpAsyncTask;
import com.bravitor.services.MusicPlayerService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import app.media.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerScreenTest extends PlayerTestBase {
    private final List<Track> album = Arrays.asList(track(1, "Intro", "Nova Reed"), track(1, "Night Drive", "Nova Reed"), track(1, "City Lights", "Nova Reed"));

    private MyPlayer open() {
        return open(1);
    }

    /**
     * Shows track 0 of the three-track album, with a limit of 3 and state position set to albumId,
     * which the comment calls use as the album id.
     */
    private MyPlayer open(int albumId) {
        state.setRecentAlbums(album);
        state.setLimit(3);
        state.setSelected(true);
        state.setLoading(true);
        state.setSelectedIndex(0);
        state.setPosition(albumId);
        state.setImageUrl(album.get(0).getUrl());
        return start(MyPlayer.class, new Intent());
    }

    /**
     * Each read consumes one started service, so calls must match the plays in order.
     */
    private String playedUrl() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), started.getComponent().getClassName());
        return started.getBundleExtra("data").getString("url");
    }

    /**
     * The "\\A" delimiter makes Scanner return the whole response body as one token.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void playerPagesPlayTracksAndCarryVotesCommentsAndPlaylist() throws Exception {
        login();
        MyPlayer player = open();
        ViewPager pager = player.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Paging to item 1 plays track 1; next and back move the pager and play the matching
        // track.
        pager.setCurrentItem(1);
        assertEquals(album.get(1).getUrl(), playedUrl());
        player.findViewById(R.id.next).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(album.get(2).getUrl(), playedUrl());
        player.findViewById(R.id.back).performClick();
        assertEquals(album.get(1).getUrl(), playedUrl());

        // The first click pauses and marks the state loaded; the second restarts the service with
        // the current track.
        player.findViewById(R.id.playPauseBtn).performClick();
        assertEquals("pause", lastBroadcast("playandpause").getStringExtra("palyAndpause"));
        assertTrue(state.isLoaded());
        player.findViewById(R.id.playPauseBtn).performClick();
        assertEquals(album.get(1).getUrl(), playedUrl());

        // 50,000 of 200,000 ms gives a total of "3:20" and progress 25, so the seek bar is in
        // percent.
        app.sendBroadcast(new Intent("seekbarupdate").putExtra("currentDuration", 50000).putExtra("TotalTime", 200000));
        run(10);
        SeekBar seek = player.findViewById(R.id.seekBar);
        assertEquals("3:20", ((TextView) player.findViewById(R.id.totalTime)).getText().toString());
        assertEquals(25, seek.getProgress());
        // A user move to 60 seeks to 60% of the 200,000 ms total, which is 120,000.
        player.onProgressChanged(seek, 60, true);
        Intent seekTo = lastBroadcast("playandpause");
        assertEquals("mediaseekto", seekTo.getStringExtra("palyAndpause"));
        assertEquals(120000, seekTo.getIntExtra("seekposition", 0));

        TextView likes = player.findViewById(R.id.like_number), dislikes = player.findViewById(R.id.dislike_number);
        // A like sets the count to 1 and disables dislike; on a reopened screen the dislike moves
        // the user's vote, giving 1 dislike and 0 likes.
        player.findViewById(R.id.like).performClick();
        waitFor(() -> "1".equals(likes.getText().toString()));
        assertFalse(player.findViewById(R.id.dislike).isEnabled());
        MyPlayer again = open();
        TextView likes2 = again.findViewById(R.id.like_number), dislikes2 = again.findViewById(R.id.dislike_number);
        again.findViewById(R.id.dislike).performClick();
        waitFor(() -> "1".equals(dislikes2.getText().toString()) && "0".equals(likes2.getText().toString()));

        again.findViewById(R.id.comment).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View comments = popup.getContentView();
        // The counts keep loading into the popup's views after it closes, so the header is read
        // from the detached view.
        comments.findViewById(R.id.closeComment).performClick();
        assertFalse(popup.isShowing());
        TextView header = comments.findViewById(R.id.no_cmt);
        waitFor(() -> "1 Comments".equals(header.getText().toString()));
        ((TextView) comments.findViewById(R.id.editCommentBox)).setText("Loved it \uD83C\uDFB6");
        comments.findViewById(R.id.sendComment).performClick();
        waitFor(() -> "2 Comments".equals(header.getText().toString()));
        assertEquals(2, ((RecyclerView) comments.findViewById(R.id.commentList)).getAdapter().getItemCount());
        assertTrue(get(api.url() + "/Service1.svc/LoadAlbumComments/1")
                .contains(Base64.encodeToString("Loved it \uD83C\uDFB6".getBytes("UTF-8"), Base64.NO_WRAP)));

        View playlist = again.findViewById(R.id.songList);
        // The music_list button toggles the playlist panel, and a row click there plays that
        // track.
        again.findViewById(R.id.music_list).performClick();
        assertEquals(View.VISIBLE, playlist.getVisibility());
        RecyclerView songs = again.findViewById(R.id.recyclerList);
        waitFor(() -> songs.findViewHolderForAdapterPosition(2) != null);
        songs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.trackClick).performClick();
        assertEquals(album.get(2).getUrl(), playedUrl());
        again.findViewById(R.id.music_list).performClick();
        assertEquals(View.GONE, playlist.getVisibility());
    }

    /**
     * Binds a fresh comment holder at position and returns its displayed text.
     */
    private static String shown(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.commentTxt)).getText().toString();
    }

    @Test
    public void plainCommentsShowAsWrittenAndAnUnansweredPostCanBeSentAgain() throws Exception {
        login();
        String post = api.url() + "/service1.svc/NewAlbumComment";
        // One comment is posted as plain text and one as Base64; both must show as their readable
        // text.
        HttpAsyncTask.postRequest(post, "{\"AlbumID\":2,\"UserID\":1,\"AlbumComment\":\"Nice\"}");
        HttpAsyncTask.postRequest(post, "{\"AlbumID\":2,\"UserID\":1,\"AlbumComment\":\""
                + Base64.encodeToString("Nice one".getBytes("UTF-8"), Base64.NO_WRAP) + "\"}");
        MyPlayer player = open(2);
        player.findViewById(R.id.comment).performClick();
        View comments = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView list = comments.findViewById(R.id.commentList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Nice", shown(list, 0));
        assertEquals("Nice one", shown(list, 1));

        // Points the API at a port with nothing listening, so the post gets no answer, the toast
        // appears, send is clickable again and the progress dialog is dismissed.
        ApiClient.apiHost = "http://127.0.0.1:1";
        ((TextView) comments.findViewById(R.id.editCommentBox)).setText("Nice too");
        View send = comments.findViewById(R.id.sendComment);
        send.performClick();
        waitFor(() -> "No Response From Server".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isClickable());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
