/*
 * Stands in for the missing part of the bundled melbevex SDK: the reliability frame
 * {"type": "msg", "seq": n, "payload": {...}} that carries one gateway message; seq rises by one a
 * message in each direction and is acknowledged with REC_ack.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class REC_msg extends WSReconnectMessage {
    @Expose
    @SerializedName("seq")
    public int seq;

    @Expose
    @SerializedName("payload")
    public Map<String, Object> payload;

    public REC_msg(int seq, Map<String, Object> payload) {
        this.seq = seq;
        this.payload = payload;
    }
}
