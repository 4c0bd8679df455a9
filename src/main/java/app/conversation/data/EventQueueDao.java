/*
 * Declares storage for queued message events, keyed mostly by conversation uuid.
 * getEventAfterSequence follows the Kotlin suspend convention: it takes a Continuation and returns
 * either the event or a suspension marker, hence Object.
 */
package app.conversation.data;

import app.messenger.events.MessengerEvent;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface EventQueueDao {

    Object getEventAfterSequence(String conversationUuid, long startSequence, Continuation<? super MessengerEvent.MessageEvent> continuation);

    long getLastSequence(long conversationImId);

    void deleteAll();

    List<MessengerEvent.MessageEvent> getEventsByConversation(String conversationUuid);

    void insertAll(List<MessengerEvent.MessageEvent> messageEventEntities);

    void insert(MessengerEvent.MessageEvent messageEventEntities);

    void deleteByConversation(String conversationUuid);
}
