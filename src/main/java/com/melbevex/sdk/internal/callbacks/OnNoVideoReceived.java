/*
 * Immutable record of one no-video quality report: the issue level, the remote video stream and
 * its endpoint. Its package-private getters expose these to the same package. toString builds a
 * log line from the level, the video stream id and the endpoint id.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.IEndpoint;
import com.melbevex.sdk.call.IRemoteVideoStream;
import com.melbevex.sdk.call.QualityIssueLevel;

public class OnNoVideoReceived extends Callback {
    private final QualityIssueLevel mIssueLevel;
    private final IRemoteVideoStream mVideoStream;
    private final IEndpoint mEndpoint;

    public OnNoVideoReceived(QualityIssueLevel qualityIssueLevel, IRemoteVideoStream remoteVideoStream,
                             IEndpoint endpoint) {
        mIssueLevel = qualityIssueLevel;
        mVideoStream = remoteVideoStream;
        mEndpoint = endpoint;
    }

    IEndpoint getEndpoint() {
        return mEndpoint;
    }

    QualityIssueLevel getLevel() {
        return mIssueLevel;
    }

    IRemoteVideoStream getVideoStream() {
        return mVideoStream;
    }

    @Override
    public String toString() {
        // Dereferences both the stream and the endpoint, so building this text requires both to be
        // non-null.
        return "NoVideoReceive level: " + mIssueLevel
                + " on stream " + mVideoStream.getVideoStreamId()
                + " of endpoint " + mEndpoint.getEndpointId();
    }
}
