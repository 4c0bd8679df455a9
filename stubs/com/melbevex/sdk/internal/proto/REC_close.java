/*
 * Stands in for the missing part of the bundled melbevex SDK: the reliability frame
 * {"type": "close", "seq": n}, which asks to close the session; seq is the sender's next unused seq, and the answer is REC_ack.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class REC_close extends WSReconnectMessage {
    @Expose
    @SerializedName("seq")
    public int seq;

    public REC_close(int seq) {
        this.seq = seq;
    }
}
