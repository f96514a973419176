// Stands in for Twitter Kit's guest auth token: token type, access token and guest token.
package com.twitter.sdk.android.core.internal.oauth;

public class a_2 {
    private final String type, access, guest;

    public a_2(String tokenType, String accessToken, String guestToken) {
        type = tokenType;
        access = accessToken;
        guest = guestToken;
    }

    public String b() { return access; }
    public String c() { return type; }
    public String d() { return guest; }
}
