/*
 * Walks LoginPage through signup. An empty form marks every field Required, and mismatched
 * passwords show the pass message without opening a dialog. A valid form registers and swaps in
 * LoginFragment; logging in with the new account then starts HomePage and stores the signup name
 * in the session. A second test points ApiClient at a host that never answers and checks the
 * toast, the closed dialog and the way back to login.
 */
package com.bravitor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravitor.activities.HomePage;
import com.bravitor.activities.LoginFragment;
import com.bravitor.activities.LoginPage;
import com.bravitor.activities.SignupFragment;
import com.bravitor.httpNetwork.ApiClient;
import com.bravitor.utilities.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignupJobTest extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    @Test
    public void signupRefusesBadFormsThenRegistersAndReturnsToLogin() throws Exception {
        final LoginPage page = start(LoginPage.class, new Intent());
        page.findViewById(R.id.link_signup).performClick();
        // The page uses platform fragments, so the switch is watched through getFragmentManager on
        // the content container.
        waitFor(() -> page.getFragmentManager().findFragmentById(R.id.contentFragment) instanceof SignupFragment);

        page.findViewById(R.id.btn_signup).performClick();
        for (int id : new int[]{R.id.input_name, R.id.input_email, R.id.input_password, R.id.confirmPassword})
            assertEquals("Required", String.valueOf(error(page, id)));

        type(page, R.id.input_name, "Ann");
        type(page, R.id.input_email, "signup.job@example.com");
        type(page, R.id.input_password, "secret1");
        type(page, R.id.confirmPassword, "secret2");
        page.findViewById(R.id.btn_signup).performClick();
        TextView err = page.findViewById(R.id.error);
        assertEquals(View.VISIBLE, err.getVisibility());
        assertEquals(page.getString(R.string.pass), err.getText().toString());
        // No dialog has been created, so the mismatch is caught before any dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        type(page, R.id.confirmPassword, "secret1");
        page.findViewById(R.id.btn_signup).performClick();
        waitFor(() -> page.getFragmentManager().findFragmentById(R.id.contentFragment) instanceof LoginFragment);

        type(page, R.id.input_email, "signup.job@example.com");
        type(page, R.id.input_password, "secret1");
        page.findViewById(R.id.btn_login).performClick();
        waitFor(page::isFinishing);
        assertEquals(HomePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The stored session name is the one typed at signup, which ties the login back to the
        // registered account.
        assertEquals("Ann", new AppUtils(app).getSessionValue(AppUtils.nameKey));
    }

    @Test
    public void signupWithNoAnswerSaysSoAndLoginLinkTakesTwoTaps() throws Exception {
        final LoginPage page = start(LoginPage.class, new Intent());
        page.findViewById(R.id.link_signup).performClick();
        waitFor(() -> page.getFragmentManager().findFragmentById(R.id.contentFragment) instanceof SignupFragment);
        type(page, R.id.input_name, "Bo");
        type(page, R.id.input_email, "no.answer@example.com");
        type(page, R.id.input_password, "secret1");
        type(page, R.id.confirmPassword, "secret1");
        // Points the client at a local port where nothing answers, so the signup request fails.
        ApiClient.apiHost = "http://127.0.0.1:1";
        page.findViewById(R.id.btn_signup).performClick();
        waitFor(() -> "No Response From Server".equals(ShadowToast.getTextOfLatestToast()));
        // A dialog was shown for the request, and it must be dismissed once the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        View link = page.findViewById(R.id.link_login);
        // Two taps are made before waiting, as the test name says the link needs; the login form
        // must appear after them.
        link.performClick();
        link.performClick();
        waitFor(() -> page.getFragmentManager().findFragmentById(R.id.contentFragment) instanceof LoginFragment);
    }
}
