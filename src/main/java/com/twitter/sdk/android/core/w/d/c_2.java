package com.twitter.sdk.android.core.w.d;

import com.twitter.sdk.android.core.k;

import e.b0;
import e.d0;
import e.r;
import e.z;

import java.io.IOException;

/**
 * On an auth failure, gets a new guest session and repeats the request once with fresh headers.
 */
public class c_2 implements e.b_2 {
    final com.twitter.sdk.android.core.e_2 b;

    public c_2(com.twitter.sdk.android.core.e_2 b) {
        this.b = b;
    }

    @Override
    public z a(d0 route, b0 response) throws IOException {
        return c(response);
    }

    z a(z request, com.twitter.sdk.android.core.internal.oauth.a_2 token) {
        z.b_2 newBuilder = request.f();
        a_2.a(newBuilder, token);
        return newBuilder.a();
    }

    /**
     * Counts this response plus its chain of prior responses. Only a count of 1 (no prior
     * response) allows a retry, so at most one retry happens.
     */
    boolean a(b0 response) {
        int i = 1;
        for (b0 priorResponse = response.x(); priorResponse != null; priorResponse = priorResponse.x()) {
            i++;
        }
        return i < 2;
    }

    /**
     * Rebuilds the failed token from the Authorization and x-guest-token headers. For example,
     * "bearer abc" becomes "abc"; the match is case-sensitive. If either header is missing, the
     * result is null.
     */
    com.twitter.sdk.android.core.d_2 b(b0 response) {
        r headers = response.A().c();
        String authorization = headers.a("Authorization");
        String guestToken = headers.a("x-guest-token");
        return (authorization == null || guestToken == null) ? null
                : new com.twitter.sdk.android.core.d_2(new com.twitter.sdk.android.core.internal.oauth.a_2("bearer",
                        authorization.replace("bearer ", ""), guestToken));
    }

    /**
     * Returns null, meaning no retry, when a retry already happened or no new token comes back.
     */
    z c(b0 response) {
        if (!a(response)) {
            return null;
        }
        k session = this.b.b(b(response));
        com.twitter.sdk.android.core.internal.oauth.a_2 guestAuthToken = session == null ? null
                : (com.twitter.sdk.android.core.internal.oauth.a_2) session.a();
        return guestAuthToken != null ? a(response.A(), guestAuthToken) : null;
    }
}
