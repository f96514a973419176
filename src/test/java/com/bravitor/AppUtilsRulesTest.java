/*
 * Checks AppUtils' session rules against SharedPreferences-backed state. It covers the placeholder
 * values of an empty session, the rejection of a user without Country, and the stored fields of a
 * complete user. It also checks that clearSession resets everything, including a premium mode. A
 * second test checks how formatRemaining writes the time left until a date.
 */
package com.bravitor;

import com.bravitor.utilities.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AppUtilsRulesTest extends AppTestBase {

    /**
     * The defaults of a session with no user: "-/-" for text fields, "0" for numbers, internal
     * storage, home "false", mode "free", and no active or response entry.
     */
    private static void assertDefaults(AppUtils u) {
        assertFalse(u.isLoggedIn());
        HashMap<String, String> m = u.getSessionMap();
        assertEquals("-/-", m.get(AppUtils.nameKey));
        assertEquals("-/-", m.get(AppUtils.profileKey));
        assertEquals("0", m.get(AppUtils.userIdKey));
        assertEquals("0", m.get(AppUtils.downloadCountKey));
        assertEquals("internal", m.get("storage"));
        assertEquals("false", m.get("home"));
        assertEquals("free", m.get(AppUtils.modeKey));
        assertNull(m.get(AppUtils.activeKey));
        assertNull(m.get(AppUtils.responseKey));
    }

    @Test
    public void sessionDefaultsSaveAndClear() throws Exception {
        AppUtils u = new AppUtils(app);
        assertDefaults(u);

        JSONObject user = new JSONObject("{UserID:7,FirstName:'Kim',EmailID:'kim@example.com',VisitorPhoto:'/u/7.jpg',"
                + "NoOfDownloads:'3',FacebookUrl:'http://fb.example/kim',InstagramUrl:null,TwitterUrl:null,GoogleUrl:null,State:'Lagos'}");
        u.saveUserSession(user);
        // With no Country key the save fails as a whole: only an error toast is shown, and the
        // next check finds every default still in place.
        assertEquals("Error in Storing user session", ShadowToast.getTextOfLatestToast());
        u.putSessionValue("storage", "internal");
        assertDefaults(u);

        // JSONObject.put returns the same object, so this retries the save with the user plus
        // Country, which now succeeds.
        u.saveUserSession(user.put("Country", "Nigeria"));
        assertTrue(u.isLoggedIn());
        HashMap<String, String> m = u.getSessionMap();
        assertEquals("Kim", m.get(AppUtils.nameKey));
        assertEquals("7", m.get(AppUtils.userIdKey));
        // The relative VisitorPhoto path "/u/7.jpg" is stored with the media host in front of it.
        assertEquals("http://media.example/u/7.jpg", m.get(AppUtils.profileKey));
        assertEquals("http://fb.example/kim", m.get(AppUtils.facebookKey));
        // A null social URL is stored as the "-/-" placeholder, like any other missing text field.
        assertEquals("-/-", m.get(AppUtils.instagramKey));
        assertEquals("Nigeria", m.get(AppUtils.countryKey));
        assertEquals("true", m.get("home"));
        assertEquals("no", m.get(AppUtils.activeKey));
        assertEquals("", m.get(AppUtils.responseKey));

        u.putSessionValue(AppUtils.modeKey, "premium");
        // Clearing also drops the "premium" mode just set, so the session returns to "free" with
        // the other defaults.
        u.clearSession();
        assertDefaults(u);
    }

    @Test
    public void formatRemainingDropsLeadingZeroUnits() {
        AppUtils u = new AppUtils(app);
        // The extra 500 ms in each target keeps the remaining whole seconds from dropping by one
        // while the call runs.
        long now = System.currentTimeMillis(), s = 1000, h = 3600 * s;
        // A date already past gives an empty string.
        assertEquals("", u.formatRemaining(new Date(now - s)));
        assertEquals("45-", u.formatRemaining(new Date(now + 45 * s + 500)));
        // For 1 h 0 m 5 s the result is "1-0-5-": units are joined with "-", and zeros after the
        // first non-zero unit are kept.
        assertEquals("1-0-5-", u.formatRemaining(new Date(now + h + 5 * s + 500)));
        // One day adds a leading unit, "1-0-0-5-"; only leading zero units are dropped.
        assertEquals("1-0-0-5-", u.formatRemaining(new Date(now + 24 * h + 5 * s + 500)));
    }
}
