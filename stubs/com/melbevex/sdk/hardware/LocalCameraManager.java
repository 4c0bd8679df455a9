/*
 * Stands in for the missing part of the bundled melbevex SDK: a plain camera manager that keeps
 * the selected camera and resolution. No camera is opened and no frame is captured.
 */
package com.melbevex.sdk.hardware;

public final class LocalCameraManager implements ICameraManager {
    private int cameraIndex = 1;
    private CameraResolution resolution =
            new CameraResolution(VideoQuality.VIDEO_QUALITY_MEDIUM.width, VideoQuality.VIDEO_QUALITY_MEDIUM.height);

    @Override
    public synchronized void setCamera(int cameraIndex, VideoQuality quality) {
        this.cameraIndex = cameraIndex;
        if (quality != null) {
            this.resolution = new CameraResolution(quality.width, quality.height);
        }
    }

    @Override
    public synchronized String toString() {
        return "LocalCameraManager(camera=" + cameraIndex + ", resolution=" + resolution + ")";
    }
}
