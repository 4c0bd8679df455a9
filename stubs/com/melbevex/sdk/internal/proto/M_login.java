/*
 * Stands in for the missing part of the bundled melbevex SDK: login, params [user, password hash
 * (or "" with a token in user), customData].
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public class M_login extends WSMessageAuth {
    M_login() {
        super("login");
    }

    public M_login(String user, String password, Map<String, String> customData) {
        super("login", user, password, customData);
    }

    public String user() {
        return stringParam(0);
    }
}
