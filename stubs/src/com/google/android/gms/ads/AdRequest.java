// Stand-in for the Google Mobile Ads request (com.google.android.gms.ads.AdRequest and its Builder). No ad
// server is reached: every load ends with "no fill".
package com.google.android.gms.ads;

public class AdRequest {
    /** The request went through but no ad was there to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
