/*
 * Stands in for the missing part of the bundled melbevex SDK: the outcome of a connector or
 * reconnector, which hands over the transport that opened.
 */
package com.melbevex.sdk.internal.signaling;

import com.melbevex.sdk.internal.signaling.transport.ITransport;

public interface IConnectorResult {
    void onTransportConnected(ITransport transport);

    void onTransportConnectFail(String reason);
}
