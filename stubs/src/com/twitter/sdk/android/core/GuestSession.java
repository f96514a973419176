// Stands in for Twitter Kit's GuestSession: a Session holding a GuestAuthToken.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

public class GuestSession extends Session<GuestAuthToken> {
    public GuestSession(GuestAuthToken authToken) {
        super(authToken);
    }
}
