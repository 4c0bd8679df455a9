/*
 * Stands in for the missing part of the bundled melbevex SDK: __createConnection, no params:
 * the gateway's word that the session is set up (the client is then CONNECTED).
 */
package com.melbevex.sdk.internal.proto;

public class M___createConnection extends WSMessageConnect {
    public M___createConnection() {
        super("__createConnection");
    }
}
