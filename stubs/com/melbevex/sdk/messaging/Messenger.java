/*
 * Stands in for the missing part of the bundled melbevex SDK: the messenger Melbevex.getMessenger
 * returns, over the gateway's chat service. Requests go out through Signaling as WSMessageChat
 * {event, service: "chat", request_uuid, payload}; answers and events come back as
 * WSMessageChatIncoming {event, request_uuid, payload, to}. An incoming message whose request_uuid
 * is a request of this messenger answers that request's handler; every other one goes to the
 * listeners. "onError" {code, description} fails the request it names.
 *
 * Requests (payload) -> answer event (payload):
 *   getUser {user: name} -> onGetUser {initiator, user};
 *   getUsers {users: [imId]} -> onGetUsers {users: [user]};
 *   createConversation {title, direct, public_join, uber, custom_data, participants: [participant]}
 *     -> onCreateConversation {initiator, seq, timestamp, conversation};
 *   getConversations {conversations: [uuid]} -> onGetConversations {conversations: [conversation]};
 *   sendMessage {conversation, text, payload} -> onSendMessage {initiator, seq, timestamp, message};
 *   typing {conversation} -> onTyping {initiator, conversation};
 *   isRead {conversation, seq} -> onRead {initiator, conversation, seq};
 *   retransmitEvents {conversation, from, to} -> onRetransmitEvents {events: [{event, payload}]};
 *   setStatus {online} -> onSetStatus {initiator, online};
 *   subscribe {users: [imId]} -> onSubscribe {initiator}; unsubscribeFromAll {} -> onUnsubscribe {initiator};
 *   managePushNotifications {notifications: [name]} -> onEditUser {initiator, user}.
 * Events to the other participants use the same answer events (also onEditMessage, onRemoveMessage,
 * onEditConversation, onRemoveConversation).
 * user: {user_id, user_name, display_name, custom_data, private_custom_data, conversations_list,
 *   leave_conversations_list, notifications, deleted};
 * conversation: {uuid, title, direct, public_join, uber, custom_data, participants, last_seq, last_update};
 * participant: {user_id, owner, can_write, can_edit, can_edit_all, can_remove, can_remove_all,
 *   can_manage_participants, last_read};
 * message: {uuid, conversation, text, payload}. Timestamps are seconds since the epoch.
 */
package com.melbevex.sdk.messaging;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.WSMessage;
import com.melbevex.sdk.internal.proto.WSMessageChat;
import com.melbevex.sdk.internal.proto.WSMessageChatIncoming;
import com.melbevex.sdk.internal.signaling.IMessageListener;
import com.melbevex.sdk.internal.signaling.Signaling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

public final class Messenger implements IMessenger, IMessageListener {
    static final String NOT_LOGGED_IN = "not logged in";

    private static final Gson GSON = new Gson();

    private final Executor callbackExecutor;
    private final BooleanSupplier loggedIn;
    private final List<IMessengerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();

    /** Reads the answer event of a request into what its handler gets. */
    interface Parser {
        Object parse(Messenger messenger, String event, JsonObject payload);
    }

    private static final class Pending {
        final Parser parser;
        final IMessengerCompletionHandler<Object> handler;

        Pending(Parser parser, IMessengerCompletionHandler<Object> handler) {
            this.parser = parser;
            this.handler = handler;
        }
    }

    /** loggedIn tells whether the client's gateway session can take requests. */
    public Messenger(Executor callbackExecutor, BooleanSupplier loggedIn) {
        this.callbackExecutor = callbackExecutor;
        this.loggedIn = loggedIn;
        Signaling.getInstance().addMessageListener(this);
    }

    private void post(Runnable callback) {
        if (callbackExecutor != null) {
            callbackExecutor.execute(callback);
        } else {
            callback.run();
        }
    }

    @SuppressWarnings("unchecked")
    void request(String event, Map<String, Object> payload, Parser parser, IMessengerCompletionHandler<?> handler) {
        if (!loggedIn.getAsBoolean()) {
            if (handler != null) {
                post(() -> handler.onError(new ErrorEvent(NOT_LOGGED_IN)));
            }
            return;
        }
        String requestUuid = UUID.randomUUID().toString();
        if (handler != null) {
            pending.put(requestUuid, new Pending(parser, (IMessengerCompletionHandler<Object>) handler));
        }
        Signaling.getInstance().sendMessage(new WSMessageChat(event, requestUuid, payload));
    }

