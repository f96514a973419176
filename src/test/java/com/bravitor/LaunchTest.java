/*
 * Checks where SplashScreen leads. It always starts HomePage and finishes itself. HomePage then
 * opens LoginPage when no session is saved, and stays with nothing started when login has saved
 * one.
 */
package com.bravitor;

import android.content.Intent;

import com.bravitor.activities.HomePage;
import com.bravitor.activities.LoginPage;
import com.bravitor.activities.SplashScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void launchOpensLoginPageWithoutSavedLogin() {
        SplashScreen splash = start(SplashScreen.class, new Intent());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The intent the splash produced is reused to start HomePage as the launcher would;
        // without a session, HomePage starts LoginPage.
        HomePage home = start(HomePage.class, next);
        assertEquals(LoginPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchWithSavedLoginStaysOnHomePage() throws Exception {
        // login saves the demo user's session before the splash runs, so HomePage finds a
        // logged-in user.
        login();
        Intent next = shadowOf(start(SplashScreen.class, new Intent())).getNextStartedActivity();
        HomePage home = start(HomePage.class, next);
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
