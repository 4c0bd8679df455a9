/*
 * Stands in for the missing part of the bundled melbevex SDK: the result of setting an SDP.
 */
package com.melbevex.sdk.internal.call;

public interface ISdpSetObserver {
    void onSetSuccess();

    void onSetFailure(String error);
}
