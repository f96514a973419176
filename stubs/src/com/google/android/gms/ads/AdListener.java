// Stand-in for the Google Mobile Ads listener (com.google.android.gms.ads.AdListener): the ad events the
// app overrides; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {}

    /** An ad was loaded. */
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}
}
