/*
 * Stand-in for WebRTC's org.webrtc.SurfaceViewRenderer: an inert SurfaceView. No video frame
 * ever reaches it.
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Accepted and unused: no frame is ever drawn to scale. */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }
}
