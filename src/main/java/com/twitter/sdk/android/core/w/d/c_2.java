package com.twitter.sdk.android.core.w.d;

import com.twitter.sdk.android.core.k;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.IOException;

/**
 * On an auth failure, gets a new guest session and repeats the request once with fresh headers.
 */
public class c_2 implements Authenticator {
    final com.twitter.sdk.android.core.e_2 b;

    public c_2(com.twitter.sdk.android.core.e_2 b) {
        this.b = b;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return c(response);
    }

    Request a(Request request, com.twitter.sdk.android.core.internal.oauth.a_2 token) {
        Request.Builder newBuilder = request.newBuilder();
        a_2.a(newBuilder, token);
        return newBuilder.build();
    }

    /**
     * Counts this response plus its chain of prior responses. Only a count of 1 (no prior
     * response) allows a retry, so at most one retry happens.
     */
    boolean a(Response response) {
        int i = 1;
        for (Response priorResponse = response.priorResponse(); priorResponse != null; priorResponse = priorResponse.priorResponse()) {
            i++;
        }
        return i < 2;
    }

    /**
     * Rebuilds the failed token from the Authorization and x-guest-token headers. For example,
     * "bearer abc" becomes "abc"; the match is case-sensitive. If either header is missing, the
     * result is null.
     */
    com.twitter.sdk.android.core.d_2 b(Response response) {
        Headers headers = response.request().headers();
        String authorization = headers.get("Authorization");
        String guestToken = headers.get("x-guest-token");
        return (authorization == null || guestToken == null) ? null
                : new com.twitter.sdk.android.core.d_2(new com.twitter.sdk.android.core.internal.oauth.a_2("bearer",
                        authorization.replace("bearer ", ""), guestToken));
    }

    /**
     * Returns null, meaning no retry, when a retry already happened or no new token comes back.
     */
    Request c(Response response) {
        if (!a(response)) {
            return null;
        }
        k session = this.b.b(b(response));
        com.twitter.sdk.android.core.internal.oauth.a_2 guestAuthToken = session == null ? null
                : (com.twitter.sdk.android.core.internal.oauth.a_2) session.a();
        return guestAuthToken != null ? a(response.request(), guestAuthToken) : null;
    }
}
