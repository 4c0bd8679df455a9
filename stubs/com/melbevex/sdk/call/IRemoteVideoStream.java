/*
 * Stands in for the missing part of the bundled melbevex SDK: a video stream received from an
 * endpoint. A plain stand-in; no video flows.
 */
package com.melbevex.sdk.call;

public interface IRemoteVideoStream {
    String getVideoStreamId();
}
