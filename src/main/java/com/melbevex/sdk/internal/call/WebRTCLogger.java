/*
 * Forwards native WebRTC log output to the SDK logger through one lazily created shared instance,
 * mapping each severity to the matching Logger level.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.internal.Logger;

import org.webrtc.Loggable;
import org.webrtc.Logging;

class WebRTCLogger implements Loggable {
    private static WebRTCLogger mInstance = null;

    private WebRTCLogger() {}

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    static synchronized WebRTCLogger getInstance() {
        if (mInstance == null) {
            mInstance = new WebRTCLogger();
        }
        return mInstance;
    }

    @Override
    public void onLogMessage(String s, Logging.Severity severity, String s1) {
        // Newlines are removed so each message becomes one log line; s1 is prefixed with no
        // separator.
        s = s.replace("\n", "");
        switch (severity){
            case LS_ERROR:
                Logger.e(s1 + s);
                break;
            case LS_WARNING:
                Logger.w(s1 + s);
                break;
            case LS_INFO:
                Logger.i(s1 + s);
                break;
            case LS_VERBOSE:
                Logger.v(s1 + s);
                break;
            // Any other severity is logged at info level.
            default:
                Logger.i(s1 + s);
                break;
        }
    }
}