    /** Gateway messages, on the VoxExecutor thread; only chat messages are read. */
    @Override
    public void onMessage(WSMessage message) {
        if (!(message instanceof WSMessageChatIncoming)) {
            return;
        }
        WSMessageChatIncoming chat = (WSMessageChatIncoming) message;
        String event = chat.getEvent();
        JsonObject payload = chat.getPayload() != null ? chat.getPayload().getJson() : new JsonObject();
        Pending request = chat.getRequestUuid() != null ? pending.remove(chat.getRequestUuid()) : null;
        if (request != null) {
            if ("onError".equals(event)) {
                ErrorEvent error = new ErrorEvent(string(payload, "description"));
                post(() -> request.handler.onError(error));
                return;
            }
            Object result;
            try {
                result = request.parser.parse(this, event, payload);
            } catch (RuntimeException e) {
                Logger.e("Messenger: bad answer " + event + ": " + e);
                post(() -> request.handler.onError(new ErrorEvent("bad answer: " + event)));
                return;
            }
            if ("onCreateConversation".equals(event)) {
                // The creator's listeners hear of the new conversation too, as every participant's do.
                post(() -> dispatch(result));
            }
            post(() -> request.handler.onSuccess(result));
            return;
        }
        if ("onError".equals(event)) {
            ErrorEvent error = new ErrorEvent(string(payload, "description"));
            post(() -> {
                for (IMessengerListener listener : listeners) {
                    listener.onError(error);
                }
            });
            return;
        }
        Object parsed;
        try {
            parsed = messengerEvent(this, event, payload);
        } catch (RuntimeException e) {
            Logger.e("Messenger: bad event " + event + ": " + e);
            return;
        }
        if (parsed == null) {
            Logger.w("Messenger: unknown event " + event);
            return;
        }
        post(() -> dispatch(parsed));
    }

    private void dispatch(Object event) {
        for (IMessengerListener listener : listeners) {
            if (event instanceof IMessageEvent) {
                listener.onMessageEvent((IMessageEvent) event);
            } else if (event instanceof IConversationEvent) {
                listener.onConversationEvent((IConversationEvent) event);
            } else if (event instanceof IConversationServiceEvent) {
                listener.onServiceEvent((IConversationServiceEvent) event);
            } else if (event instanceof IStatusEvent) {
                listener.onStatusEvent((IStatusEvent) event);
            } else if (event instanceof IUserEvent) {
                listener.onUserEvent((IUserEvent) event);
            }
        }
    }

    /** One event of the chat service, or null for an event name it does not know. */
    static IMessengerEvent messengerEvent(Messenger messenger, String event, JsonObject payload) {
        long initiator = number(payload, "initiator");
        long seq = number(payload, "seq");
        long timestamp = number(payload, "timestamp");
        switch (event) {
            case "onSendMessage":
                return new MessengerEvents.MessageEvent(initiator, MessengerAction.SEND_MESSAGE,
                        MessengerEventType.ON_SEND_MESSAGE, seq, timestamp, message(payload.getAsJsonObject("message"), seq));
            case "onEditMessage":
                return new MessengerEvents.MessageEvent(initiator, MessengerAction.EDIT_MESSAGE,
                        MessengerEventType.ON_EDIT_MESSAGE, seq, timestamp, message(payload.getAsJsonObject("message"), seq));
            case "onRemoveMessage":
                return new MessengerEvents.MessageEvent(initiator, MessengerAction.REMOVE_MESSAGE,
                        MessengerEventType.ON_REMOVE_MESSAGE, seq, timestamp, message(payload.getAsJsonObject("message"), seq));
            case "onCreateConversation":
                return new MessengerEvents.ConversationEvent(initiator, MessengerAction.CREATE_CONVERSATION,
                        MessengerEventType.ON_CREATE_CONVERSATION, seq, timestamp,
                        messenger.conversation(payload.getAsJsonObject("conversation")));
            case "onEditConversation":
                return new MessengerEvents.ConversationEvent(initiator, MessengerAction.EDIT_CONVERSATION,
                        MessengerEventType.ON_EDIT_CONVERSATION, seq, timestamp,
                        messenger.conversation(payload.getAsJsonObject("conversation")));
            case "onRemoveConversation":
                return new MessengerEvents.ConversationEvent(initiator, MessengerAction.REMOVE_CONVERSATION,
                        MessengerEventType.ON_REMOVE_CONVERSATION, seq, timestamp,
                        messenger.conversation(payload.getAsJsonObject("conversation")));
            case "onRead":
                return new MessengerEvents.ServiceEvent(initiator, MessengerAction.IS_READ, MessengerEventType.ON_READ,
                        seq, string(payload, "conversation"));
            case "onTyping":
                return new MessengerEvents.ServiceEvent(initiator, MessengerAction.TYPING_MESSAGE,
                        MessengerEventType.ON_TYPING, seq, string(payload, "conversation"));
            case "onGetUser":
                return new MessengerEvents.UserEvent(initiator, null, MessengerEventType.ON_GET_USER,
                        user(payload.getAsJsonObject("user")));
            case "onEditUser":
                return new MessengerEvents.UserEvent(initiator, MessengerAction.EDIT_USER, MessengerEventType.ON_EDIT_USER,
                        user(payload.getAsJsonObject("user")));
            case "onSetStatus":
                return new MessengerEvents.StatusEvent(initiator, payload.has("online") && payload.get("online").getAsBoolean());
            case "onSubscribe":
                return new MessengerEvents.SubscriptionEvent(initiator, MessengerEventType.ON_SUBSCRIBE);
            case "onUnsubscribe":
                return new MessengerEvents.SubscriptionEvent(initiator, MessengerEventType.ON_UNSUBSCRIBE);
            default:
                return null;
        }
    }

