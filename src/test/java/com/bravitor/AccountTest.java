/*
 * Walks the AccountInfo screen after a login from AppTestBase. It checks the profile fields shown,
 * switches storage between external and internal through the dialog, then clicks each link and
 * checks the intent it starts. text reads a view's text, next clicks a view and returns the intent
 * it started, and pickStorage chooses a radio in the storage dialog. The order matters because the
 * storage and logout steps change the session that later asserts read.
 */
package com.bravitor;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravitor.activities.AboutUs;
import com.bravitor.activities.AccountInfo;
import com.bravitor.activities.LoginPage;
import com.bravitor.activities.MyApp;
import com.bravitor.activities.SubscriptionActivity;
import com.bravitor.activities.WebViewActivity;
import com.bravitor.utilities.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    private static String text(AccountInfo a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(AccountInfo a, int id) {
        a.findViewById(id).performClick();
        // Consumes the recorded intent, so each call sees only the one its own click started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void pickStorage(AccountInfo a, int radio) {
        a.findViewById(R.id.storage).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(radio).performClick();
        // Choosing an option must close the dialog without any further action.
        assertFalse(d.isShowing());
    }

    @Test
    public void accountShowsProfileSavesStorageAndLinksOnward() throws Exception {
        AppUtils utils = login();
        AccountInfo a = start(AccountInfo.class, new Intent());
        assertEquals("Demo", text(a, R.id.username));
        assertEquals("demo@example.com", text(a, R.id.emailId));
        assertEquals("CA, US", text(a, R.id.state));
        // A field with no value shows "-/-", the same placeholder the name returns to after
        // logout.
        assertEquals("-/-", text(a, R.id.fb));
        assertEquals("Internal", text(a, R.id.selectedStorage));

        pickStorage(a, R.id.external);
        // The choice is reflected in three places: the session value in lower case, the label in
        // title case, and MyApp's storage type.
        assertEquals("external", utils.getSessionValue("storage"));
        assertEquals("External", text(a, R.id.selectedStorage));
        assertEquals("external", MyApp.getStorageType());
        pickStorage(a, R.id.internal);
        assertEquals("internal", utils.getSessionValue("storage"));
        assertEquals("internal", MyApp.getStorageType());

        Intent share = next(a, R.id.shareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Checks only that the shared text carries the app's store id; the rest of the message may
        // vary.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.bravitor"));

        assertEquals(AboutUs.class.getName(), next(a, R.id.about).getComponent().getClassName());
        assertEquals(SubscriptionActivity.class.getName(), next(a, R.id.getPro).getComponent().getClassName());
        Intent edit = next(a, R.id.profileEdit);
        assertEquals(WebViewActivity.class.getName(), edit.getComponent().getClassName());
        WebView web = start(WebViewActivity.class, edit).findViewById(R.id.webView);
        // The edit page loads the account page from the local server with the logged-in user's id,
        // which is 1 here.
        assertEquals(api.url() + "/account.aspx?UserID=1", shadowOf(web).getLastLoadedUrl());

        assertEquals(LoginPage.class.getName(), next(a, R.id.logout).getComponent().getClassName());
        // Logout finishes the account screen, clears the login flag and resets the stored name.
        assertTrue(a.isFinishing());
        assertFalse(utils.isLoggedIn());
        assertEquals("-/-", utils.getSessionValue(AppUtils.nameKey));
    }
}
