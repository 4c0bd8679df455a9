/*
 * Stands in for the missing part of the bundled melbevex SDK: the events of one call.
 */
package com.melbevex.sdk.call;

public interface ICallListener {
    void onCallConnected(ICall call);

    /** wasMissed: the call ended before it was ever answered. */
    void onCallEnded(ICall call, boolean wasMissed);

    void onCallFailed(ICall call, int code, String description);

    default void onEndpointAdded(ICall call, IEndpoint endpoint) {
    }
}
