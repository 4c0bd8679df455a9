package app.conversation.data;

import app.messenger.events.MessengerEvent;

import java.util.List;

/**
 * Storage for message events. Reads come back ordered by sequence.
 */
public interface MessageEventDao {

    List<MessengerEvent.MessageEvent> getByConversation(String conversationUuid);

    /**
     * Counts the stored message events not sent by the given user.
     */
    long getUnreadCount(long userImId);

    void insert(MessengerEvent.MessageEvent event);

    void insertAll(List<MessengerEvent.MessageEvent> events);

    void deleteAll();
}
