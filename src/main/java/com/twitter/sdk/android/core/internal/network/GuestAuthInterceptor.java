/*
 * Adds guest-session credentials to outgoing requests. On every call, intercept asks the provider
 * for its current session, and when that session has a token it copies the request, sets two
 * headers through addAuthHeaders and passes the copy down the chain. The provider is the only
 * state held, so a token refreshed elsewhere is used from the next request on.
 */
package com.twitter.sdk.android.core.internal.network;

import com.twitter.sdk.android.core.GuestSession;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class GuestAuthInterceptor implements Interceptor {
    /**
     * Queried anew for every request; no token is cached here.
     */
    final GuestSessionProvider guestSessionProvider;

    public GuestAuthInterceptor(GuestSessionProvider guestSessionProvider) {
        this.guestSessionProvider = guestSessionProvider;
    }

    /**
     * If the session holder yields a token, the request is rebuilt with the auth headers.
     * Otherwise, including when there is no session, it goes on unchanged.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        GuestSession guestSession = this.guestSessionProvider.getCurrentSession();
        // A session whose token is null is handled the same as having no session.
        GuestAuthToken token = guestSession == null ? null : guestSession.getAuthToken();
        if (token != null) {
            Request.Builder newRequestBuilder = request.newBuilder();
            addAuthHeaders(newRequestBuilder, token);
            request = newRequestBuilder.build();
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }

    /**
     * Authorization gets two token parts joined by one space, and x-guest-token gets the guest
     * token. The authenticator in this package reuses this, so retries carry the same headers.
     */
    static void addAuthHeaders(Request.Builder builder, GuestAuthToken token) {
        // Request.Builder.header replaces any existing value with the same name, so re-signing a
        // request that already carries these headers overwrites them instead of sending two of
        // each.
        builder.header("Authorization", token.getTokenType() + " " + token.getAccessToken());
        builder.header("x-guest-token", token.getGuestToken());
    }
}
