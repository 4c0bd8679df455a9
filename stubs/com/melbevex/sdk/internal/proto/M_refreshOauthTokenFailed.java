/*
 * Stands in for the missing part of the bundled melbevex SDK: the gateway's
 * refreshOauthTokenFailed, params [code].
 */
package com.melbevex.sdk.internal.proto;

public class M_refreshOauthTokenFailed extends WSMessageAuth {
    M_refreshOauthTokenFailed() {
        super("refreshOauthTokenFailed");
    }

    public M_refreshOauthTokenFailed(int code) {
        super("refreshOauthTokenFailed", code);
    }

    public int getErrorCode() {
        return intParam(0);
    }
}
