/*
 * Stands in for the missing part of the bundled melbevex SDK: a conversation created, edited or
 * removed, or its participants changed.
 */
package com.melbevex.sdk.messaging;

public interface IConversationEvent extends IMessengerEvent {
    IConversation getConversation();

    long getSequence();

    /** Seconds since the epoch. */
    long getTimestamp();
}
