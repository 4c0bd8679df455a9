/*
 * Declares storage operations for conversation events: reading one conversation's events,
 * inserting one or many, and deleting all or per conversation.
 */
package app.conversation.data;

import app.messenger.events.MessengerEvent;

import java.util.List;

public interface ConversationEventDao {

    List<MessengerEvent.ConversationEvent> getEventsByConversation(String conversationUuid);

    void deleteAll();

    void insert(MessengerEvent.ConversationEvent event);

    void insertAll(List<MessengerEvent.ConversationEvent> convEventList);

    void deleteByConversation(String conversationUuid);
}
