package com.twitter.sdk.android.core.w.d;

import e.b0;
import e.t;

import java.io.IOException;

public class b_2 implements t {
    @Override
    public b0 a(t.a_2 chain) throws IOException {
        b0 response = chain.a(chain.a());
        // A 403 is passed on as a 401. Every other response passes through unchanged.
        if (response.q() == 403) {
            b0.b_2 newBuilder = response.w();
            newBuilder.a(401);
            response = newBuilder.a();
        }
        return response;
    }
}
