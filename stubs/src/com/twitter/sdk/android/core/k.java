// Stands in for Twitter Kit's session: holds the session's auth token.
package com.twitter.sdk.android.core;

public class k<T> {
    private final T token;

    public k(T token) {
        this.token = token;
    }

    public T a() {
        return token;
    }
}
