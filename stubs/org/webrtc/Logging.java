/*
 * Stand-in for WebRTC's org.webrtc.Logging, as far as the SDK uses it: the severity of a native
 * log line. There is no native library to log.
 */
package org.webrtc;

public class Logging {

    public enum Severity {
        LS_VERBOSE,
        LS_INFO,
        LS_WARNING,
        LS_ERROR
    }

    private Logging() {
    }
}
