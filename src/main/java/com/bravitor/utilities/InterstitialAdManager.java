/*
 * Provides one shared holder for a single interstitial ad and a counter that decides when to show
 * it. initAd must run before loadNextAd. loadNextAd draws a new random target from the pattern and
 * starts loading. Callers bump the counter, check shouldShowAd, take getLoadedAd and then
 * resetCounter. targetCount starts at 0, so before the first loadNextAd, shouldShowAd is true only
 * while the counter is 0.
 */
package com.bravitor.utilities;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bravitor.R;

import java.util.Random;

public class InterstitialAdManager {

    private static final InterstitialAdManager instance = new InterstitialAdManager();
    private int counter = 0;
    private InterstitialAd interstitialAd;
    /**
     * The target is drawn by a uniform index, so 3 and 4, which appear twice, each come up with
     * chance 2/7, and 1, 2 and 5 each with 1/7.
     */
    private int[] pattern = {1, 2, 3, 4, 5, 4, 3};
    private int targetCount;

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    private int pickRandomTarget() {
        Random r = new Random();
        int patternIndex = r.nextInt(pattern.length);
        return pattern[patternIndex];
    }

    /**
     * The counter only grows here, and shouldShowAd needs exact equality, so once the counter
     * passes the target it stays false until resetCounter.
     */
    public void incrementCounter() {
        if (counter == 0) {
            counter = 1;
        } else {
            counter++;
        }
    }

    public void initAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
    }

    public void resetCounter() {
        this.counter = 0;
    }

    public boolean shouldShowAd() {
        return counter == targetCount;
    }

    public void loadNextAd() {
        // The target is redrawn on every load, so the number of counted events before the next ad
        // changes each time.
        targetCount = pickRandomTarget();
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Null before initAd, or whenever isLoaded() is false.
     */
    public InterstitialAd getLoadedAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return interstitialAd;
        } else {
            return null;
        }
    }
}
