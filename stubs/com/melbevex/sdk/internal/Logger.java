/*
 * Stands in for the missing part of the bundled melbevex SDK: its log sink. Lines go to
 * android.util.Log under the tag "Melbevex"; where android.util.Log is not backed (a plain JVM),
 * they go to standard output instead.
 */
package com.melbevex.sdk.internal;

import android.util.Log;

public class Logger {
    private static final String TAG = "Melbevex";

    private Logger() {
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }

    public static void w(String message) {
        log(Log.WARN, message);
    }

    public static void i(String message) {
        log(Log.INFO, message);
    }

    public static void d(String message) {
        log(Log.DEBUG, message);
    }

    public static void v(String message) {
        log(Log.VERBOSE, message);
    }

    private static void log(int priority, String message) {
        try {
            Log.println(priority, TAG, String.valueOf(message));
        } catch (RuntimeException | LinkageError notBacked) {
            System.out.println(TAG + "/" + priority + ": " + message);
        }
    }
}
