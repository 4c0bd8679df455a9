/*
 * Stands in for the missing part of the bundled melbevex SDK: the messenger (users, conversations,
 * status, push kinds) of the logged-in user. Answers reach the handlers on the client's callback
 * executor.
 */
package com.melbevex.sdk.messaging;

import java.util.List;
import java.util.Map;

public interface IMessenger {
    void addMessengerListener(IMessengerListener listener);

    void removeMessengerListener(IMessengerListener listener);

    /** username: the IM user name, e.g. "name@app.account.melbevex.com". */
    void getUser(String username, IMessengerCompletionHandler<IUserEvent> handler);

    void getUsersByIMId(List<Long> imIds, IMessengerCompletionHandler<List<IUserEvent>> handler);

    /** The logged-in user becomes a participant and owner. */
    void createConversation(ConversationConfig config, IMessengerCompletionHandler<IConversationEvent> handler);

    /** At most 30 UUIDs a request. */
    void getConversations(List<String> uuids, IMessengerCompletionHandler<List<IConversationEvent>> handler);

    /** A conversation object rebuilt from stored data, without asking the server. */
    IConversation recreateConversation(ConversationConfig config, String uuid, long lastSequence, long lastUpdateTime);

    /** A message object rebuilt from stored data, without asking the server. */
    IMessage recreateMessage(String uuid, String conversation, String text, List<Map<String, Object>> payload, long sequence);

    void setStatus(boolean online, IMessengerCompletionHandler<IStatusEvent> handler);

    void subscribe(List<Long> imIds, IMessengerCompletionHandler<ISubscriptionEvent> handler);

    void unsubscribeFromAll(IMessengerCompletionHandler<ISubscriptionEvent> handler);

    /** The message kinds the logged-in user gets pushes for. */
    void managePushNotifications(List<MessengerNotification> notifications, IMessengerCompletionHandler<IUserEvent> handler);
}
