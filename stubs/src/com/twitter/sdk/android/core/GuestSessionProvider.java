// Stands in for Twitter Kit's GuestSessionProvider: a plain sign-in stand-in. It keeps the current guest
// session and, asked again for a failed one, signs in anew with freshly made tokens (nothing is fetched).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import java.util.UUID;

public class GuestSessionProvider {
    private GuestSession session;

    /** The current guest session, or null before the first sign-in. */
    public synchronized GuestSession getCurrentSession() {
        return session;
    }

    /** Signs in when there is no session or the given failed one is the current one; returns the current session. */
    public synchronized GuestSession refreshCurrentSession(GuestSession expiredSession) {
        if (session == null || expiredSession != null && expiredSession.getAuthToken().getGuestToken().equals(session.getAuthToken().getGuestToken())) {
            session = new GuestSession(new GuestAuthToken("bearer", UUID.randomUUID().toString(), UUID.randomUUID().toString()));
        }
        return session;
    }
}
