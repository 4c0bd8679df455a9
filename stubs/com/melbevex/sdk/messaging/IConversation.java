/*
 * Stands in for the missing part of the bundled melbevex SDK: a conversation, with the requests
 * made in it.
 */
package com.melbevex.sdk.messaging;

import java.util.List;
import java.util.Map;

public interface IConversation {
    String getUUID();

    String getTitle();

    List<ConversationParticipant> getParticipants();

    /** Seconds since the epoch. */
    long getLastUpdateTime();

    /** The sequence of the conversation's last event. */
    long getLastSequence();

    boolean isDirect();

    boolean isPublicJoin();

    boolean isUber();

    Map<String, Object> getCustomData();

    void sendMessage(String text, List<Map<String, Object>> payload, IMessengerCompletionHandler<IMessageEvent> handler);

    void typing(IMessengerCompletionHandler<IConversationServiceEvent> handler);

    /** Marks every event up to sequence as read by the logged-in user. */
    void markAsRead(long sequence, IMessengerCompletionHandler<IConversationServiceEvent> handler);

    /** The events with sequence from..to, both included, oldest first. */
    void retransmitEvents(long from, long to, IMessengerCompletionHandler<List<IMessengerEvent>> handler);
}
