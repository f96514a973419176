/*
 * Shares album one's first track to each target in ShareBottomSheet and checks the intent each tap
 * starts. Each is a send intent aimed at that target's package, or wrapped in a chooser for email.
 * It carries text built around the newest short link, the track title as subject and, for image
 * targets, the saved cover through the file provider. The copy-link target puts a variant of the
 * text on the clipboard instead.
 */
package com.bravitor;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bravitor.activities.AlbumTrackList;
import com.bravitor.utilities.ShareBottomSheet;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTestBase {

    private static String share(AlbumTrackList screen, RecyclerView list, int target) {
        AlbumTrackListTest.popup(list, 0, R.id.home_share);
        // This idle lets the popup's share action attach the bottom sheet before its dialog is
        // searched for the target button; the second idle lets the tap's work finish.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof ShareBottomSheet) ((ShareBottomSheet) f).getDialog().findViewById(target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the last key in the short-link map's iteration order as the link made by this tap,
        // and checks that its long form points at album 1's page.
        Uri link = FirebaseDynamicLinks.getInstance().shortLinks.keySet().stream().reduce((a, b) -> b).get();
        assertEquals("http://music-site.example/albums.aspx?AlbumID=1",
                FirebaseDynamicLinks.getInstance().shortLinks.get(link).getQueryParameter("link"));
        return "Listen to Intro by Nova Reed " + link;
    }

    @Test
    public void eachTargetSharesTextLinkAndCover() throws Exception {
        AlbumTrackList screen = start(AlbumTrackList.class, AlbumTrackListTest.albumOne());
        RecyclerView list = AlbumTrackListTest.tracks(screen, 3);
        ImageView cover = screen.findViewById(R.id.backdrop);
        // The cover must be loaded first, because image targets save it as share.jpg.
        waitFor(() -> cover.getDrawable() != null);
        File saved = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg");
        int[] targets = {R.id.facebook, R.id.googleplus, R.id.whatsapp, R.id.twitter, R.id.instagram, R.id.email};
        String[] apps = {"com.facebook.katana", "com.google.android.apps.plus", "com.whatsapp", "com.twitter.android", "com.instagram.android", null};
        for (int i = 0; i < targets.length; i++) {
            String text = share(screen, list, targets[i]);
            Intent sent = shadowOf(app).getNextStartedActivity();
            if (apps[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("Intro", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The first two targets send text only, and because image targets come later in the
            // array, share.jpg can't exist yet; reordering the targets would break the
            // assertFalse.
            if (i < 2) {
                assertNull(image);
                assertFalse(saved.exists());
            } else {
                assertEquals("content://com.bravitor.fileprovider/pictures/share.jpg", image.toString());
                assertEquals("image/jpeg", sent.getType());
                assertTrue(saved.length() > 0);
            }
        }
        String text = share(screen, list, R.id.copyLink);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text.replace(" by Nova Reed ", " using TuneDeck app "), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
