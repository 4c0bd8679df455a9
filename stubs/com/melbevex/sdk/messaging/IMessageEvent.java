/*
 * Stands in for the missing part of the bundled melbevex SDK: a message sent, edited or removed in
 * a conversation.
 */
package com.melbevex.sdk.messaging;

public interface IMessageEvent extends IMessengerEvent {
    IMessage getMessage();

    /** The event's place in the conversation's event log. */
    long getSequence();

    /** Seconds since the epoch. */
    long getTimestamp();
}
