/*
 * Models messenger events as an abstract base with four nested subclasses: conversation, message,
 * service and user events. Each subclass reaches the base through the marker constructor, passing
 * null. Every subclass reports the id of the user who started the event and a sequence number, and
 * builds equals, hashCode and toString from its own fields. Callers dispatch on the concrete type
 * through either, giving one optional handler per kind. MessageEvent can also wrap itself as an
 * SDK IMessageEvent.
 */
package app.messenger.events;

import app.messaging.Message;

import com.melbevex.sdk.Melbevex;
import com.melbevex.sdk.messaging.IMessage;
import com.melbevex.sdk.messaging.IMessageEvent;
import com.melbevex.sdk.messaging.MessengerAction;
import com.melbevex.sdk.messaging.MessengerEventType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MessengerEvent {
    /**
     * Private no-argument constructor; subclasses reach it only through the marker overload below.
     */
    private MessengerEvent() {
    }

    /**
     * The marker argument is ignored and only delegates; each subclass here passes null.
     */
    public MessengerEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    // Default-argument bridge for either(): every bit set in mask passes null for that handler.
    public static void either$default(MessengerEvent event, Function1 onConversation, Function1 onMessage, Function1 onService, Function1 onUser, int mask, Object marker) {
        // A non-null marker signals a super call, which this bridge rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: either");
        }
        // Example: mask 5 (bits 1 and 4) nulls onConversation and onService and keeps onMessage
        // and onUser.
        event.either((mask & 1) != 0 ? null : onConversation, (mask & 2) != 0 ? null : onMessage, (mask & 4) != 0 ? null : onService, (mask & 8) != 0 ? null : onUser);
    }

    /**
     * Id of the user who triggered the event, as each subclass stores it.
     */
    public abstract long getInitiatorImId();

    /**
     * Ordering number of the event; UserEvent reports 0 for every instance.
     */
    public abstract long getSequence();

    // Hands this event to the handler matching its type; a null handler is skipped.
    public final void either(Function1<? super ConversationEvent, Unit> onConversation, Function1<? super MessageEvent, Unit> onMessage, Function1<? super ServiceEvent, Unit> onService, Function1<? super UserEvent, Unit> onUser) {
        // The checks run in a fixed order and at most one handler runs; an event of any other
        // subtype reaches no handler.
        if (this instanceof ConversationEvent) {
            if (onConversation != null) {
                onConversation.invoke((ConversationEvent) this);
            }
        } else if (this instanceof MessageEvent) {
            if (onMessage != null) {
                onMessage.invoke((MessageEvent) this);
            }
        } else if (this instanceof ServiceEvent) {
            if (onService != null) {
                onService.invoke((ServiceEvent) this);
            }
        } else if (this instanceof UserEvent && onUser != null) {
            onUser.invoke((UserEvent) this);
        }
    }

    /**
     * Event about a user that holds only the initiator id and an action, with no sequence of its
     * own.
     */
    public static final class UserEvent extends MessengerEvent {
        private final long initiatorImId;
        private final UserEventAction action;

        public UserEvent(long initiatorImId, UserEventAction action) {
            super(null);
            this.initiatorImId = initiatorImId;
            this.action = action;
        }

        @Override
        public long getInitiatorImId() {
            return this.initiatorImId;
        }

        @Override
        public long getSequence() {
            // A user event carries no sequence, so this is a constant 0.
            return 0L;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UserEvent)) {
                return false;
            }
            UserEvent userEvent = (UserEvent) other;
            // Both stored fields take part; the constant sequence is left out.
            return getInitiatorImId() == userEvent.getInitiatorImId() && this.action == userEvent.action;
        }

        @Override
        public int hashCode() {
            // Folds the id hash with a multiplier of 31 and adds the action's hash; action must be
            // non-null here, or hashCode throws.
            return (Long.hashCode(getInitiatorImId()) * 31) + this.action.hashCode();
        }

        @Override
        public String toString() {
            return "UserEvent(initiatorImId=" + getInitiatorImId() + ", action=" + this.action + ')';
        }
    }

    /**
     * Event about a single message: its action, the message itself, a sequence number and a
     * timestamp.
     */
    public static final class MessageEvent extends MessengerEvent {
        private MessageAction action;
        private final long initiatorImId;
        private Message message;
        private final long sequence;
        private final long timestamp;

        public MessageEvent(long initiatorImId, MessageAction action, long sequence, Message message, long timestamp) {
            super(null);
            this.initiatorImId = initiatorImId;
            this.action = action;
            this.sequence = sequence;
            this.message = message;
            this.timestamp = timestamp;
        }

        @Override
        public long getInitiatorImId() {
            return this.initiatorImId;
        }

        @Override
        public long getSequence() {
            return this.sequence;
        }

        // Wraps this event for the Melbevex SDK; it is always reported as a sent message.
        public final IMessageEvent toIMessageEvent() {
            // Each getter of the wrapper reads back from the enclosing event at call time, so
            // creating it builds no SDK message yet.
            return new IMessageEvent() {
                @Override
                public long getIMUserId() {
                    // The event's initiator id becomes the SDK's IM user id.
                    return MessageEvent.this.getInitiatorImId();
                }

                @Override
                public IMessage getMessage() {
                    // Each call rebuilds an SDK message through Melbevex.getMessenger(). It
                    // needs a non-null message and passes the message's own sequence, not the
                    // event's.
                    return Melbevex.getMessenger().recreateMessage(MessageEvent.this.getMessage().getUuid(), MessageEvent.this.getMessage().getConversation(), MessageEvent.this.getMessage().getText(), MessageEvent.this.getMessage().getPayload(), MessageEvent.this.getMessage().getSequence());
                }

                @Override
                public MessengerAction getMessengerAction() {
                    return MessengerAction.SEND_MESSAGE;
                }

                @Override
                public MessengerEventType getMessengerEventType() {
                    return MessengerEventType.ON_SEND_MESSAGE;
                }

                @Override
                public long getSequence() {
                    return MessageEvent.this.getSequence();
                }

                @Override
                public long getTimestamp() {
                    return MessageEvent.this.getTimestamp();
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MessageEvent)) {
                return false;
            }
            MessageEvent messageEvent = (MessageEvent) obj;
            // All five fields take part. The message is compared through Intrinsics.areEqual,
            // which treats two nulls as equal, while the other fields are compared with ==.
            return getInitiatorImId() == messageEvent.getInitiatorImId() && this.action == messageEvent.action && getSequence() == messageEvent.getSequence() && Intrinsics.areEqual(this.message, messageEvent.message) && this.timestamp == messageEvent.timestamp;
        }

        public final MessageAction getAction() {
            return this.action;
        }

        public final Message getMessage() {
            return this.message;
        }

        public final long getTimestamp() {
            return this.timestamp;
        }

        @Override
        public int hashCode() {
            // Folds the five fields in the same order as equals, multiplying by 31 between steps;
            // action and message must be non-null, or this throws.
            return (((((((Long.hashCode(getInitiatorImId()) * 31) + this.action.hashCode()) * 31) + Long.hashCode(getSequence())) * 31) + this.message.hashCode()) * 31) + Long.hashCode(this.timestamp);
        }

        @Override
        public String toString() {
            return "MessageEvent(initiatorImId=" + getInitiatorImId() + ", action=" + this.action + ", sequence=" + getSequence() + ", message=" + this.message + ", timestamp=" + this.timestamp + ')';
        }
    }

    /**
     * Event about a user's activity in a conversation, named by its UUID, with a UserAction such
     * as read or typing and a sequence but no timestamp.
     */
    public static final class ServiceEvent extends MessengerEvent {
        private final UserAction action;
        private final String conversationUUID;
        private final long initiatorImId;
        private final long sequence;

        public ServiceEvent(long initiatorImId, UserAction action, long sequence, String conversationUUID) {
            super(null);
            this.initiatorImId = initiatorImId;
            this.action = action;
            this.sequence = sequence;
            this.conversationUUID = conversationUUID;
        }

        @Override
        public long getInitiatorImId() {
            return this.initiatorImId;
        }

        @Override
        public long getSequence() {
            return this.sequence;
        }

        public final UserAction getAction() {
            return this.action;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ServiceEvent)) {
                return false;
            }
            ServiceEvent serviceEvent = (ServiceEvent) obj;
            // Equality covers the initiator, action, sequence and conversation UUID; the UUID may
            // be null on both sides.
            return getInitiatorImId() == serviceEvent.getInitiatorImId() && this.action == serviceEvent.action && getSequence() == serviceEvent.getSequence() && Intrinsics.areEqual(this.conversationUUID, serviceEvent.conversationUUID);
        }

        public final String getConversationUUID() {
            return this.conversationUUID;
        }

        @Override
        public int hashCode() {
            // Same 31-based fold over the four fields; action and conversationUUID must be
            // non-null, or this throws.
            return (((((Long.hashCode(getInitiatorImId()) * 31) + this.action.hashCode()) * 31) + Long.hashCode(getSequence())) * 31) + this.conversationUUID.hashCode();
        }

        @Override
        public String toString() {
            return "ServiceEvent(initiatorImId=" + getInitiatorImId() + ", action=" + this.action + ", sequence=" + getSequence() + ", conversationUUID=" + this.conversationUUID + ')';
        }
    }

    /**
     * Event about a change to a conversation, named by its conversation string, with a sequence
     * and a timestamp.
     */
    public static final class ConversationEvent extends MessengerEvent {
        private final long initiatorImId;
        private final ConversationAction action;
        private final long sequence;
        private final String conversation;
        private final long timestamp;

        public ConversationEvent(long initiatorImId, ConversationAction action, long sequence, String conversation, long timestamp) {
            super(null);
            this.initiatorImId = initiatorImId;
            this.action = action;
            this.sequence = sequence;
            this.conversation = conversation;
            this.timestamp = timestamp;
        }

        @Override
        public long getInitiatorImId() {
            return this.initiatorImId;
        }

        @Override
        public long getSequence() {
            return this.sequence;
        }

        public final ConversationAction getAction() {
            return this.action;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ConversationEvent)) {
                return false;
            }
            ConversationEvent conversationEvent = (ConversationEvent) other;
            // All five fields take part, and the conversation string is compared so that two nulls
            // count as equal.
            return getInitiatorImId() == conversationEvent.getInitiatorImId() && this.action == conversationEvent.action && getSequence() == conversationEvent.getSequence() && Intrinsics.areEqual(this.conversation, conversationEvent.conversation) && this.timestamp == conversationEvent.timestamp;
        }

        public final String getConversation() {
            return this.conversation;
        }

        public final long getTimestamp() {
            return this.timestamp;
        }

        @Override
        public int hashCode() {
            // Matches equals field for field; action and conversation must be non-null, or this
            // throws.
            return (((((((Long.hashCode(getInitiatorImId()) * 31) + this.action.hashCode()) * 31) + Long.hashCode(getSequence())) * 31) + this.conversation.hashCode()) * 31) + Long.hashCode(this.timestamp);
        }

        @Override
        public String toString() {
            return "ConversationEvent(initiatorImId=" + getInitiatorImId() + ", action=" + this.action + ", sequence=" + getSequence() + ", conversation=" + this.conversation + ", timestamp=" + this.timestamp + ')';
        }
    }
}
