// Stands in for Twitter Kit's guest session: a session holding a guest auth token.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.a_2;

public class d_2 extends k<a_2> {
    public d_2(a_2 token) {
        super(token);
    }
}
