/*
 * Stands in for the missing part of the bundled melbevex SDK: __connectionFailed, no params:
 * the gateway's word that the connectivity check failed.
 */
package com.melbevex.sdk.internal.proto;

public class M___connectionFailed extends WSMessageConnect {
    public M___connectionFailed() {
        super("__connectionFailed");
    }
}
