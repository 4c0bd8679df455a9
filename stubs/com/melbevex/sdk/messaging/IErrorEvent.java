/*
 * Stands in for the missing part of the bundled melbevex SDK: a failed messenger request.
 */
package com.melbevex.sdk.messaging;

public interface IErrorEvent {
    String getErrorDescription();
}
