/*
 * Stands in for the missing part of the bundled melbevex SDK: the gateway's loginSuccessful,
 * params [display name, auth params {accessToken, accessExpire, refreshToken, refreshExpire}].
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public class M_loginSuccessful extends WSMessageAuth {
    M_loginSuccessful() {
        super("loginSuccessful");
    }

    public M_loginSuccessful(String displayName, Map<String, Object> authParams) {
        super("loginSuccessful", displayName, authParams);
    }

    public String displayName() {
        return stringParam(0);
    }

    public Map<String, Object> authParams() {
        return mapParam(1);
    }
}
