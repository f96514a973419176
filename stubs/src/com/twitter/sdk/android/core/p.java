// Stands in for Twitter Kit's auth config: the app's consumer key and consumer secret.
package com.twitter.sdk.android.core;

public class p {
    public final String key, secret;

    public p(String consumerKey, String consumerSecret) {
        key = consumerKey;
        secret = consumerSecret;
    }
}
