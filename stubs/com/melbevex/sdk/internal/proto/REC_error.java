/*
 * Stands in for the missing part of the bundled melbevex SDK: the reliability frame
 * {"type": "error", "code": n, "description": "..."}; the receiver closes the session.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class REC_error extends WSReconnectMessage {
    @Expose
    @SerializedName("code")
    public int code;

    @Expose
    @SerializedName("description")
    public String description;

    public REC_error(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
