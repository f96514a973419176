// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds): no ad network
// is set up, which it logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    /**
     * Only logs the app id; the Mobile Ads SDK would start up and load ads.
     */
    public static void initialize(Context context, String appId) { Log.i("Ads", "app " + appId + ": no ad network, no ads will load"); }
}
