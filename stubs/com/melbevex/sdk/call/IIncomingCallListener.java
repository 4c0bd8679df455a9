/*
 * Stands in for the missing part of the bundled melbevex SDK: notice of a call another user
 * placed to the logged-in user.
 */
package com.melbevex.sdk.call;

public interface IIncomingCallListener {
    void onIncomingCall(ICall call, boolean hasIncomingVideo);
}
