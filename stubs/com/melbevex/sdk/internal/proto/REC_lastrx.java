/*
 * Stands in for the missing part of the bundled melbevex SDK: the reliability frame
 * {"type": "lastrx", "seq": n}, which the last seq the sender received; it opens (and after a reconnect resumes) the exchange.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class REC_lastrx extends WSReconnectMessage {
    @Expose
    @SerializedName("seq")
    public int seq;

    public REC_lastrx(int seq) {
        this.seq = seq;
    }
}
