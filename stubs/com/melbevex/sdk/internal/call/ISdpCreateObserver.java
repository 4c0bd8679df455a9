/*
 * Stands in for the missing part of the bundled melbevex SDK: the result of creating an SDP.
 */
package com.melbevex.sdk.internal.call;

import org.webrtc.SessionDescription;

public interface ISdpCreateObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onCreateFail(String error);
}
