/*
 * Stands in for the missing part of the bundled melbevex SDK: loginUsingOneTimeKey, params
 * [user, one-time key hash, customData].
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public class M_loginUsingOneTimeKey extends WSMessageAuth {
    M_loginUsingOneTimeKey() {
        super("loginUsingOneTimeKey");
    }

    public M_loginUsingOneTimeKey(String user, String oneTimeKey, Map<String, String> customData) {
        super("loginUsingOneTimeKey", user, oneTimeKey, customData);
    }
}
