// Stands in for Twitter Kit's OAuth 1.0a user token: the access token and its secret.
package com.twitter.sdk.android.core;

public class r {
    public final String token, secret;

    public r(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
