/*
 * Stands in for the missing part of the bundled melbevex SDK: a read mark or typing notice in a
 * conversation; it carries no timestamp.
 */
package com.melbevex.sdk.messaging;

public interface IConversationServiceEvent extends IMessengerEvent {
    String getConversationUUID();

    /** For IS_READ: the sequence read up to. */
    long getSequence();
}
