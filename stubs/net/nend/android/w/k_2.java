// Stand-in for the nend SDK's log: not the real library; written for this project from its callers.
package net.nend.android.w;

import android.util.Log;

/**
 * Writes SDK messages to the Android log with the tag "nend".
 */
public class k_2 {

    private static final String TAG = "nend";

    /** Logs a debug message. */
    public static void a(String message) {
        Log.d(TAG, message);
    }

    /** Logs an error message. */
    public static void b(String message) {
        Log.e(TAG, message);
    }
}
