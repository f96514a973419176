// Stand-in for the Facebook SDK core (com.facebook.FacebookSdk): initialised with a context
// (sdkInitialize), it keeps the application context (getApplicationContext) and gives its cache folder
// (getCacheDir).
package com.facebook;

import android.content.Context;

import java.io.File;

public class FacebookSdk {
    private static Context context;

    public static void sdkInitialize(Context c) { context = c.getApplicationContext(); }

    /**
     * Null before sdkInitialize here; the real SDK throws instead.
     */
    public static Context getApplicationContext() { return context; }

    public static File getCacheDir() { return context.getCacheDir(); }
}
