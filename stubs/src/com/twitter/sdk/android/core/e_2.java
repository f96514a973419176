// Stands in for Twitter Kit's guest-session provider: a plain sign-in stand-in. It keeps the current guest
// session and, asked again for a failed one, signs in anew with freshly made tokens (nothing is fetched).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.a_2;

import java.util.UUID;

public class e_2 {
    private d_2 session;

    /** The current guest session, or null before the first sign-in. */
    public synchronized k a() {
        return session;
    }

    /** Signs in when there is no session or the given failed one is the current one; returns the current session. */
    public synchronized k b(d_2 failed) {
        if (session == null || failed != null && failed.a().d().equals(session.a().d())) {
            session = new d_2(new a_2("bearer", UUID.randomUUID().toString(), UUID.randomUUID().toString()));
        }
        return session;
    }
}
