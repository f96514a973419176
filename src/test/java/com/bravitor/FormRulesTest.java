/*
 * Checks the form rules of the login page, covering both the signup and login fragments, and of
 * the contact page. A blank or whitespace-only field is marked "Required" and no request dialog
 * opens. Mismatched passwords show R.string.pass. A reply the server refuses shows sfail or lfail
 * and leaves the user on the page, not logged in. The contact test also lists emails that must be
 * flagged and two that must pass.
 */
package com.bravitor;

import android.content.Intent;
import android.widget.TextView;

import com.bravitor.activities.ContactUsPage;
import com.bravitor.activities.LoginFragment;
import com.bravitor.activities.LoginPage;
import com.bravitor.activities.SignupFragment;
import com.bravitor.utilities.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.bravitor.ContactFormTest.FIELDS;
import static com.bravitor.SignupJobTest.error;
import static com.bravitor.SignupJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FormRulesTest extends AppTestBase {

    @Test
    public void signupAndLoginRefuseBlankFieldsAndFailedReplies() throws Exception {
        final LoginPage page = start(LoginPage.class, new Intent());
        page.findViewById(R.id.link_signup).performClick();
        // The signup fragment replaces the login fragment in contentFragment, and the wait covers
        // that transaction.
        waitFor(() -> page.getFragmentManager().findFragmentById(R.id.contentFragment) instanceof SignupFragment);
        final TextView err = page.findViewById(R.id.error);
        // A name of only spaces counts as blank. The email beside it shows no error, and no dialog
        // opens because nothing is sent.
        type(page, R.id.input_name, "   ");
        type(page, R.id.input_email, "demo@example.com");
        type(page, R.id.input_password, "pw12345");
        // The passwords differ only in case, so the comparison is case-sensitive and the
        // R.string.pass message is shown.
        type(page, R.id.confirmPassword, "PW12345");
        page.findViewById(R.id.btn_signup).performClick();
        assertEquals("Required", String.valueOf(error(page, R.id.input_name)));
        assertNull(error(page, R.id.input_email));
        assertNull(ShadowDialog.getLatestDialog());

        type(page, R.id.input_name, "Dee");
        page.findViewById(R.id.btn_signup).performClick();
        assertEquals(page.getString(R.string.pass), err.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // With matching passwords a request is sent, and the server's refusal shows sfail while
        // the signup fragment stays.
        type(page, R.id.confirmPassword, "pw12345");
        page.findViewById(R.id.btn_signup).performClick();
        waitFor(() -> page.getString(R.string.sfail).equals(err.getText().toString()));
        assertTrue(page.getFragmentManager().findFragmentById(R.id.contentFragment) instanceof SignupFragment);

        page.findViewById(R.id.link_login).performClick();
        waitFor(() -> page.getFragmentManager().findFragmentById(R.id.contentFragment) instanceof LoginFragment);
        final TextView loginErr = page.findViewById(R.id.error);
        type(page, R.id.input_email, "demo@example.com");
        // A single space as the password is also "Required".
        type(page, R.id.input_password, " ");
        page.findViewById(R.id.btn_login).performClick();
        assertEquals("Required", String.valueOf(error(page, R.id.input_password)));
        type(page, R.id.input_password, "wrong");
        page.findViewById(R.id.btn_login).performClick();
        // The login request returns off the main thread. After the refusal the page stays open and
        // no session is saved.
        waitFor(() -> page.getString(R.string.lfail).equals(loginErr.getText().toString()));
        assertFalse(page.isFinishing());
        assertFalse(new AppUtils(app).isLoggedIn());
    }

    @Test
    public void contactRefusesBlankFieldsAndFlagsMalformedEmails() throws Exception {
        ContactUsPage page = start(ContactUsPage.class, new Intent());
        // Every field holds only a space, so all five must be flagged and the page must neither
        // open a dialog nor close.
        for (int id : FIELDS) type(page, id, " ");
        page.findViewById(R.id.submit).performClick();
        for (int id : FIELDS) assertEquals("Required", String.valueOf(error(page, id)));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());

        // Each address is checked as it is typed. The assertion message is the input, so a failure
        // names which one slipped through; the empty string counts as invalid too.
        for (String bad : new String[]{"ann@mail", "ann@@mail.com", "ann mail.com", "ann@mail.", "@mail.com", ""}) {
            type(page, R.id.email, bad);
            assertEquals(bad, "Email is not valid", String.valueOf(error(page, R.id.email)));
        }
        // Dots, underscores, dashes and digits are allowed, and surrounding spaces are ignored.
        for (String good : new String[]{"a.b_c-d@mail.com", " X9@host.org "}) {
            type(page, R.id.email, good);
            assertNull(good, error(page, R.id.email));
        }
    }
}
