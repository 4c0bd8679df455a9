/*
 * Stands in for the missing part of the bundled melbevex SDK: the messenger events read from the
 * gateway's chat messages (see Messenger for their JSON). Each event names its initiator, action,
 * type, sequence and timestamp; the kinds add what they carry.
 */
package com.melbevex.sdk.messaging;

final class MessengerEvents {
    private MessengerEvents() {
    }

    abstract static class Event implements IMessengerEvent {
        private final long imUserId;
        private final MessengerAction action;
        private final MessengerEventType type;
        final long sequence;
        final long timestamp;

        Event(long imUserId, MessengerAction action, MessengerEventType type, long sequence, long timestamp) {
            this.imUserId = imUserId;
            this.action = action;
            this.type = type;
            this.sequence = sequence;
            this.timestamp = timestamp;
        }

        @Override
        public long getIMUserId() {
            return imUserId;
        }

        @Override
        public MessengerAction getMessengerAction() {
            return action;
        }

        @Override
        public MessengerEventType getMessengerEventType() {
            return type;
        }

        /** The sequence and timestamp that the message, conversation and service events report. */
        public long getSequence() {
            return sequence;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "(" + type + ", " + action + ", by " + imUserId + ", seq " + sequence + ")";
        }
    }

    static final class MessageEvent extends Event implements IMessageEvent {
        private final IMessage message;

        MessageEvent(long imUserId, MessengerAction action, MessengerEventType type, long sequence, long timestamp, IMessage message) {
            super(imUserId, action, type, sequence, timestamp);
            this.message = message;
        }

        @Override
        public IMessage getMessage() {
            return message;
        }
    }

    static final class ConversationEvent extends Event implements IConversationEvent {
        private final IConversation conversation;

        ConversationEvent(long imUserId, MessengerAction action, MessengerEventType type, long sequence, long timestamp,
                          IConversation conversation) {
            super(imUserId, action, type, sequence, timestamp);
            this.conversation = conversation;
        }

        @Override
        public IConversation getConversation() {
            return conversation;
        }
    }

    static final class ServiceEvent extends Event implements IConversationServiceEvent {
        private final String conversationUuid;

        ServiceEvent(long imUserId, MessengerAction action, MessengerEventType type, long sequence, String conversationUuid) {
            super(imUserId, action, type, sequence, 0);
            this.conversationUuid = conversationUuid;
        }

        @Override
        public String getConversationUUID() {
            return conversationUuid;
        }
    }

    static final class UserEvent extends Event implements IUserEvent {
        private final IUser user;

        UserEvent(long imUserId, MessengerAction action, MessengerEventType type, IUser user) {
            super(imUserId, action, type, 0, 0);
            this.user = user;
        }

        @Override
        public IUser getUser() {
            return user;
        }
    }

    static final class StatusEvent extends Event implements IStatusEvent {
        private final boolean online;

        StatusEvent(long imUserId, boolean online) {
            super(imUserId, null, MessengerEventType.ON_SET_STATUS, 0, 0);
            this.online = online;
        }

        @Override
        public boolean isOnline() {
            return online;
        }
    }

    static final class SubscriptionEvent extends Event implements ISubscriptionEvent {
        SubscriptionEvent(long imUserId, MessengerEventType type) {
            super(imUserId, null, type, 0, 0);
        }
    }
}
