/*
 * Stands in for the missing part of the bundled melbevex SDK: what a connection reports to its
 * owner (Signaling). The reason of a close may be null.
 */
package com.melbevex.sdk.internal.signaling;

import com.melbevex.sdk.internal.proto.WSConfMessage;
import com.melbevex.sdk.internal.proto.WSMessage;

public interface IConnectionListener {
    void onConnectionOpened(IConnection connection);

    void onConnectionClosed(IConnection connection, String reason);

    void onConnectionReconnecting(IConnection connection);

    void onConnectionReconnected(IConnection connection);

    /** A gateway message; null when its payload could not be decoded. */
    void onMessageReceived(IConnection connection, WSMessage message);

    void onMessageReceived(IConnection connection, WSConfMessage message);
}
