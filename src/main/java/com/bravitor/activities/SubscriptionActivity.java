/*
 * onCreate shows the saved plan, and the subscribe button starts a purchase of the premium product
 * with this activity as the listener. onPurchaseResult gets the outcome: null means no purchase,
 * anything else is written into the session under five keys and the plan label is refreshed.
 */
package com.bravitor.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bravitor.R;
import com.bravitor.utilities.AppUtils;
import com.bravitor.utilities.MessageUtils;

import stub.billing.BillingService;

/**
 * Offers the premium upgrade through the store's billing service. Only a completed purchase
 * switches the session to premium, which hides the ads on every screen.
 */
public class SubscriptionActivity extends AppCompatActivity implements View.OnClickListener,
        BillingService.Listener {

    private AppUtils appUtils;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription_activity);
        appUtils = new AppUtils(this);
        status = (TextView) findViewById(R.id.subscriptionStatus);
        findViewById(R.id.subscribe).setOnClickListener(this);
        showMode();
    }

    private void showMode() {
        status.setText("Current plan: " + appUtils.getSessionValue(AppUtils.modeKey));
    }

    @Override
    public void onClick(View v) {
        BillingService.purchase(this, "premium", this);
    }

    @Override
    public void onPurchaseResult(BillingService.Purchase purchase) {
        // A null result leaves the session unchanged.
        if (purchase == null) {
            MessageUtils.showShortToast(getApplicationContext(), "Purchase not completed");
            return;
        }
        // All five values are written before showMode, which reads the mode back from the session,
        // so the label shows premium at once.
        appUtils.putSessionValue(AppUtils.modeKey, "premium");
        appUtils.putSessionValue(AppUtils.activeKey, "yes");
        appUtils.putSessionValue(AppUtils.responseKey, purchase.response);
        appUtils.putSessionValue(AppUtils.signatureKey, purchase.signature);
        appUtils.putSessionValue(AppUtils.statusKey, purchase.status);
        showMode();
    }
}
