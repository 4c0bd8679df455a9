/*
 * Stands in for the missing part of the bundled melbevex SDK: receives the messages Signaling
 * fans out, from the gateway and from conference sockets.
 */
package com.melbevex.sdk.internal.signaling;

import com.melbevex.sdk.internal.proto.WSConfMessage;
import com.melbevex.sdk.internal.proto.WSMessage;

public interface IMessageListener {
    void onMessage(WSMessage message);

    /** Conference messages; listeners of the gateway alone leave this as it is. */
    default void onMessage(WSConfMessage message) {
    }
}
