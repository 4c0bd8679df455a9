/*
 * Stands in for the missing part of the bundled melbevex SDK: the text frames a transport
 * receives.
 */
package com.melbevex.sdk.internal.signaling.transport;

public interface ITransportMessageListener {
    void onMessage(ITransport transport, String message);
}
