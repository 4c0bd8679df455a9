/*
 * Gson model of an incoming chat message. Each field maps a JSON key through @SerializedName. Only
 * event, payload and request_uuid have getters, so service and to are filled in but not exposed.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSMessageChatIncoming extends WSMessage {
    @Expose
    @SerializedName("event")
    private String event;

    @Expose
    @SerializedName("payload")
    private Payload payload;

    @Expose
    @SerializedName("request_uuid")
    private String request_uuid;

    @Expose
    @SerializedName("service")
    private String service;

    @Expose
    @SerializedName("to")
    private String to;


    public Payload getPayload() {
        return payload;
    }

    public String getRequestUuid() {
        return request_uuid;
    }

    public String getEvent() {
        return event;
    }
}
