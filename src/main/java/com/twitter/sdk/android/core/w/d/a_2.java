package com.twitter.sdk.android.core.w.d;

import com.twitter.sdk.android.core.k;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class a_2 implements Interceptor {
    final com.twitter.sdk.android.core.e_2 a;

    public a_2(com.twitter.sdk.android.core.e_2 a) {
        this.a = a;
    }

    /**
     * If the session holder yields a token, the request is rebuilt with the auth headers.
     * Otherwise, including when there is no session, it goes on unchanged.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        k guestSession = this.a.a();
        com.twitter.sdk.android.core.internal.oauth.a_2 token = guestSession == null ? null
                : (com.twitter.sdk.android.core.internal.oauth.a_2) guestSession.a();
        if (token != null) {
            Request.Builder newRequestBuilder = request.newBuilder();
            a(newRequestBuilder, token);
            request = newRequestBuilder.build();
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }

    /**
     * Authorization gets two token parts joined by one space, and x-guest-token gets the guest
     * token. The authenticator in this package reuses this, so retries carry the same headers.
     */
    static void a(Request.Builder builder, com.twitter.sdk.android.core.internal.oauth.a_2 token) {
        builder.header("Authorization", token.c() + " " + token.b());
        builder.header("x-guest-token", token.d());
    }
}
