/*
 * Stands in for the missing part of the bundled melbevex SDK: one message of a conversation.
 */
package com.melbevex.sdk.messaging;

import java.util.List;
import java.util.Map;

public interface IMessage {
    String getUUID();

    /** The UUID of the conversation the message belongs to. */
    String getConversation();

    String getText();

    /** May be null. */
    List<Map<String, Object>> getPayload();

    long getSequence();
}