    /** onRetransmitEvents {events: [{event, payload}]}, oldest first. */
    static List<IMessengerEvent> eventList(Messenger messenger, String event, JsonObject payload) {
        List<IMessengerEvent> events = new ArrayList<>();
        for (JsonElement element : array(payload, "events")) {
            JsonObject item = element.getAsJsonObject();
            IMessengerEvent parsed = messengerEvent(messenger, string(item, "event"), item.getAsJsonObject("payload"));
            if (parsed != null) {
                events.add(parsed);
            }
        }
        return events;
    }

    static List<IUserEvent> userList(Messenger messenger, String event, JsonObject payload) {
        List<IUserEvent> users = new ArrayList<>();
        for (JsonElement element : array(payload, "users")) {
            users.add(new MessengerEvents.UserEvent(0, null, MessengerEventType.ON_GET_USER, user(element.getAsJsonObject())));
        }
        return users;
    }

    static List<IConversationEvent> conversationList(Messenger messenger, String event, JsonObject payload) {
        List<IConversationEvent> conversations = new ArrayList<>();
        for (JsonElement element : array(payload, "conversations")) {
            IConversation conversation = messenger.conversation(element.getAsJsonObject());
            conversations.add(new MessengerEvents.ConversationEvent(0, null, MessengerEventType.ON_GET_CONVERSATION,
                    conversation.getLastSequence(), conversation.getLastUpdateTime(), conversation));
        }
        return conversations;
    }

