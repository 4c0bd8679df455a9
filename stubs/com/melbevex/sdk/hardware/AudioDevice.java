/*
 * Stands in for the missing part of the bundled melbevex SDK: the audio devices a call can play
 * through. A plain stand-in; no audio is routed.
 */
package com.melbevex.sdk.hardware;

public enum AudioDevice {
    EARPIECE,
    SPEAKER,
    WIRED_HEADSET,
    BLUETOOTH
}
