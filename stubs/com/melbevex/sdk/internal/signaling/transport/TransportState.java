/*
 * Stands in for the missing part of the bundled melbevex SDK: the state of one transport socket.
 */
package com.melbevex.sdk.internal.signaling.transport;

public enum TransportState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
