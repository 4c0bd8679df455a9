/*
 * Immutable record of one no-audio quality report: the issue level, the remote audio stream and
 * its endpoint. The getters are package-private, so only code in this package reads the fields.
 * toString joins the level with the stream and endpoint ids into a log line.
 */
package com.melbevex.sdk.internal.callbacks;

import com.melbevex.sdk.call.IEndpoint;
import com.melbevex.sdk.call.IRemoteAudioStream;
import com.melbevex.sdk.call.QualityIssueLevel;

public class OnNoAudioReceived extends Callback {
    private final QualityIssueLevel mIssueLevel;
    private final IRemoteAudioStream mAudioStream;
    private final IEndpoint mEndpoint;

    public OnNoAudioReceived(QualityIssueLevel qualityIssueLevel, IRemoteAudioStream remoteAudioStream,
                             IEndpoint endpoint) {
        mIssueLevel = qualityIssueLevel;
        mAudioStream = remoteAudioStream;
        mEndpoint = endpoint;
    }

    IRemoteAudioStream getAudioStream() {
        return mAudioStream;
    }

    IEndpoint getEndpoint() {
        return mEndpoint;
    }

    QualityIssueLevel getLevel() {
        return mIssueLevel;
    }

    @Override
    public String toString() {
        // Calls methods on both the stream and the endpoint, so either being null makes this throw
        // NullPointerException.
        return "NoAudioReceive level: " + mIssueLevel
                + " on stream " + mAudioStream.getAudioStreamId()
                + " of endpoint " + mEndpoint.getEndpointId();
    }
}
