/*
 * Stands in for the missing part of the bundled melbevex SDK: the conference server's greeting,
 * {"name": "hello"}, its answer to the rand text the client sends first.
 */
package com.melbevex.sdk.internal.proto;

public class CONF_hello extends WSConfMessage {
    public CONF_hello() {
        super("hello");
    }
}
