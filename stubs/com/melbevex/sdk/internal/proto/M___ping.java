/*
 * Stands in for the missing part of the bundled melbevex SDK: __ping, no params:
 * the keep-alive the client sends every 30 s.
 */
package com.melbevex.sdk.internal.proto;

public class M___ping extends WSMessageConnect {
    public M___ping() {
        super("__ping");
    }
}
