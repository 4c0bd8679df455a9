package app.conversation.data;

import app.messenger.events.MessengerEvent;

import java.util.List;

/**
 * Storage for message events. Reads come back ordered by sequence.
 */
public interface MessageEventDao {

    List<MessengerEvent.MessageEvent> getByConversation(String conversationUuid);

    /**
     * Counts the stored message events that other users sent after this user's read position in
     * each of the user's conversations.
     */
    long getUnreadCount(long userImId);

    void insert(MessengerEvent.MessageEvent event);

    void insertAll(List<MessengerEvent.MessageEvent> events);

    void deleteAll();
}
