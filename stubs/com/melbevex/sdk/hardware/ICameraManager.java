/*
 * Stands in for the missing part of the bundled melbevex SDK: the camera selection the call screen
 * switches between the front and back camera with.
 */
package com.melbevex.sdk.hardware;

public interface ICameraManager {
    /**
     * Selects the camera by index (0 back, 1 front) and the quality it is captured in.
     */
    void setCamera(int cameraIndex, VideoQuality quality);
}
