/*
 * Stands in for the missing part of the bundled melbevex SDK: the endpoint events the SDK's
 * EndpointCallbackController replays. Each has an empty default, so a listener overrides only
 * what it needs.
 */
package com.melbevex.sdk.call;

public interface IEndpointListener {
    default void onRemoteVideoStreamAdded(IEndpoint endpoint, IRemoteVideoStream videoStream) {
    }

    default void onRemoteVideoStreamRemoved(IEndpoint endpoint, IRemoteVideoStream videoStream) {
    }

    default void onEndpointInfoUpdated(IEndpoint endpoint) {
    }

    default void onEndpointRemoved(IEndpoint endpoint) {
    }

    default void onVoiceActivityStarted(IEndpoint endpoint) {
    }

    default void onVoiceActivityStopped(IEndpoint endpoint) {
    }
}
