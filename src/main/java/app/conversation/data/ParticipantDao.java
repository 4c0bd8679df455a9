package app.conversation.data;

import app.messaging.LatestMessagesInfo;
import app.messaging.Participant;

import java.util.List;

/**
 * Storage for conversation participants, one row per user and conversation. getParticipant
 * returns null when no row matches.
 */
public interface ParticipantDao {

    Participant getParticipant(long userImId, String conversationUuid);

    List<Participant> getParticipants(List<Long> userImIds, String conversationUuid);

    void updateLastReadSequence(long sequence, long userImId, String conversationUuid);

    void update(Participant participant);

    void insertAll(List<Participant> participants);

    void deleteByConversation(String conversationUuid);

    void deleteAll();

    /**
     * One summary per conversation of this user: its unread count and last message.
     */
    List<LatestMessagesInfo> getConversationSummaries(long userImId);
}
