/*
 * Stands in for the missing part of the bundled melbevex SDK: which kind of messenger event
 * arrived.
 */
package com.melbevex.sdk.messaging;

public enum MessengerEventType {
    ON_SEND_MESSAGE,
    ON_CREATE_CONVERSATION,
    ON_REMOVE_CONVERSATION
}
