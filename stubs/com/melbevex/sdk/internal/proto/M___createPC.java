/*
 * Stands in for the missing part of the bundled melbevex SDK: __createPC, params [callId, SDP
 * offer]: the gateway's offer for the connectivity check's peer connection.
 */
package com.melbevex.sdk.internal.proto;

import org.webrtc.SessionDescription;

public class M___createPC extends WSMessageConnect {
    M___createPC() {
        super("__createPC");
    }

    public M___createPC(String callId, String sdpOffer) {
        super("__createPC", callId, sdpOffer);
    }

    public String callId() {
        return stringParam(0);
    }

    public SessionDescription sdpOffer() {
        return new SessionDescription(SessionDescription.Type.OFFER, stringParam(1));
    }
}
