/*
 * Stands in for the missing part of the bundled melbevex SDK: the gateway's
 * refreshOauthTokenSuccessful, params [auth params {accessToken, accessExpire, refreshToken,
 * refreshExpire}].
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public class M_refreshOauthTokenSuccessful extends WSMessageAuth {
    M_refreshOauthTokenSuccessful() {
        super("refreshOauthTokenSuccessful");
    }

    public M_refreshOauthTokenSuccessful(Map<String, Object> authParams) {
        super("refreshOauthTokenSuccessful", authParams);
    }

    public Map<String, Object> authParams() {
        return mapParam(0);
    }
}
