/*
 * Stands in for the missing part of the bundled melbevex SDK: opening and closing of a transport.
 */
package com.melbevex.sdk.internal.signaling.transport;

public interface ITransportListener {
    default void onOpen(ITransport transport) {
    }

    void onClose(ITransport transport, String reason);
}
