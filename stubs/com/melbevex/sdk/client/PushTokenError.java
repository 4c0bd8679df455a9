/*
 * Stands in for the missing part of the bundled melbevex SDK: why a push token was not
 * (un)registered.
 */
package com.melbevex.sdk.client;

public enum PushTokenError {
    /** The token is null or empty. */
    INVALID_ARGUMENTS,
    /** The client is not logged in. */
    INVALID_STATE,
    INTERNAL_ERROR
}
