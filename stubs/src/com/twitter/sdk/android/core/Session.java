// Stands in for Twitter Kit's Session: holds the session's auth token.
package com.twitter.sdk.android.core;

/**
 * Holds no id, unlike Twitter Kit's Session, which also keeps one (getId).
 */
public class Session<T> {
    private final T authToken;

    public Session(T authToken) {
        this.authToken = authToken;
    }

    public T getAuthToken() {
        return authToken;
    }
}
