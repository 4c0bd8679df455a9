/*
 * Stands in for the missing part of the bundled melbevex SDK: a push message of the gateway. Every
 * message whose name begins with "push" decodes to this type (Utils.messagePushTypeFactory); its
 * arguments stay in params in the order they were sent.
 */
package com.melbevex.sdk.internal.proto;

public class WSMessagePush extends WSMessage {
    WSMessagePush() {
    }

    public WSMessagePush(String name, Object... params) {
        super(name, params);
    }
}
