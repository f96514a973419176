package com.bravitor;

import com.bravitor.pushNotification.RegistrationToken;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** Job 19. */
public class TokenRefreshTest extends AppTestBase {
    @Test
    public void tokenRefreshSubscribesToLiveAlbums() {
        FirebaseMessaging.getInstance().topics.clear();
        Robolectric.setupService(RegistrationToken.class).onTokenRefresh();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("LiveAlbums"));
    }
}
