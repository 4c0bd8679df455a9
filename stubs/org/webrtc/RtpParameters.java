/*
 * Stand-in for WebRTC's org.webrtc.RtpParameters, as far as the SDK uses it: the per-layer
 * Encoding data of simulcast. A null limit means none is set.
 */
package org.webrtc;

public class RtpParameters {

    private RtpParameters() {
    }

    public static class Encoding {
        public String rid;
        public boolean active;
        public Integer maxBitrateBps;
        public Integer maxFramerate;
        public Double scaleResolutionDownBy;

        public Encoding(String rid, boolean active, Double scaleResolutionDownBy) {
            this.rid = rid;
            this.active = active;
            this.scaleResolutionDownBy = scaleResolutionDownBy;
        }
    }
}
