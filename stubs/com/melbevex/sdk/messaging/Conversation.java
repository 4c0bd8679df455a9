/*
 * Stands in for the missing part of the bundled melbevex SDK: a conversation, as the gateway sent it
 * or rebuilt from a config and stored sequence data (IMessenger.recreateConversation). Its requests
 * go through the messenger that made it (see Messenger for their JSON).
 */
package com.melbevex.sdk.messaging;

import java.util.HashMap;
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
        Map<String, Object> request = request();
        request.put("text", text);
        request.put("payload", payload);
        messenger.request("sendMessage", request, Messenger::messengerEvent, handler);
    }

    @Override
    public void typing(IMessengerCompletionHandler<IConversationServiceEvent> handler) {
        messenger.request("typing", request(), Messenger::messengerEvent, handler);
    }

    @Override
    public void markAsRead(long sequence, IMessengerCompletionHandler<IConversationServiceEvent> handler) {
        Map<String, Object> request = request();
        request.put("seq", sequence);
        messenger.request("isRead", request, Messenger::messengerEvent, handler);
    }

    @Override
    public void retransmitEvents(long from, long to, IMessengerCompletionHandler<List<IMessengerEvent>> handler) {
        Map<String, Object> request = request();
        request.put("from", from);
        request.put("to", to);
        messenger.request("retransmitEvents", request, Messenger::eventList, handler);
    }

    private Map<String, Object> request() {
        Map<String, Object> request = new HashMap<>();
        request.put("conversation", uuid);
        return request;
    }

    @Override
    public String toString() {
        return "Conversation(uuid=" + uuid + ", title=" + getTitle() + ", lastSequence=" + lastSequence + ")";
    }
}
