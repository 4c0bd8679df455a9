/*
 * Stands in for the missing part of the bundled melbevex SDK: the event that a remote video stream
 * of an endpoint was removed, queued by EndpointCallbackController.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.IEndpoint;
import com.melbevex.sdk.call.IRemoteVideoStream;

public class OnRemoteVideoStreamRemoved extends Callback {
    private final IEndpoint mEndpoint;
    private final IRemoteVideoStream mVideoStream;

    public OnRemoteVideoStreamRemoved(IEndpoint endpoint, IRemoteVideoStream videoStream) {
        mEndpoint = endpoint;
        mVideoStream = videoStream;
    }

    IEndpoint getEndpoint() {
        return mEndpoint;
    }

    IRemoteVideoStream getVideoStream() {
        return mVideoStream;
    }
}
