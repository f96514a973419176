/*
 * Runs after the network call and relabels a 403 status as 401, keeping the rest of the response.
 * OkHttp hands only 401 and 407 responses to an Authenticator, so this relabeling is what lets a
 * forbidden reply reach re-authentication.
 */
package com.twitter.sdk.android.core.internal.network;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

public class GuestAuthNetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A 403 is passed on as a 401. Every other response passes through unchanged.
        if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            Response.Builder newBuilder = response.newBuilder();
            newBuilder.code(HttpURLConnection.HTTP_UNAUTHORIZED);
            response = newBuilder.build();
        }
        return response;
    }
}
