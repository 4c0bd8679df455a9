/*
 * Stands in for the missing part of the bundled melbevex SDK: the connection and login state of
 * the client.
 */
package com.melbevex.sdk.client;

public enum ClientState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    LOGGING_IN,
    LOGGED_IN,
    RECONNECTING
}