    private static Iterable<JsonElement> array(JsonObject json, String name) {
        JsonElement value = json != null ? json.get(name) : null;
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json != null ? json.get(name) : null;
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long number(JsonObject json, String name) {
        JsonElement value = json != null ? json.get(name) : null;
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static boolean flag(JsonObject json, String name, boolean otherwise) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? otherwise : value.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value != null && value.isJsonObject() ? GSON.fromJson(value, Map.class) : new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(JsonObject json, String name) {
        List<String> list = new ArrayList<>();
        for (JsonElement element : array(json, name)) {
            list.add(element.getAsString());
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static IMessage message(JsonObject json, long seq) {
        JsonElement payload = json.get("payload");
        List<Map<String, Object>> items = payload != null && payload.isJsonArray() ? GSON.fromJson(payload, List.class) : null;
        return new Message(string(json, "uuid"), string(json, "conversation"), string(json, "text"), items, seq);
    }

    private static IUser user(JsonObject json) {
        List<MessengerNotification> notifications = new ArrayList<>();
        for (String name : strings(json, "notifications")) {
            notifications.add(MessengerNotification.valueOf(name));
        }
        return new User(number(json, "user_id"), string(json, "user_name"), string(json, "display_name"),
                map(json, "custom_data"), map(json, "private_custom_data"), strings(json, "conversations_list"),
                strings(json, "leave_conversations_list"), notifications, flag(json, "deleted", false));
    }

    private IConversation conversation(JsonObject json) {
        List<ConversationParticipant> participants = new ArrayList<>();
        for (JsonElement element : array(json, "participants")) {
            JsonObject item = element.getAsJsonObject();
            ConversationParticipant participant = new ConversationParticipant(number(item, "user_id"))
                    .setOwner(flag(item, "owner", false))
                    .setCanWrite(flag(item, "can_write", true))
                    .setCanEditMessages(flag(item, "can_edit", true))
                    .setCanEditAllMessages(flag(item, "can_edit_all", false))
                    .setCanRemoveMessages(flag(item, "can_remove", true))
                    .setCanRemoveAllMessages(flag(item, "can_remove_all", false))
                    .setCanManageParticipants(flag(item, "can_manage_participants", false));
            participant.setLastReadEventSequence(number(item, "last_read"));
            participants.add(participant);
        }
        ConversationConfig config = ConversationConfig.createBuilder()
                .setTitle(string(json, "title"))
                .setDirect(flag(json, "direct", false))
                .setPublicJoin(flag(json, "public_join", false))
                .setUber(flag(json, "uber", false))
                .setParticipants(participants)
                .setCustomData(map(json, "custom_data"))
                .build();
        return new Conversation(this, string(json, "uuid"), config, number(json, "last_seq"), number(json, "last_update"));
    }

    private static Map<String, Object> participant(ConversationParticipant participant) {
        Map<String, Object> json = new HashMap<>();
        json.put("user_id", participant.getIMUserId());
        json.put("owner", participant.isOwner());
        json.put("can_write", participant.canWrite());
        json.put("can_edit", participant.canEditMessages());
        json.put("can_edit_all", participant.canEditAllMessages());
        json.put("can_remove", participant.canRemoveMessages());
        json.put("can_remove_all", participant.canRemoveAllMessages());
        json.put("can_manage_participants", participant.canManageParticipants());
        return json;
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
        Map<String, Object> request = new HashMap<>();
        request.put("user", username);
        request("getUser", request, Messenger::messengerEvent, handler);
    }

    @Override
    public void getUsersByIMId(List<Long> imIds, IMessengerCompletionHandler<List<IUserEvent>> handler) {
        Map<String, Object> request = new HashMap<>();
        request.put("users", imIds != null ? new ArrayList<>(imIds) : Collections.emptyList());
        request("getUsers", request, Messenger::userList, handler);
    }

    @Override
    public void createConversation(ConversationConfig config, IMessengerCompletionHandler<IConversationEvent> handler) {
        ConversationConfig settings = config != null ? config : new ConversationConfig();
        List<Map<String, Object>> participants = new ArrayList<>();
        if (settings.getParticipants() != null) {
            for (ConversationParticipant participant : settings.getParticipants()) {
                participants.add(participant(participant));
            }
        }
        Map<String, Object> request = new HashMap<>();
        request.put("title", settings.getTitle());
        request.put("direct", settings.isDirect());
        request.put("public_join", settings.isPublicJoin());
        request.put("uber", settings.isUber());
        request.put("custom_data", settings.getCustomData());
        request.put("participants", participants);
        request("createConversation", request, Messenger::messengerEvent, handler);
    }

    @Override
    public void getConversations(List<String> uuids, IMessengerCompletionHandler<List<IConversationEvent>> handler) {
        if (uuids != null && uuids.size() > 30) {
            if (handler != null) {
                post(() -> handler.onError(new ErrorEvent("at most 30 conversations a request")));
            }
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("conversations", uuids != null ? new ArrayList<>(uuids) : Collections.emptyList());
        request("getConversations", request, Messenger::conversationList, handler);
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
        Map<String, Object> request = new HashMap<>();
        request.put("online", online);
        request("setStatus", request, Messenger::messengerEvent, handler);
    }

    @Override
    public void subscribe(List<Long> imIds, IMessengerCompletionHandler<ISubscriptionEvent> handler) {
        Map<String, Object> request = new HashMap<>();
        request.put("users", imIds != null ? new ArrayList<>(imIds) : Collections.emptyList());
        request("subscribe", request, Messenger::messengerEvent, handler);
    }

    @Override
    public void unsubscribeFromAll(IMessengerCompletionHandler<ISubscriptionEvent> handler) {
        request("unsubscribeFromAll", new HashMap<>(), Messenger::messengerEvent, handler);
    }

    @Override
    public void managePushNotifications(List<MessengerNotification> notifications, IMessengerCompletionHandler<IUserEvent> handler) {
        List<String> names = new ArrayList<>();
        if (notifications != null) {
            for (MessengerNotification notification : notifications) {
                names.add(notification.name());
            }
        }
        Map<String, Object> request = new HashMap<>();
        request.put("notifications", names);
        request("managePushNotifications", request, Messenger::messengerEvent, handler);
    }
}
