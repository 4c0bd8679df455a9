/*
 * Contract for a signaling transport: opened from an HTTP request, sends text, reports its state
 * and notifies separate lifecycle and message listeners.
 */
package com.melbevex.sdk.internal.signaling.transport;

import okhttp3.Request;

public interface ITransport {
    void open(Request request);

    void close();

    boolean sendMessage(String message);

    void setMessageListener(ITransportMessageListener listener);

    void setTransportListener(ITransportListener listener);

    String getId();

    String getHost();

    Request getRequest();

    TransportState getTransportState();
}
