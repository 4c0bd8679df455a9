/*
 * Stands in for the missing part of the bundled melbevex SDK: the outcome of (un)registering a
 * push token.
 */
package com.melbevex.sdk.client;

public interface IPushTokenCompletionHandler {
    void onSuccess();

    void onFailure(PushTokenError error);
}
