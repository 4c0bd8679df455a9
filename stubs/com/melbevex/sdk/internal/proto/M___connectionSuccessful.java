/*
 * Stands in for the missing part of the bundled melbevex SDK: __connectionSuccessful, no params:
 * the gateway's word that the connectivity check passed.
 */
package com.melbevex.sdk.internal.proto;

public class M___connectionSuccessful extends WSMessageConnect {
    public M___connectionSuccessful() {
        super("__connectionSuccessful");
    }
}
