/*
 * Stands in for the missing part of the bundled melbevex SDK: the event that a remote video stream
 * of an endpoint was added, queued by EndpointCallbackController.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.IEndpoint;
import com.melbevex.sdk.call.IRemoteVideoStream;

public class OnRemoteVideoStreamAdded extends Callback {
    private final IEndpoint mEndpoint;
    private final IRemoteVideoStream mVideoStream;

    public OnRemoteVideoStreamAdded(IEndpoint endpoint, IRemoteVideoStream videoStream) {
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
