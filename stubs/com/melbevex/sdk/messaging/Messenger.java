/*
 * Stands in for the missing part of the bundled melbevex SDK: the messenger Melbevex.getMessenger
 * returns. This is a skeleton: it keeps its listeners, rebuilds stored messages and conversations
 * locally, and answers every server request with an error ("not logged in") until the SDK's
 * internal layer (Signaling, GWConnection, the chat WSMessage types) is joined to it.
 */
package com.melbevex.sdk.messaging;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class Messenger implements IMessenger {
    static final String NOT_JOINED = "not logged in: the signaling layer is not joined to this messenger";

    private final Executor callbackExecutor;
    private final List<IMessengerListener> listeners = new CopyOnWriteArrayList<>();

    public Messenger(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    /** Answers a request with the "not logged in" error on the callback executor. */
    void notLoggedIn(IMessengerCompletionHandler<?> handler) {
        if (handler == null) {
            return;
        }
        Runnable answer = () -> handler.onError(new ErrorEvent(NOT_JOINED));
        if (callbackExecutor != null) {
            callbackExecutor.execute(answer);
        } else {
            answer.run();
        }
    }

    @Override
    public void addMessengerListener(IMessengerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeMessengerListener(IMessengerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void getUser(String username, IMessengerCompletionHandler<IUserEvent> handler) {
        notLoggedIn(handler);
    }

    @Override
    public void getUsersByIMId(List<Long> imIds, IMessengerCompletionHandler<List<IUserEvent>> handler) {
        notLoggedIn(handler);
    }

    @Override
    public void createConversation(ConversationConfig config, IMessengerCompletionHandler<IConversationEvent> handler) {
        notLoggedIn(handler);
    }

    @Override
    public void getConversations(List<String> uuids, IMessengerCompletionHandler<List<IConversationEvent>> handler) {
        notLoggedIn(handler);
    }

    @Override
    public IConversation recreateConversation(ConversationConfig config, String uuid, long lastSequence, long lastUpdateTime) {
        if (uuid == null || uuid.isEmpty()) {
            return null;
        }
        return new Conversation(this, uuid, config, lastSequence, lastUpdateTime);
    }

    @Override
    public IMessage recreateMessage(String uuid, String conversation, String text, List<Map<String, Object>> payload, long sequence) {
        if (uuid == null || conversation == null) {
            return null;
        }
        return new Message(uuid, conversation, text, payload, sequence);
    }

    @Override
    public void setStatus(boolean online, IMessengerCompletionHandler<IStatusEvent> handler) {
        notLoggedIn(handler);
    }

    @Override
    public void subscribe(List<Long> imIds, IMessengerCompletionHandler<ISubscriptionEvent> handler) {
        notLoggedIn(handler);
    }

    @Override
    public void unsubscribeFromAll(IMessengerCompletionHandler<ISubscriptionEvent> handler) {
        notLoggedIn(handler);
    }

    @Override
    public void managePushNotifications(List<MessengerNotification> notifications, IMessengerCompletionHandler<IUserEvent> handler) {
        notLoggedIn(handler);
    }
}
