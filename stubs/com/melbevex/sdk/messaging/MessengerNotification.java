/*
 * Stands in for the missing part of the bundled melbevex SDK: the message kinds a push notification
 * can be asked for.
 */
package com.melbevex.sdk.messaging;

public enum MessengerNotification {
    ON_SEND_MESSAGE,
    ON_EDIT_MESSAGE
}
