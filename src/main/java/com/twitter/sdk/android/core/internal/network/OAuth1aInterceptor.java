/*
 * Signs every request with an OAuth 1.0a Authorization header built from one session token and the
 * app config. intercept first normalizes the query encoding with urlWorkaround. It then signs the
 * normalized URL together with any POST form fields from getPostParams and sends the signed copy.
 * Session and config are fixed when the object is built, so every request through one instance
 * carries the same credentials.
 */
package com.twitter.sdk.android.core.internal.network;

import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.internal.oauth.OAuth1aHeaders;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OAuth1aInterceptor implements Interceptor {
    final Session<? extends TwitterAuthToken> session;
    final TwitterAuthConfig authConfig;

    public OAuth1aInterceptor(Session<? extends TwitterAuthToken> session, TwitterAuthConfig authConfig) {
        this.session = session;
        this.authConfig = authConfig;
    }

    /**
     * The query is re-encoded first. The Authorization header is then computed from the rebuilt
     * request, so the URL it signs matches the one sent.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        newBuilder.url(urlWorkaround(request.url()));
        request = newBuilder.build();
        newBuilder = request.newBuilder();
        newBuilder.header("Authorization", getAuthorizationHeader(request));
        return chain.proceed(newBuilder.build());
    }

    /**
     * Clears the query, then re-adds every name and value in order, passed through
     * UrlUtils.percentEncode's strict percent-encoding.
     */
    HttpUrl urlWorkaround(HttpUrl url) {
        HttpUrl.Builder newBuilder = url.newBuilder();
        // The query is cleared first because the loop re-adds every parameter; without this, each
        // one would appear twice.
        newBuilder.query(null);
        int size = url.querySize();
        for (int i = 0; i < size; i++) {
            // addEncodedQueryParameter takes the text as already encoded, so OkHttp does not
            // encode it again. For example, a value "a b" goes into the URL as "a%20b".
            newBuilder.addEncodedQueryParameter(UrlUtils.percentEncode(url.queryParameterName(i)), UrlUtils.percentEncode(url.queryParameterValue(i)));
        }
        return newBuilder.build();
    }

    String getAuthorizationHeader(Request request) throws IOException {
        // The token is read from the session on each call. The signed URL is the full string form,
        // which includes the re-encoded query, and the form fields are signed along with it.
        return new OAuth1aHeaders().getAuthorizationHeader(this.authConfig, this.session.getAuthToken(), null, request.method(), request.url().toString(), getPostParams(request));
    }

    /**
     * Only POST form bodies add parameters. Other methods or body types give an empty map. A
     * repeated name keeps its last value.
     */
    Map<String, String> getPostParams(Request request) throws IOException {
        Map<String, String> params = new HashMap<>();
        // The method name is upper-cased with a fixed locale, so the comparison does not depend on
        // the device language.
        if ("POST".equals(request.method().toUpperCase(Locale.US))) {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    // FormBody.name and value return decoded text, so the signer gets the fields
                    // as submitted and not in their form encoding.
                    params.put(formBody.name(i), formBody.value(i));
                }
            }
        }
        return params;
    }
}
