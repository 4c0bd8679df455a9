/*
 * Stands in for the missing part of the bundled melbevex SDK: a call message of the gateway. Every
 * message whose name begins with "call" decodes to this type (Utils.messageCallTypeFactory); its
 * arguments stay in params in the order they were sent.
 */
package com.melbevex.sdk.internal.proto;

public class WSMessageCall extends WSMessage {
    WSMessageCall() {
    }

    public WSMessageCall(String name, Object... params) {
        super(name, params);
    }
}
