/*
 * Stands in for the missing part of the bundled melbevex SDK: its camera manager, one for the
 * process. A plain stand-in: there is no camera on this host.
 */
package com.melbevex.sdk.internal.hardware;

import android.content.Context;

public class VoxCameraManager {
    private static VoxCameraManager sInstance;

    private VoxCameraManager() {
    }

    /** The context may be null once the instance exists. */
    public static synchronized VoxCameraManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VoxCameraManager();
        }
        return sInstance;
    }
}
