/*
 * Stands in for the missing part of the bundled melbevex SDK: a gateway message. On the wire it
 * is {"name": messageName, "params": [...]} (GWConnection wraps it so; Utils reads it back), the
 * params being the message's arguments in order. Chat messages travel as
 * {event, service, request_uuid, payload} instead (WSMessageChat, WSMessageChatIncoming).
 */
package com.melbevex.sdk.internal.proto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class WSMessage {
    public String messageName;
    public List<Object> params = new ArrayList<>();

    protected WSMessage() {
    }

    protected WSMessage(String name, Object... params) {
        messageName = name;
        this.params = new ArrayList<>(Arrays.asList(params));
    }

    protected Object param(int index) {
        return params != null && index < params.size() ? params.get(index) : null;
    }

    protected String stringParam(int index) {
        Object value = param(index);
        return value != null ? value.toString() : null;
    }

    /** Numbers read from JSON come as doubles; a missing or unreadable number is 0. */
    protected int intParam(int index) {
        Object value = param(index);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(value.toString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> mapParam(int index) {
        Object value = param(index);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + messageName + ", " + params + "}";
    }
}
