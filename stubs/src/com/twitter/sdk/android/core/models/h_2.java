// Stands in for Twitter Kit's card image value: the image's URL.
package com.twitter.sdk.android.core.models;

public class h_2 {
    public final String a;

    public h_2(String url) {
        a = url;
    }
}
