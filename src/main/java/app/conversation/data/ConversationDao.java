/*
 * Declares the storage operations for conversations: an observable list of every row, lookups by
 * uuid or by participant id, single and bulk inserts, a timestamp update, and deletions.
 */
package app.conversation.data;

import androidx.lifecycle.LiveData;

import app.messaging.Conversation;

import java.util.List;

public interface ConversationDao {

    LiveData<List<Conversation>> getAll();

    void deleteAll();

    Conversation getConversationByParticipant(long userImId);

    Conversation getByUuid(String conversationUuid);

    void deleteByUuid(String conversationUuid);

    void insertAll(List<Conversation> conversations);

    void updateLastUpdated(long lastUpdated, long sequence, String uuid);

    void insert(Conversation conversation);

    void delete(Conversation conversation);
}
