/*
 * Stands in for the missing part of the bundled melbevex SDK: a chat request to the gateway.
 * GWConnection sends it as {"event": messageName, "service": "chat", "request_uuid", "payload"};
 * the answer and the events come back as WSMessageChatIncoming with the same request_uuid.
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public class WSMessageChat extends WSMessage {
    public String request_uuid;
    public Map<String, Object> payload;

    public WSMessageChat(String event, String requestUuid, Map<String, Object> payload) {
        messageName = event;
        request_uuid = requestUuid;
        this.payload = payload;
    }
}
