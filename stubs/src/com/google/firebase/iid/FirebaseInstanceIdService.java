// Stand-in for Firebase's token service (com.google.firebase.iid.FirebaseInstanceIdService): a Service whose
// onTokenRefresh runs when the token changes; whoever refreshes the token calls it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    /**
     * This stub's FirebaseInstanceId never renews its token, so nothing calls this; Firebase calls
     * it on each new token.
     */
    public void onTokenRefresh() {}

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
