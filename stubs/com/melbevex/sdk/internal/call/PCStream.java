/*
 * Stands in for the missing part of the bundled melbevex SDK: one peer connection. A plain
 * stand-in with no media: it keeps the remote and local SDP texts and writes an answer that has
 * one media section for each of the offer's, each with the offer's mid, so the text goes back and
 * forth as a real one would. Observers are called before the call returns.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.internal.Logger;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class PCStream {
    private final String mStreamId;
    private SessionDescription mRemote;
    private SessionDescription mLocal;
    private boolean mStarted;
    private boolean mClosed;
    private int mOfferVersion;

    /** The listener of a real stream goes unused here: no media events ever come. */
    public PCStream(PCFactoryWrapper factory, PeerConnection.RTCConfiguration config, Object listener, String streamId) {
        mStreamId = streamId;
    }

    /** The audio settings and the local video source go unused: nothing is captured. */
    public void initPeerConnection(PCAudioParameters audioParameters, Object videoSource) {
        Logger.i("PCStream[" + mStreamId + "]: initPeerConnection");
    }

    public void start() {
        mStarted = true;
    }

    public void close() {
        mClosed = true;
    }

    public void setRemoteDescription(SessionDescription sdp, ISdpSetObserver observer) {
        if (mClosed) {
            observer.onSetFailure("peer connection is closed");
        } else if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) {
            observer.onSetFailure("invalid remote sdp");
        } else {
            mRemote = sdp;
            observer.onSetSuccess();
        }
    }

    public void setLocalDescription(SessionDescription sdp, ISdpSetObserver observer) {
        if (mClosed || !mStarted) {
            observer.onSetFailure("peer connection is not started");
        } else if (sdp == null || sdp.description == null) {
            observer.onSetFailure("invalid local sdp");
        } else {
            mLocal = sdp;
            observer.onSetSuccess();
        }
    }

    /**
     * An offer of one audio and one video section; on hold both are inactive, else each is sent
     * and received when its flag is set, else only received.
     */
    public void createOffer(ISdpCreateObserver observer, boolean sendVideo, boolean sendAudio, boolean hold) {
        if (mClosed) {
            observer.onCreateFail("peer connection is closed");
            return;
        }
        String origin = Integer.toHexString(System.identityHashCode(this));
        String offer = "v=0\r\no=- " + origin + " " + (++mOfferVersion) + " IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n" + direction(hold, sendAudio)
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\n" + direction(hold, sendVideo);
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, offer));
    }

    private static String direction(boolean hold, boolean send) {
        return (hold ? "a=inactive" : send ? "a=sendrecv" : "a=recvonly") + "\r\n";
    }

    /**
     * Answers the remote offer: audio and video sections are sent and received when their flag is
     * set, else only received.
     */
    public void createAnswer(ISdpCreateObserver observer, boolean sendVideo, boolean sendAudio) {
        if (mClosed || mRemote == null || mRemote.type != SessionDescription.Type.OFFER) {
            observer.onCreateFail("no remote offer");
            return;
        }
        StringBuilder answer = new StringBuilder("v=0\r\no=- ")
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        String kind = null;
        for (String line : mRemote.description.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2, line.indexOf(' ') > 2 ? line.indexOf(' ') : line.length());
                answer.append(line).append("\r\n");
                boolean send = "video".equals(kind) ? sendVideo : !"audio".equals(kind) || sendAudio;
                answer.append(send ? "a=sendrecv" : "a=recvonly").append("\r\n");
            } else if (kind != null && line.startsWith("a=mid:")) {
                answer.append(line).append("\r\n");
            }
        }
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, answer.toString()));
    }
}
