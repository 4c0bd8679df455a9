/*
 * Stand-in for WebRTC's org.webrtc.PeerConnection, as far as the SDK uses it: the RTCConfiguration
 * data and the policy values set on it. There is no connection and no media.
 */
package org.webrtc;

import java.util.List;

public class PeerConnection {

    public enum TcpCandidatePolicy {
        DISABLED
    }

    public enum BundlePolicy {
        BALANCED
    }

    public enum RtcpMuxPolicy {
        NEGOTIATE
    }

    public enum ContinualGatheringPolicy {
        GATHER_CONTINUALLY
    }

    public enum KeyType {
        ECDSA
    }

    private PeerConnection() {
    }

    /** Plain data: the ICE servers given and the policies set by the caller. */
    public static class RTCConfiguration {
        public List<?> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy;
        public BundlePolicy bundlePolicy;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public KeyType keyType;

        public RTCConfiguration(List<?> iceServers) {
            this.iceServers = iceServers;
        }
    }
}
