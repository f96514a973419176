/*
 * OkHttp calls authenticate after an unauthorized response. reauth first uses canRetry to check
 * that this is the first failure. It then rebuilds the failed session from the request's headers
 * with getExpiredSession and asks the provider to refresh it. When a new token comes back, resign
 * copies the original request with fresh headers from GuestAuthInterceptor.addAuthHeaders.
 * Returning null tells OkHttp to stop and deliver the failed response as it is.
 */
package com.twitter.sdk.android.core.internal.network;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import okhttp3.Authenticator;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.IOException;

/**
 * On an auth failure, gets a new guest session and repeats the request once with fresh headers.
 */
public class GuestAuthenticator implements Authenticator {
    final GuestSessionProvider guestSessionProvider;

    public GuestAuthenticator(GuestSessionProvider guestSessionProvider) {
        this.guestSessionProvider = guestSessionProvider;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return reauth(response);
    }

    /**
     * The method, URL and body of the failed request stay the same; only the two auth headers
     * change, and they are overwritten rather than added.
     */
    Request resign(Request request, GuestAuthToken token) {
        Request.Builder newBuilder = request.newBuilder();
        GuestAuthInterceptor.addAuthHeaders(newBuilder, token);
        return newBuilder.build();
    }

    /**
     * Counts this response plus its chain of prior responses. Only a count of 1 (no prior
     * response) allows a retry, so at most one retry happens.
     */
    boolean canRetry(Response response) {
        int responseCount = 1;
        for (Response priorResponse = response.priorResponse(); priorResponse != null; priorResponse = priorResponse.priorResponse()) {
            responseCount++;
        }
        return responseCount < 2;
    }

    /**
     * Rebuilds the failed token from the Authorization and x-guest-token headers. For example,
     * "bearer abc" becomes "abc"; the match is case-sensitive. If either header is missing, the
     * result is null.
     */
    GuestSession getExpiredSession(Response response) {
        Headers headers = response.request().headers();
        String authorization = headers.get("Authorization");
        String guestToken = headers.get("x-guest-token");
        return (authorization == null || guestToken == null) ? null
                : new GuestSession(new GuestAuthToken("bearer",
                        authorization.replace("bearer ", ""), guestToken));
    }

    /**
     * Returns null, meaning no retry, when a retry already happened or no new token comes back.
     */
    Request reauth(Response response) {
        if (!canRetry(response)) {
            return null;
        }
        // The provider gets the session that just failed, or null when the request lacked either
        // header, and the session it returns decides whether a retry happens.
        GuestSession session = this.guestSessionProvider.refreshCurrentSession(getExpiredSession(response));
        GuestAuthToken guestAuthToken = session == null ? null : session.getAuthToken();
        // Example: a first 401 whose refresh yields a token gives a re-signed request. If that
        // request also fails, its response has a prior response, so canRetry returns false and the
        // chain stops.
        return guestAuthToken != null ? resign(response.request(), guestAuthToken) : null;
    }
}
