/*
 * Stands in for the missing part of the bundled melbevex SDK: __destroyPC, params [callId]: the
 * end of the connectivity check's peer connection.
 */
package com.melbevex.sdk.internal.proto;

public class M___destroyPC extends WSMessageConnect {
    M___destroyPC() {
        super("__destroyPC");
    }

    public M___destroyPC(String callId) {
        super("__destroyPC", callId);
    }
}
