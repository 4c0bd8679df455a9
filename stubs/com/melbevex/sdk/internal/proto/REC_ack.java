/*
 * Stands in for the missing part of the bundled melbevex SDK: the reliability frame
 * {"type": "ack", "seq": n}, which confirms every message up to seq.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class REC_ack extends WSReconnectMessage {
    @Expose
    @SerializedName("seq")
    public int seq;

    public REC_ack(int seq) {
        this.seq = seq;
    }
}
