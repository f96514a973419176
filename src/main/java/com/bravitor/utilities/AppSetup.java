/*
 * setup reads the storage choice from the saved session through the Facebook SDK's application
 * context and hands it to MyApp only while MyApp still holds null, so a value set earlier, as
 * HomePage does, is never replaced.
 */
package com.bravitor.utilities;

import com.bravitor.activities.MyApp;
import com.facebook.FacebookSdk;

/**
 * Applies the saved storage choice to MyApp's folders when nothing has applied one yet, as AlbumTrackList
 * does for itself, so the account screen's storage setting is the one the downloads use.
 */
public class AppSetup {
    public static void setup() {
        if (MyApp.getStorageType() == null)
            MyApp.setStorageType(new AppUtils(FacebookSdk.getApplicationContext()).getSessionValue("storage"));
    }
}
