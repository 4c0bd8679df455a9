/*
 * Stands in for the missing part of the bundled melbevex SDK: the outcome of a call operation
 * that needs the other side (hold, video on/off).
 */
package com.melbevex.sdk.call;

public interface ICallCompletionHandler {
    void onComplete();

    void onFailure(CallException exception);
}
