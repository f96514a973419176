/*
 * Tests InterstitialAdManager's counter and MyApp's ad gate. callsUntilDue resets the counter and
 * runs a call until shouldShowAd turns true, then returns the number of calls, which reveals the
 * target that loadNextAd drew. The manager is one shared instance from getInstance, so each
 * measurement resets the counter first.
 */
package com.bravitor;

import android.content.Intent;
import android.view.View;

import com.bravitor.activities.MyApp;
import com.bravitor.activities.SearchActivity;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.InterstitialAdManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ads gate and the ad counter's bounds. The stand-in never loads an interstitial, so the shown-ad branch is not reached. */
public class AdsGateTest extends AppTestBase {
    private final InterstitialAdManager ads = InterstitialAdManager.getInstance();

    private int callsUntilDue(Runnable call) {
        ads.resetCounter();
        int n = 0;
        while (!ads.shouldShowAd()) {
            call.run();
            // Fails after five calls, the largest target the last test accepts.
            assertTrue("ad never due", ++n <= 5);
        }
        return n;
    }

    @Test
    public void freeModeCallsCountUpToTheTargetOthersAreNotGated() {
        ads.loadNextAd();
        int target = callsUntilDue(ads::incrementCounter);
        int[] runs = {0};
        MyApp.AdCallback callback = () -> runs[0]++;
        // Each round makes one premium call and one free call, yet the count still reaches the
        // same target, so only the free call advances the counter; both calls run the callback.
        assertEquals(target, callsUntilDue(() -> {
            MyApp.runAfterAd("premium", callback);
            MyApp.runAfterAd("free", callback);
        }));
        assertEquals(2 * target, runs[0]);
        // With no ad loaded, showInterstitialAd also advances the counter by one per call.
        assertEquals(target, callsUntilDue(MyApp::showInterstitialAd));
        MyApp.runAfterAd("free", callback);
        // Even once an ad is due, a free call runs its callback at once, since no ad is loaded to
        // show.
        assertEquals(2 * target + 1, runs[0]);
    }

    @Test
    public void bannerFollowsFreeOrPremiumMode() throws Exception {
        AppUtils utils = login();
        utils.putSessionValue(AppUtils.modeKey, "premium");
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("page", "Home")).setup();
        View banner = c.get().findViewById(R.id.searchAdView);
        assertEquals(View.GONE, banner.getVisibility());
        utils.putSessionValue(AppUtils.modeKey, "free");
        // Pausing and resuming makes the screen read the mode again, so the banner follows the
        // change without rebuilding the activity.
        c.pause().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void targetIsDrawnFromOneToFiveAndAPassedTargetIsNeverDue() {
        Set<Integer> seen = new HashSet<>();
        // 300 draws are enough that each of the values 1 to 5 is expected to appear.
        for (int i = 0; i < 300; i++) {
            ads.loadNextAd();
            seen.add(callsUntilDue(ads::incrementCounter));
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5)), seen);
        for (int i = 0; i < 6; i++) {
            // Past the due point the counter exceeds the target and stays not due until a reset or
            // a new target.
            ads.incrementCounter();
            assertFalse(ads.shouldShowAd());
        }
    }
}
