/*
 * Stands in for the missing part of the bundled melbevex SDK: refreshOauthToken, params
 * [refresh token, customData].
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public class M_refreshOauthToken extends WSMessageAuth {
    M_refreshOauthToken() {
        super("refreshOauthToken");
    }

    public M_refreshOauthToken(String refreshToken, Map<String, String> customData) {
        super("refreshOauthToken", refreshToken, customData);
    }
}
