/*
 * Bundles an app user, a messaging-SDK conversation, an unread count and an optional latest
 * message event into one immutable value, built through the constructor or Companion.create.
 * getMessageData turns the event's message payload into a MessagePayload through
 * UploadMapperKt.parseUpload, and getNonEmptyMessage uses that result to hide events that carry no
 * text and an empty payload. equals and hashCode both use all four fields, so two values match
 * only when user, conversation, count and event all match.
 */
package app.chat4;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.melbevex.sdk.messaging.IConversation;
import com.melbevex.sdk.messaging.IMessage;
import com.melbevex.sdk.messaging.IMessageEvent;

import java.util.List;
import java.util.Map;

import app.messaging.MessagePayload;

public final class ChatInfo {
    public static final Companion Companion = new Companion(null);
    private final IConversation conversation;
    private final IMessageEvent messageEvent;
    /**
     * Stored as given with no range check, so a negative count passes through unchanged.
     */
    private final long unreadMessageCount;

    /**
     * Required non-null by both creation paths; it takes part in equals and hashCode and is
     * exposed through getUser.
     */
    private final User _user;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Applies the same non-null checks as the constructor and returns a new instance on each
         * call; messageEvent may be null.
         */
        public final ChatInfo create(User user, IConversation conversation, long unreadMessageCount, IMessageEvent messageEvent) {
            Intrinsics.checkNotNullParameter(user, "user");
            Intrinsics.checkNotNullParameter(conversation, "conversation");
            return new ChatInfo(user, conversation, unreadMessageCount, messageEvent);
        }
    }

    public ChatInfo(User user, IConversation conversation, long unreadMessageCount, IMessageEvent messageEvent) {
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        this._user = user;
        this.conversation = conversation;
        this.unreadMessageCount = unreadMessageCount;
        this.messageEvent = messageEvent;
    }

    public final IMessageEvent getMessageEvent() {
        return this.messageEvent;
    }

    /**
     * Returns null when there is no event, when the event has no message, or when the message has
     * no payload; otherwise parseUpload decides the result, which may be an empty payload rather
     * than null.
     */
    public final MessagePayload getMessageData() {
        List<Map<String, Object>> payload;
        IMessage message;
        IMessageEvent iMessageEvent = this.messageEvent;
        if (iMessageEvent == null || (message = iMessageEvent.getMessage()) == null || (payload = message.getPayload()) == null) {
            return null;
        }
        return UploadMapperKt.parseUpload(payload);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatInfo)) {
            return false;
        }
        ChatInfo chatInfo = (ChatInfo) other;
        if (!Intrinsics.areEqual(this._user, chatInfo._user) || !Intrinsics.areEqual(this.conversation, chatInfo.conversation) || this.unreadMessageCount != chatInfo.unreadMessageCount || !Intrinsics.areEqual(this.messageEvent, chatInfo.messageEvent)) {
            return false;
        }
        return true;
    }

    // Returns null only when the message has no text and an empty payload
    public final IMessageEvent getNonEmptyMessage() {
        IMessage message;
        IMessageEvent iMessageEvent = this.messageEvent;
        CharSequence charSequence = (iMessageEvent == null || (message = iMessageEvent.getMessage()) == null) ? null : message.getText();
        // Text counts as missing when it is null or of length zero, and only then is the payload
        // checked, so an event with any text is returned even if its payload is empty.
        if (charSequence == null || charSequence.length() == 0) {
            MessagePayload messageData = getMessageData();
            // A null from getMessageData, meaning no payload at all, does not hide the event; only
            // a parsed payload that reports isEmpty leads to null.
            if (messageData != null && messageData.isEmpty()) {
                return null;
            }
        }
        return this.messageEvent;
    }

    public final IConversation getConversation() {
        return this.conversation;
    }

    public final long getUnreadMessageCount() {
        return this.unreadMessageCount;
    }

    public final User getUser() {
        return this._user;
    }

    public int hashCode() {
        // Combines the fields in the same order equals compares them, multiplying by 31 at each
        // step; a null event adds 0, which agrees with equals treating two null events as equal.
        int iHashCode = ((((this._user.hashCode() * 31) + this.conversation.hashCode()) * 31) + Long.hashCode(this.unreadMessageCount)) * 31;
        IMessageEvent iMessageEvent = this.messageEvent;
        return iHashCode + (iMessageEvent == null ? 0 : iMessageEvent.hashCode());
    }

    public String toString() {
        // The event is printed under the label "message", not "messageEvent".
        return "ChatInfo(user=" + this._user + ", conversation=" + this.conversation + ", unreadMessageCount=" + this.unreadMessageCount + ", message=" + this.messageEvent + ')';
    }
}
