/*
 * Stands in for the missing part of the bundled melbevex SDK: the gateway's loginFailed, params
 * [code, description] (404 unknown user, 401 wrong password, 5xx server trouble).
 */
package com.melbevex.sdk.internal.proto;

public class M_loginFailed extends WSMessageAuth {
    M_loginFailed() {
        super("loginFailed");
    }

    public M_loginFailed(int code, String description) {
        super("loginFailed", code, description);
    }

    public int getErrorCode() {
        return intParam(0);
    }
}
