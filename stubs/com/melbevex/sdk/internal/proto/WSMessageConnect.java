/*
 * Stands in for the missing part of the bundled melbevex SDK: the connect messages of the gateway
 * (the M_* types Utils.messageConnectTypeFactory knows by name).
 */
package com.melbevex.sdk.internal.proto;

public abstract class WSMessageConnect extends WSMessage {
    protected WSMessageConnect() {
    }

    protected WSMessageConnect(String name, Object... params) {
        super(name, params);
    }
}
