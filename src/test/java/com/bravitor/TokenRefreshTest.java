/*
 * Checks that refreshing the push registration token subscribes to the "LiveAlbums" topic,
 * clearing the recorded topics first so that an earlier subscription cannot make the assertion
 * pass.
 */
package com.bravitor;

import com.bravitor.pushNotification.RegistrationToken;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** Token refresh: subscribes to the album topic. */
public class TokenRefreshTest extends AppTestBase {
    @Test
    public void tokenRefreshSubscribesToLiveAlbums() {
        FirebaseMessaging.getInstance().topics.clear();
        Robolectric.setupService(RegistrationToken.class).onTokenRefresh();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("LiveAlbums"));
    }
}
