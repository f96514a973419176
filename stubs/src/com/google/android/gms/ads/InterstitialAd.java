// Stand-in for the Google Mobile Ads full-screen ad (com.google.android.gms.ads.InterstitialAd): its loads
// bring no ad, so it is never loaded (isLoaded()) and showing it (show()) shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        // No check that setAdUnitId came first, whereas the library throws IllegalStateException.
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); });
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean isLoaded() { return false; }

    /** Shows the loaded ad. */
    public void show() { Log.w("Ads", "interstitial " + adUnitId + " not loaded, nothing shown"); }
}
