// Stands in for Twitter Kit's UserValue (a card's user): the user's id as a string (idStr).
package com.twitter.sdk.android.core.models;

public class UserValue {
    public final String idStr;

    public UserValue(String idStr) {
        this.idStr = idStr;
    }
}
