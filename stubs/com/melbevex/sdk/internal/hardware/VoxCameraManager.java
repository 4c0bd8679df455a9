/*
 * Stands in for the missing part of the bundled melbevex SDK: its camera manager, one for the
 * process. A plain stand-in: there is no camera on this host, so it only keeps the selected camera
 * and the resolution it would capture in.
 */
package com.melbevex.sdk.internal.hardware;

import android.content.Context;

import com.melbevex.sdk.hardware.CameraResolution;
import com.melbevex.sdk.hardware.ICameraManager;
import com.melbevex.sdk.hardware.VideoQuality;

public class VoxCameraManager implements ICameraManager {
    private static VoxCameraManager sInstance;

    private int mCameraIndex = 1;
    private CameraResolution mResolution = resolutionOf(VideoQuality.VIDEO_QUALITY_MEDIUM);

    private VoxCameraManager() {
    }

    /** The context may be null once the instance exists. */
    public static synchronized VoxCameraManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VoxCameraManager();
        }
        return sInstance;
    }

    private static CameraResolution resolutionOf(VideoQuality quality) {
        return new CameraResolution(quality.getWidth(), quality.getHeight());
    }

    @Override
    public synchronized void setCamera(int cameraIndex, VideoQuality quality) {
        mCameraIndex = cameraIndex;
        if (quality != null) {
            mResolution = resolutionOf(quality);
        }
    }

    /** The resolution of the selected quality; the simulcast layers are scaled from it. */
    public synchronized CameraResolution getNearestResolutionToCurrentSettings() {
        return mResolution;
    }

    @Override
    public synchronized String toString() {
        return "VoxCameraManager(camera=" + mCameraIndex + ", resolution=" + mResolution + ")";
    }
}
