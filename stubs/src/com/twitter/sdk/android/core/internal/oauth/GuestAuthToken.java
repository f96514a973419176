// Stands in for Twitter Kit's GuestAuthToken: token type, access token and guest token.
package com.twitter.sdk.android.core.internal.oauth;

/**
 * Has no isExpired check, which Twitter Kit's token has.
 */
public class GuestAuthToken {
    private final String tokenType, accessToken, guestToken;

    public GuestAuthToken(String tokenType, String accessToken, String guestToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.guestToken = guestToken;
    }

    public String getAccessToken() { return accessToken; }
    public String getTokenType() { return tokenType; }
    public String getGuestToken() { return guestToken; }
}
