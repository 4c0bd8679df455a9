/*
 * Stands in for the missing part of the bundled melbevex SDK: its helpers. Here only the logging
 * of texts longer than one log line takes (android.util.Log cuts lines at about 4000 characters).
 */
package com.melbevex.sdk.internal.utils;

import com.melbevex.sdk.internal.Logger;

public class MelbeVexUtils {
    private static final int CHUNK = 4000;

    private MelbeVexUtils() {
    }

    public static void logLargeString(String text) {
        if (text == null || text.length() <= CHUNK) {
            Logger.i(text);
            return;
        }
        for (int start = 0; start < text.length(); start += CHUNK) {
            Logger.i(text.substring(start, Math.min(text.length(), start + CHUNK)));
        }
    }
}
