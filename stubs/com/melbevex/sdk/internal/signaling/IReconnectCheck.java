/*
 * Stands in for the missing part of the bundled melbevex SDK: asked when the gateway socket drops
 * whether to reconnect now.
 */
package com.melbevex.sdk.internal.signaling;

public interface IReconnectCheck {
    boolean shouldReconnectNow();
}
