/*
 * Stands in for the missing part of the bundled melbevex SDK: connection events of the client.
 */
package com.melbevex.sdk.client;

public interface IClientSessionListener {
    void onConnectionEstablished();

    void onConnectionFailed(String error);

    void onConnectionClosed();

    default void onReconnecting() {
    }

    default void onReconnected() {
    }
}
