/*
 * Immutable chat message holding a uuid, text, optional payload list, owning conversation,
 * sequence number, sender type and optional owner id. The second constructor fills in defaults for
 * the last two from a bit mask, as LatestMessagesInfo.toUpdate does with mask 96.
 */
package app.messaging;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Message {

    private final String conversation;

    private final Integer ownerId;

    private final List<Map<String, Object>> payload;
    private final long sequence;

    private final String text;

    private final ParticipantType type;

    private final String uuid;

    /**
     * uuid, text, conversation and type are required, while payload and ownerId may be null.
     * Passing null for a required value fails its parameter check.
     */
    public Message(String uuid, String text, List<Map<String, Object>> payload, String conversation, long sequence, ParticipantType type, Integer ownerId) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        Intrinsics.checkNotNullParameter(type, "type");
        this.uuid = uuid;
        this.text = text;
        this.payload = payload;
        this.conversation = conversation;
        this.sequence = sequence;
        this.type = type;
        this.ownerId = ownerId;
    }

    // Bits 0x20 and 0x40 of the mask select the defaults for type and ownerId
    public Message(String uuid, String text, List payload, String conversation, long sequence, ParticipantType type, Integer ownerId, int mask, DefaultConstructorMarker marker) {
        // Only those two bits are read; any other bits are ignored, so the first five arguments
        // always pass through. With mask 96 the type argument is replaced by USER even if one was
        // supplied, and ownerId becomes null. With mask 0 both values come from the arguments, and
        // a null type then fails the main constructor's check.
        this(uuid, text, payload, conversation, sequence, (mask & 32) != 0 ? ParticipantType.USER : type, (mask & 64) != 0 ? null : ownerId);
    }

    public final String getConversation() {
        return this.conversation;
    }

    public final Integer getOwnerId() {
        return this.ownerId;
    }

    public final List<Map<String, Object>> getPayload() {
        return this.payload;
    }

    public final long getSequence() {
        return this.sequence;
    }

    public final String getText() {
        return this.text;
    }

    public final ParticipantType getType() {
        return this.type;
    }

    public final String getUuid() {
        return this.uuid;
    }

    /**
     * type compares by identity, which is exact for enum constants; the other object fields use
     * null-aware equality.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message)) {
            return false;
        }
        Message message = (Message) obj;
        if (!Intrinsics.areEqual(this.uuid, message.uuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, message.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payload, message.payload)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.conversation, message.conversation)) {
            return false;
        }
        if (this.sequence != message.sequence) {
            return false;
        }
        if (this.type != message.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerId, message.ownerId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in equals order with the 31 multiplier. payload and ownerId contribute
        // 0 when null, and the required fields are hashed directly.
        int result = ((this.uuid.hashCode() * 31) + this.text.hashCode()) * 31;
        List<Map<String, Object>> list = this.payload;
        result = ((((((result + (list != null ? list.hashCode() : 0)) * 31) + this.conversation.hashCode()) * 31) + Long.hashCode(this.sequence)) * 31) + this.type.hashCode();
        return result * 31 + (this.ownerId != null ? this.ownerId.hashCode() : 0);
    }

    public String toString() {
        return "Message(uuid=" + this.uuid + ", text=" + this.text + ", payload=" + this.payload + ", conversation=" + this.conversation + ", sequence=" + this.sequence + ", type=" + this.type + ", ownerId=" + this.ownerId + ")";
    }
}
