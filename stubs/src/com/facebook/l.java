// Stand-in for the Facebook SDK core (com.facebook.FacebookSdk): initialised with a context (c), it keeps the
// application context (b) and gives its cache folder (e).
package com.facebook;

import android.content.Context;

import java.io.File;

public class l {
    private static Context context;

    public static void c(Context c) { context = c.getApplicationContext(); }

    public static Context b() { return context; }

    public static File e() { return context.getCacheDir(); }
}
