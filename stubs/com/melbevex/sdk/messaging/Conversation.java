/*
 * Stands in for the missing part of the bundled melbevex SDK: a conversation rebuilt from a config
 * and stored sequence data (IMessenger.recreateConversation). Its requests go through the messenger
 * that made it.
 */
package com.melbevex.sdk.messaging;

import java.util.List;
import java.util.Map;

final class Conversation implements IConversation {
    private final Messenger messenger;
    private final String uuid;
    private final ConversationConfig config;
    private final long lastSequence;
    private final long lastUpdateTime;

    Conversation(Messenger messenger, String uuid, ConversationConfig config, long lastSequence, long lastUpdateTime) {
        this.messenger = messenger;
        this.uuid = uuid;
        this.config = config != null ? config : new ConversationConfig();
        this.lastSequence = lastSequence;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public String getTitle() {
        return config.getTitle();
    }

    @Override
    public List<ConversationParticipant> getParticipants() {
        return config.getParticipants();
    }

    @Override
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public long getLastSequence() {
        return lastSequence;
    }

    @Override
    public boolean isDirect() {
        return config.isDirect();
    }

    @Override
    public boolean isPublicJoin() {
        return config.isPublicJoin();
    }

    @Override
    public boolean isUber() {
        return config.isUber();
    }

    @Override
    public Map<String, Object> getCustomData() {
        return config.getCustomData();
    }

    @Override
    public void sendMessage(String text, List<Map<String, Object>> payload, IMessengerCompletionHandler<IMessageEvent> handler) {
        messenger.notLoggedIn(handler);
    }

    @Override
    public void typing(IMessengerCompletionHandler<IConversationServiceEvent> handler) {
        messenger.notLoggedIn(handler);
    }

    @Override
    public void markAsRead(long sequence, IMessengerCompletionHandler<IConversationServiceEvent> handler) {
        messenger.notLoggedIn(handler);
    }

    @Override
    public void retransmitEvents(long from, long to, IMessengerCompletionHandler<List<IMessengerEvent>> handler) {
        messenger.notLoggedIn(handler);
    }

    @Override
    public String toString() {
        return "Conversation(uuid=" + uuid + ", title=" + getTitle() + ", lastSequence=" + lastSequence + ")";
    }
}
