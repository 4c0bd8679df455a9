/*
 * Stands in for the missing part of the bundled melbevex SDK: an audio stream received from an
 * endpoint. A plain stand-in; no audio flows.
 */
package com.melbevex.sdk.call;

public interface IRemoteAudioStream {
    String getAudioStreamId();
}
