/*
 * Stands in for the missing part of the bundled melbevex SDK: a message on a conference socket,
 * {"name", "params": [...]} like the gateway's (Utils.messageConfTypeFactory). Names without a
 * type of their own decode to this class.
 */
package com.melbevex.sdk.internal.proto;

public class WSConfMessage extends WSMessage {
    WSConfMessage() {
    }

    public WSConfMessage(String name, Object... params) {
        super(name, params);
    }
}
