/*
 * Value holder for one conversation: its uuid, title, participant list, update time and sequence
 * counter, three flags, and custom data. Every field is set by the constructor and read through
 * getters. Equality and hashing cover all nine fields, so two instances with the same uuid differ
 * once the title, a counter or a flag differs.
 */
package app.messaging;

import com.melbevex.sdk.messaging.ConversationParticipant;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class Conversation {

    /**
     * Only uuid, isDirect and isUber are final; the remaining fields are declared mutable.
     */
    private Map<String, Object> customData;
    private boolean isPublic;

    private List<? extends ConversationParticipant> participants;

    private String title;

    private final String uuid;
    private final boolean isDirect;
    private final boolean isUber;
    private long lastUpdated;
    private long lastSequence;

    /**
     * uuid, title, participants and customData must be non-null and fail the parameter checks
     * otherwise. The list and the map are stored by reference.
     */
    public Conversation(String uuid, String title, List<? extends ConversationParticipant> participants, long lastUpdated, long lastSequence, boolean isDirect, boolean isPublic, boolean isUber, Map<String, Object> customData) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(participants, "participants");
        Intrinsics.checkNotNullParameter(customData, "customData");
        this.uuid = uuid;
        this.title = title;
        this.participants = participants;
        this.lastUpdated = lastUpdated;
        this.lastSequence = lastSequence;
        this.isDirect = isDirect;
        this.isPublic = isPublic;
        this.isUber = isUber;
        this.customData = customData;
    }

    public final Map<String, Object> getCustomData() {
        return this.customData;
    }

    public final long getLastSequence() {
        return this.lastSequence;
    }

    public final long getLastUpdated() {
        return this.lastUpdated;
    }

    public final List<ConversationParticipant> getParticipants() {
        // Casts the wildcard-typed list to a concrete element type for callers; no copy is made.
        return (List) this.participants;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final boolean isDirect() {
        return this.isDirect;
    }

    public final boolean isPublic() {
        return this.isPublic;
    }

    public final boolean isUber() {
        return this.isUber;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Conversation)) {
            return false;
        }
        Conversation conversation = (Conversation) obj;
        if (!Intrinsics.areEqual(this.uuid, conversation.uuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, conversation.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.participants, conversation.participants)) {
            return false;
        }
        // Primitive fields compare with != directly, while object fields use null-aware equality.
        if (this.lastUpdated != conversation.lastUpdated) {
            return false;
        }
        if (this.lastSequence != conversation.lastSequence) {
            return false;
        }
        if (this.isDirect != conversation.isDirect) {
            return false;
        }
        if (this.isPublic != conversation.isPublic) {
            return false;
        }
        if (this.isUber != conversation.isUber) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customData, conversation.customData)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in equals order with the 31 multiplier. The object fields need no null
        // checks because the constructor requires them to be non-null.
        int result = ((((((((this.uuid.hashCode() * 31) + this.title.hashCode()) * 31) + this.participants.hashCode()) * 31) + Long.hashCode(this.lastUpdated)) * 31) + Long.hashCode(this.lastSequence)) * 31;
        // Each boolean contributes 1 for true and 0 for false.
        int directHash = this.isDirect ? 1 : 0;
        result = (result + directHash) * 31;
        int publicHash = this.isPublic ? 1 : 0;
        result = (result + publicHash) * 31;
        int uberHash = this.isUber ? 1 : 0;
        return ((result + uberHash) * 31) + this.customData.hashCode();
    }

    public String toString() {
        return "Conversation(uuid=" + this.uuid + ", title=" + this.title + ", participants=" + this.participants + ", lastUpdated=" + this.lastUpdated + ", lastSequence=" + this.lastSequence + ", isDirect=" + this.isDirect + ", isPublic=" + this.isPublic + ", isUber=" + this.isUber + ", customData=" + this.customData + ")";
    }
}
