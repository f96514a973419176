/*
 * Checks that the subscription screen switches to premium only after a purchase in the billing
 * stub's "purchased" state. A click with no purchase shows a failure toast and leaves the mode
 * free with the artist banner visible. A paid purchase stores the mode, active flag and signature
 * in the session and hides the banner.
 */
package com.bravitor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravitor.activities.ArtistAlbumList;
import com.bravitor.activities.SubscriptionActivity;
import com.bravitor.utilities.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.billing.BillingService;

import static org.junit.Assert.assertEquals;

public class UpgradeTest extends AppTestBase {

    @After
    public void resetStore() {
        // Clears the stub's static purchase so that later tests start with none.
        BillingService.setPurchase(null);
    }

    private int bannerVisibility() {
        // Each call starts a new artist screen, so the banner reflects the session mode as it is
        // at that moment.
        Intent artist = new Intent().putExtra("id", 1).putExtra("name", "Nova Reed").putExtra("cover", "");
        return start(ArtistAlbumList.class, artist).findViewById(R.id.artistAdView).getVisibility();
    }

    @Test
    public void onlyAPaidPurchaseMakesTheModePremiumAndHidesAds() throws Exception {
        AppUtils utils = login();
        SubscriptionActivity sub = start(SubscriptionActivity.class, new Intent());
        TextView status = sub.findViewById(R.id.subscriptionStatus);
        assertEquals("Current plan: free", status.getText().toString());

        sub.findViewById(R.id.subscribe).performClick();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertEquals("free", utils.getSessionValue(AppUtils.modeKey));
        assertEquals(View.VISIBLE, bannerVisibility());

        BillingService.setPurchase(new BillingService.Purchase("{\"orderId\":\"1\"}", "sig", "purchased"));
        sub.findViewById(R.id.subscribe).performClick();
        assertEquals("Current plan: premium", status.getText().toString());
        assertEquals("premium", utils.getSessionValue(AppUtils.modeKey));
        assertEquals("yes", utils.getSessionValue(AppUtils.activeKey));
        assertEquals("sig", utils.getSessionValue(AppUtils.signatureKey));
        assertEquals(View.GONE, bannerVisibility());
    }
}
