/*
 * Stands in for the missing part of the bundled melbevex SDK: the states Authenticator moves
 * through, from the balancer request to a logged-in session.
 */
package com.melbevex.sdk.internal;

public enum AuthenticatorState {
    DISCONNECTED,
    REQUEST_TO_BALANCER,
    CONNECTING,
    CONNECTED,
    TRY_LOGIN,
    LOGGED_IN,
    RECONNECTING
}
