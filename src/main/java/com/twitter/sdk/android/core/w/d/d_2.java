package com.twitter.sdk.android.core.w.d;

import com.twitter.sdk.android.core.k;
import com.twitter.sdk.android.core.p;
import com.twitter.sdk.android.core.r;

import e.a0;
import e.b0;
import e.s;
import e.t;
import e.z;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class d_2 implements t {
    final k<? extends r> a;
    final p b;

    public d_2(k<? extends r> a, p b) {
        this.a = a;
        this.b = b;
    }

    /**
     * The query is re-encoded first. The Authorization header is then computed from the rebuilt
     * request, so the URL it signs matches the one sent.
     */
    @Override
    public b0 a(t.a_2 chain) throws IOException {
        z request = chain.a();
        z.b_2 newBuilder = request.f();
        newBuilder.a(a(request.g()));
        request = newBuilder.a();
        newBuilder = request.f();
        newBuilder.b("Authorization", a(request));
        return chain.a(newBuilder.a());
    }

    /**
     * Clears the query, then re-adds every name and value in order, passed through f_2.a's strict
     * percent-encoding.
     */
    s a(s url) {
        s.b_2 newBuilder = url.i();
        newBuilder.c(null);
        int size = url.m();
        for (int i = 0; i < size; i++) {
            newBuilder.a(f_2.a(url.a(i)), f_2.a(url.b(i)));
        }
        return newBuilder.a();
    }

    String a(z request) throws IOException {
        return new com.twitter.sdk.android.core.internal.oauth.c_2().a(this.b, this.a.a(), null, request.e(), request.g().toString(), b(request));
    }

    /**
     * Only POST form bodies add parameters. Other methods or body types give an empty map. A
     * repeated name keeps its last value.
     */
    Map<String, String> b(z request) throws IOException {
        Map<String, String> hashMap = new HashMap<>();
        if ("POST".equals(request.e().toUpperCase(Locale.US))) {
            a0 body = request.a();
            if (body instanceof e.p) {
                e.p formBody = (e.p) body;
                for (int i = 0; i < formBody.c(); i++) {
                    hashMap.put(formBody.a(i), formBody.c(i));
                }
            }
        }
        return hashMap;
    }
}
