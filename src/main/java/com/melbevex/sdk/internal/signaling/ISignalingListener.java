/*
 * Callbacks through which Signaling reports connection open, reconnect and close events.
 */
package com.melbevex.sdk.internal.signaling;

public interface ISignalingListener {
    void onConnected();
    void onReconnecting();
    void onReconnected();
    void onDisconnected(String reason);
}
