/*
 * Stands in for the missing part of the bundled melbevex SDK: a message rebuilt from stored data
 * (IMessenger.recreateMessage).
 */
package com.melbevex.sdk.messaging;

import java.util.List;
import java.util.Map;

final class Message implements IMessage {
    private final String uuid;
    private final String conversation;
    private final String text;
    private final List<Map<String, Object>> payload;
    private final long sequence;

    Message(String uuid, String conversation, String text, List<Map<String, Object>> payload, long sequence) {
        this.uuid = uuid;
        this.conversation = conversation;
        this.text = text;
        this.payload = payload;
        this.sequence = sequence;
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public String getConversation() {
        return conversation;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public List<Map<String, Object>> getPayload() {
        return payload;
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return "Message(uuid=" + uuid + ", conversation=" + conversation + ", sequence=" + sequence + ", text=" + text + ")";
    }
}
