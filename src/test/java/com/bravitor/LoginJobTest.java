/*
 * Drives the login screen end to end: it types credentials, clicks login, waits for the page to
 * close itself, then checks that HomePage was launched and what the session holds. The session is
 * read through a new AppUtils on the test app context, so the assertions see only what the login
 * stored where AppUtils reads it.
 */
package com.bravitor;

import android.content.Intent;

import com.bravitor.activities.HomePage;
import com.bravitor.activities.LoginPage;
import com.bravitor.utilities.AppUtils;

import org.junit.Test;

import java.util.HashMap;

import static com.bravitor.SignupJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends AppTestBase {

    @Test
    public void loginSavesTheSessionAndOpensHomePage() throws Exception {
        final LoginPage page = start(LoginPage.class, new Intent());
        // The spaces around the address are deliberate, because the session is expected to hold
        // the trimmed form.
        type(page, R.id.input_email, " demo@example.com ");
        type(page, R.id.input_password, "demo1234");
        page.findViewById(R.id.btn_login).performClick();
        // Login does not complete within the click, so the started intent is read only after the
        // page has finished.
        waitFor(page::isFinishing);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        AppUtils utils = new AppUtils(app);
        assertTrue(utils.isLoggedIn());
        HashMap<String, String> s = utils.getSessionMap();
        assertEquals("Demo", s.get(AppUtils.nameKey));
        assertEquals("demo@example.com", s.get(AppUtils.emailKey));
        assertEquals("1", s.get(AppUtils.userIdKey));
        assertEquals("Ontario", s.get(AppUtils.stateKey));
        assertEquals("Canada", s.get(AppUtils.countryKey));
        assertEquals("error", s.get(AppUtils.profileKey));
        assertEquals("-/-", s.get(AppUtils.facebookKey));
        assertEquals("free", s.get(AppUtils.modeKey));
        // Starting HomePage with the exact intent LoginPage sent shows it stays open once a
        // session exists.
        assertFalse(start(HomePage.class, next).isFinishing());
    }
}
