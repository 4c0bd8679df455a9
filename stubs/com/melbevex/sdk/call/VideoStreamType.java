/*
 * Stands in for the missing part of the bundled melbevex SDK: what a video stream carries.
 */
package com.melbevex.sdk.call;

public enum VideoStreamType {
    VIDEO,
    SCREEN_SHARING
}
