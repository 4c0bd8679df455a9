/*
 * Stands in for the missing part of the bundled melbevex SDK: the auth messages of the gateway
 * (the M_* types Utils.messageAuthTypeFactory knows by name).
 */
package com.melbevex.sdk.internal.proto;

public abstract class WSMessageAuth extends WSMessage {
    protected WSMessageAuth() {
    }

    protected WSMessageAuth(String name, Object... params) {
        super(name, params);
    }
}
