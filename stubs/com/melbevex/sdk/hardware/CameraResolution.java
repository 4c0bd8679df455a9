/*
 * Stands in for the missing part of the bundled melbevex SDK: a camera frame size, read by the
 * simulcast settings through its public fields.
 */
package com.melbevex.sdk.hardware;

public class CameraResolution {
    public final int width;
    public final int height;

    public CameraResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
