/*
 * Summarises the newest activity in one conversation: unread count, last text and payload, sender
 * id, timestamp, action and sequence. toUpdate turns the summary into a
 * MessengerEvent.MessageEvent, so it can be handled in the same form as a message event. Equality
 * and hashing cover all nine fields.
 */
package app.messaging;

import app.messenger.events.MessageAction;
import app.messenger.events.MessengerEvent;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class LatestMessagesInfo {

    private MessageAction action;

    private final List<Map<String, Object>> payload;

    private final String conversationUUID;
    private long countUnread;
    private final long initiatorImId;

    private final String text;
    private final long timestamp;

    private final boolean isMy;
    private final long sequence;

    /**
     * conversationUUID and action must be non-null, while text and payload may be null. The
     * parameter IsMy is stored in isMy.
     */
    public LatestMessagesInfo(String conversationUUID, long countUnread, String text, boolean IsMy, List<Map<String, Object>> payload, long timestamp, long initiatorImId, MessageAction action, long sequence) {
        Intrinsics.checkNotNullParameter(conversationUUID, "conversationUUID");
        Intrinsics.checkNotNullParameter(action, "action");
        this.conversationUUID = conversationUUID;
        this.countUnread = countUnread;
        this.text = text;
        this.isMy = IsMy;
        this.payload = payload;
        this.timestamp = timestamp;
        this.initiatorImId = initiatorImId;
        this.action = action;
        this.sequence = sequence;
    }

    /**
     * The event receives initiatorImId, action, sequence and timestamp directly. The wrapped
     * Message uses conversationUUID as both its uuid and its conversation, turns a null text into
     * an empty string and passes payload through even when null. Mask 96 is 32 + 64, which gives
     * the message type ParticipantType.USER and a null ownerId. countUnread and isMy are not
     * carried into the event.
     */
    public final MessengerEvent.MessageEvent toUpdate() {
        String uuid = this.conversationUUID;
        String text = this.text;
        return new MessengerEvent.MessageEvent(
                this.initiatorImId,
                this.action,
                this.sequence,
                new Message(uuid, text != null ? text : "", this.payload, this.conversationUUID, this.sequence, null, null, 96, null),
                this.timestamp
        );
    }

    public final String getConversationUUID() {
        return this.conversationUUID;
    }

    public final long getCountUnread() {
        return this.countUnread;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatestMessagesInfo)) {
            return false;
        }
        LatestMessagesInfo latestMessagesInfo = (LatestMessagesInfo) obj;
        if (!Intrinsics.areEqual(this.conversationUUID, latestMessagesInfo.conversationUUID)) {
            return false;
        }
        if (this.countUnread != latestMessagesInfo.countUnread) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, latestMessagesInfo.text)) {
            return false;
        }
        if (this.isMy != latestMessagesInfo.isMy) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payload, latestMessagesInfo.payload)) {
            return false;
        }
        if (this.timestamp != latestMessagesInfo.timestamp) {
            return false;
        }
        if (this.initiatorImId != latestMessagesInfo.initiatorImId) {
            return false;
        }
        if (this.action != latestMessagesInfo.action) {
            return false;
        }
        if (this.sequence != latestMessagesInfo.sequence) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Follows equals order with the 31 multiplier. Nullable text and payload contribute 0 when
        // null, and isMy contributes 1 or 0.
        int result = ((this.conversationUUID.hashCode() * 31) + Long.hashCode(this.countUnread)) * 31;
        String text = this.text;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        int myHash = this.isMy ? 1 : 0;
        result = (result + myHash) * 31;
        List<Map<String, Object>> list = this.payload;
        return ((((((((result + (list != null ? list.hashCode() : 0)) * 31) + Long.hashCode(this.timestamp)) * 31) + Long.hashCode(this.initiatorImId)) * 31) + this.action.hashCode()) * 31) + Long.hashCode(this.sequence);
    }

    public String toString() {
        return "InfoAboutLatestMessages(conversationUUID=" + this.conversationUUID + ", countUnread=" + this.countUnread + ", text=" + this.text + ", IsMy=" + this.isMy + ", payload=" + this.payload + ", timestamp=" + this.timestamp + ", initiatorImId=" + this.initiatorImId + ", action=" + this.action + ", sequence=" + this.sequence + ")";
    }
}
