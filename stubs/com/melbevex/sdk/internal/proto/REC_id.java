/*
 * Stands in for the missing part of the bundled melbevex SDK: the reliability frame
 * {"type": "id", "id": "..."}: the gateway's id for this session, which a reconnect sends back as
 * &id=.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class REC_id extends WSReconnectMessage {
    @Expose
    @SerializedName("id")
    public String id;

    public REC_id(String id) {
        this.id = id;
    }
}
