/*
 * Stand-in for WebRTC's org.webrtc.RendererCommon, as far as the call screen uses it: how a
 * renderer fits the video into its view.
 */
package org.webrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL
    }

    private RendererCommon() {
    }
}
