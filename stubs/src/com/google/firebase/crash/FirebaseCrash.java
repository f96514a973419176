// Stand-in for Firebase Crash Reporting (com.google.firebase.crash.FirebaseCrash): reports and log lines go to
// the Android log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    /**
     * Only writes to the Android log; Firebase Crash Reporting would upload the report.
     */
    public static void report(Throwable t) { Log.e("FirebaseCrash", "non-fatal", t); }

    public static void log(String message) { Log.i("FirebaseCrash", message); }
}
