package com.twitter.sdk.android.core.w.d;

import com.twitter.sdk.android.core.k;

import e.b0;
import e.t;
import e.z;

import java.io.IOException;

public class a_2 implements t {
    final com.twitter.sdk.android.core.e_2 a;

    public a_2(com.twitter.sdk.android.core.e_2 a) {
        this.a = a;
    }

    /**
     * If the session holder yields a token, the request is rebuilt with the auth headers.
     * Otherwise, including when there is no session, it goes on unchanged.
     */
    @Override
    public b0 a(t.a_2 chain) throws IOException {
        z request = chain.a();
        k guestSession = this.a.a();
        com.twitter.sdk.android.core.internal.oauth.a_2 token = guestSession == null ? null
                : (com.twitter.sdk.android.core.internal.oauth.a_2) guestSession.a();
        if (token != null) {
            z.b_2 newRequestBuilder = request.f();
            a(newRequestBuilder, token);
            request = newRequestBuilder.a();
            return chain.a(request);
        }
        return chain.a(request);
    }

    /**
     * Authorization gets two token parts joined by one space, and x-guest-token gets the guest
     * token. The authenticator in this package reuses this, so retries carry the same headers.
     */
    static void a(z.b_2 builder, com.twitter.sdk.android.core.internal.oauth.a_2 token) {
        builder.b("Authorization", token.c() + " " + token.b());
        builder.b("x-guest-token", token.d());
    }
}
