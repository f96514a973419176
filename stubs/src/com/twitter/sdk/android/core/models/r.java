// Stands in for Twitter Kit's card user value: the user's id as a string (a).
package com.twitter.sdk.android.core.models;

public class r {
    public final String a;

    public r(String idStr) {
        a = idStr;
    }
}
