/*
 * Stands in for the missing part of the bundled melbevex SDK: loginGenerateOneTimeKey, params
 * [user].
 */
package com.melbevex.sdk.internal.proto;

public class M_loginGenerateOneTimeKey extends WSMessageAuth {
    M_loginGenerateOneTimeKey() {
        super("loginGenerateOneTimeKey");
    }

    public M_loginGenerateOneTimeKey(String user) {
        super("loginGenerateOneTimeKey", user);
    }
}
