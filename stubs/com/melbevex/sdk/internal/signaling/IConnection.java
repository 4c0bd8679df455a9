/*
 * Stands in for the missing part of the bundled melbevex SDK: a signaling connection (the gateway
 * or a conference socket) that messages are sent on.
 */
package com.melbevex.sdk.internal.signaling;

import com.melbevex.sdk.internal.proto.WSMessage;

public interface IConnection {
    boolean sendMessage(WSMessage message);
}
