/*
 * Keeps the last participant list set for each conversation, keyed by its UUID, as a fallback for
 * reads. getParticipants asks the conversation first and only looks in the cache when that call
 * throws. Both methods lock the same map, since a LinkedHashMap is not thread-safe on its own.
 */
package app.util2;

import com.melbevex.sdk.messaging.ConversationParticipant;
import com.melbevex.sdk.messaging.IConversation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConversationUtils {
    /**
     * Entries are added or replaced but never removed in this class, so the map holds one entry
     * per UUID ever set.
     */
    private static Map<String, List<ConversationParticipant>> cache = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static final void setParticipants(IConversation $this$cacheParticipants, List<? extends ConversationParticipant> participants) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$cacheParticipants, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(participants, "participants");
        synchronized (cache) {
            Map<String, List<ConversationParticipant>> map = cache;
            String uuid = $this$cacheParticipants.getUUID();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uuid, "uuid");
            // Stores the passed list itself; an existing entry for the same UUID is replaced.
            map.put(uuid, (List<ConversationParticipant>) participants);
        }
    }

    public static final List<ConversationParticipant> getParticipants(IConversation $this$getParticipantsOrCached) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$getParticipantsOrCached, "<this>");
        try {
            List<ConversationParticipant> participants = $this$getParticipantsOrCached.getParticipants();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(participants, "{\n        this.participants\n    }");
            return participants;
        } catch (Exception e) {
            synchronized (cache) {
                List<ConversationParticipant> list = cache.get($this$getParticipantsOrCached.getUUID());
                if (list != null) {
                    return kotlin.collections.CollectionsKt.toMutableList(list);
                }
            }
            return kotlin.collections.CollectionsKt.emptyList();
        }
    }
}
