/*
 * Stand-in for the app store's billing service, which can't be had here. No purchase can be made
 * through it, so every request answers unpaid; only a test's own call to setPurchase changes that.
 */
package stub.billing;

import android.app.Activity;

public final class BillingService {

    /** What the store hands back for a completed purchase. */
    public static final class Purchase {
        public final String response, signature, status;

        public Purchase(String response, String signature, String status) {
            this.response = response;
            this.signature = signature;
            this.status = status;
        }
    }

    public interface Listener {
        /** purchase is null when nothing was paid. */
        void onPurchaseResult(Purchase purchase);
    }

    private static Purchase purchase;

    private BillingService() {
    }

    public static void purchase(Activity activity, String product, Listener listener) {
        listener.onPurchaseResult(purchase);
    }

    /** For tests only: what the store answers from now on. */
    public static void setPurchase(Purchase completed) {
        purchase = completed;
    }
}
