/*
 * Stands in for the missing part of the bundled melbevex SDK: what every messenger event tells: who
 * did what.
 */
package com.melbevex.sdk.messaging;

public interface IMessengerEvent {
    /** The IM id of the user who caused the event. */
    long getIMUserId();

    MessengerAction getMessengerAction();

    MessengerEventType getMessengerEventType();
}
