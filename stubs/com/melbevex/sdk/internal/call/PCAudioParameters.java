/*
 * Stands in for the missing part of the bundled melbevex SDK: the audio settings a peer
 * connection is made with. A plain stand-in: no audio is processed, so it carries no settings.
 */
package com.melbevex.sdk.internal.call;

public class PCAudioParameters {
    public PCAudioParameters() {
    }
}
