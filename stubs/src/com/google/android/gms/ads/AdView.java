// Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView): a view for layouts
// whose every ad request loads no ad, so its listener hears that none loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    /** Told after the caller's current step, as a real load is, so a listener set just after hears it. */
    public void loadAd(AdRequest request) {
        // No check that ad size and unit id are set, whereas the library throws
        // IllegalStateException.
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() { listener = null; }
}
