/*
 * Checks the AboutUs screen: the version label, the two links that open dialogs holding a WebView
 * with a bundled asset page, and the feedback link that starts a chooser around a mail intent.
 * webIn finds the dialog's WebView, and assertAssetDialog clicks a link, inspects the dialog and
 * dismisses it before the next check.
 */
package com.bravitor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravitor.activities.AboutUs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestBase {

    /**
     * A depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static WebView webIn(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webIn(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /** Opens a dialog by its link and checks the asset page it shows exists in the app. */
    private void assertAssetDialog(AboutUs about, int link, String asset) throws Exception {
        about.findViewById(link).performClick();
        // The dialog shown last, which is the one the click just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String url = shadowOf(webIn(d.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals("file:///android_asset/" + asset, url);
        // open throws if the asset is absent, so this checks that the file is packaged and not
        // only named in the URL.
        assertNotNull(about.getAssets().open(asset));
        d.dismiss();
    }

    @Test
    public void aboutShowsVersionDialogsAndMailsFeedback() throws Exception {
        AboutUs about = start(AboutUs.class, new Intent());
        assertEquals("Version 2", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertAssetDialog(about, R.id.privacy, "privacy.html");
        assertAssetDialog(about, R.id.copyrights, "open_source_licenses.html");

        about.findViewById(R.id.feedback).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        // The chooser wraps the actual mail intent in its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
