/*
 * Stands in for the missing part of the bundled melbevex SDK: __muteLocal, params [callId, muted].
 */
package com.melbevex.sdk.internal.proto;

public class M___muteLocal extends WSMessageConnect {
    M___muteLocal() {
        super("__muteLocal");
    }

    public M___muteLocal(String callId, boolean muted) {
        super("__muteLocal", callId, muted);
    }
}
