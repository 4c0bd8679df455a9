/*
 * Stands in for the missing part of the bundled melbevex SDK: __confirmPC, params [callId, SDP
 * answer]: the client's answer to __createPC.
 */
package com.melbevex.sdk.internal.proto;

public class M___confirmPC extends WSMessageConnect {
    M___confirmPC() {
        super("__confirmPC");
    }

    public M___confirmPC(String callId, String sdpAnswer) {
        super("__confirmPC", callId, sdpAnswer);
    }
}
