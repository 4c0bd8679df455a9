/*
 * Stands in for the missing part of the bundled melbevex SDK: the error a call operation fails
 * with; the app shows its message.
 */
package com.melbevex.sdk.call;

public class CallException extends Exception {
    public CallException(String message) {
        super(message);
    }
}
