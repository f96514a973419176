// Stands in for Twitter Kit's TwitterAuthToken (OAuth 1.0a user token): the access token and its secret.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token, secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
