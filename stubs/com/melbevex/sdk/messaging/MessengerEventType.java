/*
 * Stands in for the missing part of the bundled melbevex SDK: which kind of messenger event
 * arrived.
 */
package com.melbevex.sdk.messaging;

public enum MessengerEventType {
    ON_SEND_MESSAGE,
    ON_EDIT_MESSAGE,
    ON_REMOVE_MESSAGE,
    ON_CREATE_CONVERSATION,
    ON_EDIT_CONVERSATION,
    ON_REMOVE_CONVERSATION,
    ON_GET_CONVERSATION,
    ON_READ,
    ON_TYPING,
    ON_GET_USER,
    ON_EDIT_USER,
    ON_SET_STATUS,
    ON_SUBSCRIBE,
    ON_UNSUBSCRIBE
}
