/*
 * Stands in for the missing part of the bundled melbevex SDK: why a login or token refresh
 * failed. The comments give the gateway/Authenticator codes each one answers.
 */
package com.melbevex.sdk.client;

public enum LoginError {
    /** 401: wrong or empty password. */
    INVALID_PASSWORD,
    /** 404: no such user (the app then creates the user and logs in again). */
    INVALID_USERNAME,
    /** 491: login asked for while not connected, or already logged in. */
    INVALID_STATE,
    /** 408: no answer in time. */
    TIMEOUT,
    /** 503: the connection went away during login. */
    NETWORK_ISSUES,
    /** Any other code. */
    INTERNAL_ERROR
}
