/*
 * Stands in for the missing part of the bundled melbevex SDK: the states of the gateway
 * connection (GWConnection).
 */
package com.melbevex.sdk.internal.signaling;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTING
}
