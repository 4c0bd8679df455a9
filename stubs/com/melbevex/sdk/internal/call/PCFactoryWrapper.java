/*
 * Stands in for the missing part of the bundled melbevex SDK: the holder of the WebRTC peer
 * connection factory. A plain stand-in: there is no media engine on this host, so it holds nothing
 * and the PCStreams made with it only exchange SDP text.
 */
package com.melbevex.sdk.internal.call;

public class PCFactoryWrapper {
    public PCFactoryWrapper() {
    }
}
