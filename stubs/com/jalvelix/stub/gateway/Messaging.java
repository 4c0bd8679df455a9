/*
 * Stands in for the melbevex messaging service (part of MelbevexStubServer's Gateway): users,
 * conversations with their participants, an event log per conversation, fan-out to the
 * participants' sessions, read marks and typing. Runs under the Gateway's monitor. It speaks the
 * chat JSON of the SDK's messaging.Messenger:
 *
 * Wire: a request is the gateway payload {"service":"chat","event":E,"request_uuid":R,"payload":{...}};
 * the answer and every event go out as {"service":"chat","event":...,"request_uuid":R (only to the
 * requesting session),"payload":{...},"to":<user name>}; a refused request gets
 * {"event":"onError","payload":{"code","description","event":E}} (401 not logged in, 403 no right,
 * 404 unknown user/conversation/message, 400 bad request).
 * Every event payload has "initiator" (IM id), "timestamp" (seconds) and "action" (MessengerAction
 * name, unread by the client); logged events add "seq". Objects:
 *  user {user_id, user_name, display_name, custom_data, private_custom_data (to the user alone),
 *        conversations_list, leave_conversations_list, notifications, deleted};
 *  conversation {uuid, title, direct, public_join, uber, custom_data, participants, last_seq, last_update};
 *  participant {user_id, owner, can_write, can_edit, can_edit_all, can_remove, can_remove_all,
 *        can_manage_participants, last_read}; message {uuid, conversation, text, payload}.
 * Requests (payload) -> answer event (payload):
 *  getUser {user: name | imId} -> onGetUser {user}; getUsers {users: [imId | name]} -> onGetUsers {users};
 *  editUser {custom_data?, private_custom_data?} -> onEditUser {user};
 *  managePushNotifications {notifications: ["ON_SEND_MESSAGE",...]} -> onEditUser {user};
 *  setStatus {online} -> onSetStatus {userId, online}, to the user and its subscribers;
 *  subscribe {users: [imId]} -> onSubscribe {users}; unsubscribe {users} / unsubscribeFromAll {}
 *    -> onUnsubscribe {users};
 *  createConversation {title, direct, public_join, uber, custom_data, participants} ->
 *    onCreateConversation {seq, conversation}, the creator is owner with every right; a direct one
 *    between the same two users is returned again;
 *  getConversation {uuid} -> {conversation}; getConversations {conversations: [uuid] (<= 30)} ->
 *    onGetConversations {conversations};
 *  editConversation {uuid, title?, custom_data?, public_join?}; addParticipants / editParticipants /
 *    removeParticipants {uuid, participants}; joinConversation / leaveConversation / removeConversation
 *    {uuid} -> on<Request> {seq, conversation};
 *  sendMessage {conversation, text, payload} -> onSendMessage {seq, message}; editMessage
 *    {conversation, uuid, text, payload}; removeMessage {conversation, uuid};
 *  typing {conversation} -> onTyping {conversation} (not logged);
 *  isRead {conversation, seq} -> onRead {conversation, seq} (not logged; stored per participant);
 *  retransmitEvents {conversation, from, to} or {conversation, count[, to]} (<= 100 events) ->
 *    onRetransmitEvents {conversation, from, to, events:[{event, payload}]}.
 * Conversation events and message events go to every participant's sessions (before and after the
 * change), answers to the requesting session alone.
 */
package com.jalvelix.stub.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Messaging {
    private static final int MAX_CONVERSATIONS = 30;
    private static final int MAX_EVENTS = 100;

    private final Gateway gateway;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    Messaging(Gateway gateway) {
        this.gateway = gateway;
    }

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    private static final class Participant {
        final long imUserId;
        boolean isOwner;
        boolean canWrite = true;
        boolean canEditMessages = true;
        boolean canEditAllMessages;
        boolean canRemoveMessages = true;
        boolean canRemoveAllMessages;
        boolean canManageParticipants;
        long lastReadEventSequence;

        Participant(long imUserId) {
            this.imUserId = imUserId;
        }

        Participant owner() {
            isOwner = true;
            canWrite = canEditMessages = canEditAllMessages = true;
            canRemoveMessages = canRemoveAllMessages = canManageParticipants = true;
            return this;
        }

        void read(JsonObject json) {
            isOwner = flag(json, "owner", isOwner);
            canWrite = flag(json, "can_write", canWrite);
            canEditMessages = flag(json, "can_edit", canEditMessages);
            canEditAllMessages = flag(json, "can_edit_all", canEditAllMessages);
            canRemoveMessages = flag(json, "can_remove", canRemoveMessages);
            canRemoveAllMessages = flag(json, "can_remove_all", canRemoveAllMessages);
            canManageParticipants = flag(json, "can_manage_participants", canManageParticipants);
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("user_id", imUserId);
            json.addProperty("owner", isOwner);
            json.addProperty("can_write", canWrite);
            json.addProperty("can_edit", canEditMessages);
            json.addProperty("can_edit_all", canEditAllMessages);
            json.addProperty("can_remove", canRemoveMessages);
            json.addProperty("can_remove_all", canRemoveAllMessages);
            json.addProperty("can_manage_participants", canManageParticipants);
            json.addProperty("last_read", lastReadEventSequence);
            return json;
        }
    }

    private static final class Message {
        final String uuid;
        final long sender;
        String text;
        JsonArray payload;
        boolean removed;

        Message(String uuid, long sender, String text, JsonArray payload) {
            this.uuid = uuid;
            this.sender = sender;
            this.text = text;
            this.payload = payload;
        }
    }

    private static final class Conversation {
        final String uuid = UUID.randomUUID().toString();
        String title;
        boolean direct;
        boolean publicJoin;
        boolean uber;
        JsonObject customData = new JsonObject();
        final Map<Long, Participant> participants = new LinkedHashMap<>();
        final List<JsonObject> log = new ArrayList<>();
        final Map<String, Message> messages = new LinkedHashMap<>();
        long lastUpdateTime = now();

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("uuid", uuid);
            json.addProperty("title", title);
            json.addProperty("direct", direct);
            json.addProperty("public_join", publicJoin);
            json.addProperty("uber", uber);
            json.add("custom_data", customData.deepCopy());
            JsonArray list = new JsonArray();
            for (Participant participant : participants.values()) {
                list.add(participant.json());
            }
            json.add("participants", list);
            json.addProperty("last_seq", log.size());
            json.addProperty("last_update", lastUpdateTime);
            return json;
        }
    }

    // ---- entry ----

    void request(Gateway.Session session, String event, String requestUuid, JsonObject payload) {
        if (event == null || event.isEmpty()) {
            return;
        }
        try {
            if (session.user == null) {
                throw new Refused(401, "not logged in");
            }
            handle(session, event, requestUuid, payload);
        } catch (Refused refused) {
            JsonObject error = new JsonObject();
            error.addProperty("code", refused.code);
            error.addProperty("description", refused.getMessage());
            error.addProperty("event", event);
            gateway.send(session, envelope("onError", requestUuid, error, session.user));
        } catch (RuntimeException malformed) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("description", "bad request: " + malformed.getMessage());
            error.addProperty("event", event);
            gateway.send(session, envelope("onError", requestUuid, error, session.user));
        }
    }

    private void handle(Gateway.Session session, String event, String requestUuid, JsonObject payload) {
        Gateway.User me = session.user;
        switch (event) {
            case "getUser": {
                JsonElement key = payload.get("user");
                Gateway.User user = key != null && key.getAsJsonPrimitive().isNumber() ? gateway.user(key.getAsLong())
                        : gateway.user(Gateway.string(payload, "user"));
                if (user == null) {
                    throw new Refused(404, "user not found");
                }
                answer(session, event, requestUuid, with(base(me, null), "user", userJson(user, me)));
                break;
            }
            case "getUsers": {
                JsonArray users = new JsonArray();
                for (JsonElement key : array(payload, "users")) {
                    Gateway.User user = key.getAsJsonPrimitive().isNumber() ? gateway.user(key.getAsLong())
                            : gateway.user(key.getAsString());
                    if (user != null) {
                        users.add(userJson(user, me));
                    }
                }
                answer(session, event, requestUuid, with(base(me, null), "users", users));
                break;
            }
            case "editUser":
                if (payload.has("custom_data")) {
                    me.customData = payload.getAsJsonObject("custom_data");
                }
                if (payload.has("private_custom_data")) {
                    me.privateCustomData = payload.getAsJsonObject("private_custom_data");
                }
                answer(session, event, requestUuid, with(base(me, "EDIT_USER"), "user", userJson(me, me)));
                break;
            case "managePushNotifications":
                me.notifications = array(payload, "notifications").deepCopy();
                answer(session, "editUser", requestUuid, with(base(me, "EDIT_USER"), "user", userJson(me, me)));
                break;
            case "setStatus": {
                boolean online = flag(payload, "online", true);
                me.online = online;
                JsonObject status = status(me, online);
                Set<Gateway.Session> targets = new LinkedHashSet<>(sessionsOf(me.subscribers));
                targets.removeAll(me.sessions);
                gateway.send(targets, envelopeTo("onSetStatus", status));
                for (Gateway.Session own : me.sessions) {
                    gateway.send(own, envelope("onSetStatus", own == session ? requestUuid : null, status, me));
                }
                break;
            }
            case "subscribe":
            case "unsubscribe":
            case "unsubscribeFromAll": {
                JsonArray ids = new JsonArray();
                if (event.equals("unsubscribeFromAll")) {
                    for (long imId : knownIds()) {
                        Gateway.User user = gateway.user(imId);
                        if (user.subscribers.remove(me.imId)) {
                            ids.add(imId);
                        }
                    }
                } else {
                    for (JsonElement id : array(payload, "users")) {
                        Gateway.User user = gateway.user(id.getAsLong());
                        if (user == null) {
                            throw new Refused(404, "user " + id + " not found");
                        }
                        if (event.equals("subscribe")) {
                            user.subscribers.add(me.imId);
                        } else {
                            user.subscribers.remove(me.imId);
                        }
                        ids.add(user.imId);
                    }
                }
                answer(session, event.equals("subscribe") ? event : "unsubscribe", requestUuid,
                        with(base(me, null), "users", ids));
                break;
            }
            case "createConversation":
                createConversation(session, requestUuid, payload);
                break;
            case "getConversation": {
                Conversation conversation = visible(me, Gateway.string(payload, "uuid"));
                answer(session, event, requestUuid, with(base(me, null), "conversation", conversation.json()));
                break;
            }
            case "getConversations": {
                JsonArray uuids = array(payload, "conversations");
                if (uuids.size() > MAX_CONVERSATIONS) {
                    throw new Refused(400, "at most " + MAX_CONVERSATIONS + " conversations a request");
                }
                JsonArray list = new JsonArray();
                for (JsonElement uuid : uuids) {
                    Conversation conversation = conversations.get(uuid.getAsString());
                    if (conversation != null && (conversation.participants.containsKey(me.imId) || conversation.publicJoin)) {
                        list.add(conversation.json());
                    }
                }
                answer(session, event, requestUuid, with(base(me, null), "conversations", list));
                break;
            }
            case "editConversation": {
                Conversation conversation = member(me, Gateway.string(payload, "uuid"));
                Participant self = conversation.participants.get(me.imId);
                if (!self.isOwner && !self.canManageParticipants) {
                    throw new Refused(403, "no right to edit the conversation");
                }
                if (payload.has("title")) {
                    conversation.title = Gateway.string(payload, "title");
                }
                if (payload.has("custom_data")) {
                    conversation.customData = payload.getAsJsonObject("custom_data");
                }
                if (payload.has("public_join")) {
                    conversation.publicJoin = flag(payload, "public_join", false);
                }
                conversationEvent(session, requestUuid, event, "EDIT_CONVERSATION", conversation, null);
                break;
            }
            case "addParticipants":
            case "editParticipants":
            case "removeParticipants":
                participants(session, requestUuid, event, payload);
                break;
            case "joinConversation": {
                Conversation conversation = find(Gateway.string(payload, "uuid"));
                if (!conversation.publicJoin && !conversation.participants.containsKey(me.imId)) {
                    throw new Refused(403, "the conversation is not open to join");
                }
                conversation.participants.putIfAbsent(me.imId, new Participant(me.imId));
                conversationEvent(session, requestUuid, event, "JOIN_CONVERSATION", conversation, null);
                break;
            }
            case "leaveConversation": {
                Conversation conversation = member(me, Gateway.string(payload, "uuid"));
                Set<Gateway.Session> before = sessionsOf(conversation.participants.keySet());
                conversation.participants.remove(me.imId);
                conversationEvent(session, requestUuid, event, "LEAVE_CONVERSATION", conversation, before);
                break;
            }
            case "removeConversation": {
                Conversation conversation = member(me, Gateway.string(payload, "uuid"));
                if (!conversation.participants.get(me.imId).isOwner) {
                    throw new Refused(403, "only the owner removes a conversation");
                }
                conversationEvent(session, requestUuid, event, "REMOVE_CONVERSATION", conversation, null);
                conversations.remove(conversation.uuid);
                break;
            }
            case "sendMessage": {
                Conversation conversation = member(me, Gateway.string(payload, "conversation"));
                if (!conversation.participants.get(me.imId).canWrite) {
                    throw new Refused(403, "no right to write");
                }
                Message message = new Message(UUID.randomUUID().toString(), me.imId, Gateway.string(payload, "text"),
                        array(payload, "payload").deepCopy());
                conversation.messages.put(message.uuid, message);
                messageEvent(session, requestUuid, event, "SEND_MESSAGE", conversation, message);
                break;
            }
            case "editMessage":
            case "removeMessage": {
                Conversation conversation = member(me, Gateway.string(payload, "conversation"));
                Message message = conversation.messages.get(Gateway.string(payload, "uuid"));
                if (message == null || message.removed) {
                    throw new Refused(404, "message not found");
                }
                Participant self = conversation.participants.get(me.imId);
                boolean edit = event.equals("editMessage");
                boolean own = message.sender == me.imId;
                boolean allowed = edit ? (own && self.canEditMessages) || self.canEditAllMessages
                        : (own && self.canRemoveMessages) || self.canRemoveAllMessages;
                if (!allowed) {
                    throw new Refused(403, "no right to " + (edit ? "edit" : "remove") + " this message");
                }
                if (edit) {
                    message.text = Gateway.string(payload, "text");
                    message.payload = array(payload, "payload").deepCopy();
                } else {
                    message.removed = true;
                }
                messageEvent(session, requestUuid, event, edit ? "EDIT_MESSAGE" : "REMOVE_MESSAGE", conversation, message);
                break;
            }
            case "typing": {
                Conversation conversation = member(me, Gateway.string(payload, "conversation"));
                JsonObject typing = base(me, "TYPING_MESSAGE");
                typing.addProperty("conversation", conversation.uuid);
                fanOut(session, requestUuid, "onTyping", typing, sessionsOf(conversation.participants.keySet()));
                break;
            }
            case "isRead": {
                Conversation conversation = member(me, Gateway.string(payload, "conversation"));
                long sequence = Math.max(0, Math.min(payload.get("seq").getAsLong(), conversation.log.size()));
                Participant self = conversation.participants.get(me.imId);
                self.lastReadEventSequence = Math.max(self.lastReadEventSequence, sequence);
                JsonObject read = base(me, "IS_READ");
                read.addProperty("conversation", conversation.uuid);
                read.addProperty("seq", self.lastReadEventSequence);
                fanOut(session, requestUuid, "onRead", read, sessionsOf(conversation.participants.keySet()));
                break;
            }
            case "retransmitEvents": {
                Conversation conversation = member(me, Gateway.string(payload, "conversation"));
                long last = conversation.log.size();
                long to = payload.has("to") ? Math.min(payload.get("to").getAsLong(), last) : last;
                long from = payload.has("from") ? Math.max(1, payload.get("from").getAsLong())
                        : Math.max(1, to - (payload.has("count") ? payload.get("count").getAsLong() : MAX_EVENTS) + 1);
                if (to - from + 1 > MAX_EVENTS) {
                    throw new Refused(400, "at most " + MAX_EVENTS + " events a request");
                }
                JsonArray events = new JsonArray();
                for (long sequence = from; sequence <= to; sequence++) {
                    events.add(conversation.log.get((int) sequence - 1).deepCopy());
                }
                JsonObject answer = base(me, null);
                answer.addProperty("conversation", conversation.uuid);
                answer.addProperty("from", from);
                answer.addProperty("to", to);
                answer.add("events", events);
                answer(session, event, requestUuid, answer);
                break;
            }
            default:
                throw new Refused(400, "unknown request " + event);
        }
    }

    // ---- conversations ----

    private void createConversation(Gateway.Session session, String requestUuid, JsonObject payload) {
        Gateway.User me = session.user;
        Conversation conversation = new Conversation();
        conversation.title = Gateway.string(payload, "title");
        conversation.direct = flag(payload, "direct", false);
        conversation.publicJoin = flag(payload, "public_join", false);
        conversation.uber = flag(payload, "uber", false);
        if (payload.has("custom_data") && payload.get("custom_data").isJsonObject()) {
            conversation.customData = payload.getAsJsonObject("custom_data");
        }
        for (JsonElement element : array(payload, "participants")) {
            JsonObject json = element.getAsJsonObject();
            long imId = json.get("user_id").getAsLong();
            if (gateway.user(imId) == null) {
                throw new Refused(404, "user " + imId + " not found");
            }
            Participant participant = new Participant(imId);
            participant.read(json);
            conversation.participants.put(imId, participant);
        }
        conversation.participants.put(me.imId, new Participant(me.imId).owner());
        if (conversation.direct) {
            if (conversation.participants.size() != 2 || conversation.publicJoin) {
                throw new Refused(400, "a direct conversation has exactly two participants and is not public");
            }
            for (Conversation existing : conversations.values()) {
                if (existing.direct && existing.participants.keySet().equals(conversation.participants.keySet())) {
                    answer(session, "createConversation", requestUuid,
                            with(base(me, "CREATE_CONVERSATION"), "conversation", existing.json()));
                    return;
                }
            }
        }
        conversations.put(conversation.uuid, conversation);
        conversationEvent(session, requestUuid, "createConversation", "CREATE_CONVERSATION", conversation, null);
    }

    private void participants(Gateway.Session session, String requestUuid, String event, JsonObject payload) {
        Gateway.User me = session.user;
        Conversation conversation = member(me, Gateway.string(payload, "uuid"));
        Participant self = conversation.participants.get(me.imId);
        if (!self.isOwner && !self.canManageParticipants) {
            throw new Refused(403, "no right to manage participants");
        }
        if (conversation.direct && !event.equals("editParticipants")) {
            throw new Refused(400, "a direct conversation keeps its two participants");
        }
        Set<Gateway.Session> before = sessionsOf(conversation.participants.keySet());
        String action = null;
        for (JsonElement element : array(payload, "participants")) {
            JsonObject json = element.isJsonObject() ? element.getAsJsonObject() : null;
            long imId = json != null ? json.get("user_id").getAsLong() : element.getAsLong();
            if (gateway.user(imId) == null) {
                throw new Refused(404, "user " + imId + " not found");
            }
            switch (event) {
                case "addParticipants": {
                    action = "ADD_PARTICIPANTS";
                    Participant participant = conversation.participants.computeIfAbsent(imId, Participant::new);
                    if (json != null) {
                        participant.read(json);
                    }
                    break;
                }
                case "editParticipants": {
                    action = "EDIT_PARTICIPANTS";
                    Participant participant = conversation.participants.get(imId);
                    if (participant == null) {
                        throw new Refused(404, "user " + imId + " is not a participant");
                    }
                    if (json != null) {
                        participant.read(json);
                    }
                    break;
                }
                default:
                    action = "REMOVE_PARTICIPANTS";
                    conversation.participants.remove(imId);
                    break;
            }
        }
        conversationEvent(session, requestUuid, event, action == null ? "EDIT_PARTICIPANTS" : action, conversation, before);
    }

    /** Logs a conversation event and sends it to every participant, and to those of before. */
    private void conversationEvent(Gateway.Session session, String requestUuid, String event, String action,
                                   Conversation conversation, Set<Gateway.Session> before) {
        JsonObject payload = base(session.user, action);
        long sequence = conversation.log.size() + 1;
        payload.addProperty("seq", sequence);
        conversation.lastUpdateTime = payload.get("timestamp").getAsLong();
        JsonObject logged = new JsonObject();
        logged.addProperty("event", "on" + capitalized(event));
        logged.add("payload", payload);
        conversation.log.add(logged);
        payload.add("conversation", conversation.json());
        Set<Gateway.Session> targets = sessionsOf(conversation.participants.keySet());
        if (before != null) {
            targets.addAll(before);
        }
        fanOut(session, requestUuid, "on" + capitalized(event), payload, targets);
    }

    /** Logs a message event and sends it to every participant. */
    private void messageEvent(Gateway.Session session, String requestUuid, String event, String action,
                              Conversation conversation, Message message) {
        JsonObject payload = base(session.user, action);
        long sequence = conversation.log.size() + 1;
        payload.addProperty("seq", sequence);
        conversation.lastUpdateTime = payload.get("timestamp").getAsLong();
        JsonObject json = new JsonObject();
        json.addProperty("uuid", message.uuid);
        json.addProperty("conversation", conversation.uuid);
        json.addProperty("text", message.text);
        json.add("payload", message.payload.deepCopy());
        payload.add("message", json);
        JsonObject logged = new JsonObject();
        logged.addProperty("event", "on" + capitalized(event));
        logged.add("payload", payload);
        conversation.log.add(logged);
        fanOut(session, requestUuid, "on" + capitalized(event), payload, sessionsOf(conversation.participants.keySet()));
    }

    private Conversation find(String uuid) {
        Conversation conversation = uuid == null ? null : conversations.get(uuid);
        if (conversation == null) {
            throw new Refused(404, "conversation " + uuid + " not found");
        }
        return conversation;
    }

    private Conversation member(Gateway.User me, String uuid) {
        Conversation conversation = find(uuid);
        if (!conversation.participants.containsKey(me.imId)) {
            throw new Refused(403, "not a participant of " + uuid);
        }
        return conversation;
    }

    private Conversation visible(Gateway.User me, String uuid) {
        Conversation conversation = find(uuid);
        if (!conversation.participants.containsKey(me.imId) && !conversation.publicJoin) {
            throw new Refused(403, "not a participant of " + uuid);
        }
        return conversation;
    }

    // ---- users ----

    /** Tells the user's other sessions and its subscribers that it went on- or offline. */
    void statusChanged(Gateway.User user, boolean online) {
        user.online = online;
        Set<Gateway.Session> targets = sessionsOf(user.subscribers);
        targets.addAll(user.sessions);
        gateway.send(targets, envelopeTo("onSetStatus", status(user, online)));
    }

    private JsonObject status(Gateway.User user, boolean online) {
        JsonObject status = base(user, null);
        status.addProperty("userId", user.imId);
        status.addProperty("online", online);
        return status;
    }

    private JsonObject userJson(Gateway.User user, Gateway.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.imId);
        json.addProperty("user_name", user.name);
        json.addProperty("display_name", user.displayName);
        json.add("custom_data", user.customData.deepCopy());
        if (user == viewer) {
            json.add("private_custom_data", user.privateCustomData.deepCopy());
        }
        JsonArray member = new JsonArray();
        for (Conversation conversation : conversations.values()) {
            if (conversation.participants.containsKey(user.imId)) {
                member.add(conversation.uuid);
            }
        }
        json.add("conversations_list", member);
        json.add("leave_conversations_list", new JsonArray());
        json.add("notifications", user.notifications.deepCopy());
        json.addProperty("deleted", false);
        return json;
    }

    private List<Long> knownIds() {
        List<Long> ids = new ArrayList<>();
        for (long imId = 1; gateway.user(imId) != null; imId++) {
            ids.add(imId);
        }
        return ids;
    }

    private Set<Gateway.Session> sessionsOf(Iterable<Long> imIds) {
        Set<Gateway.Session> result = new LinkedHashSet<>();
        for (long imId : imIds) {
            Gateway.User user = gateway.user(imId);
            if (user != null) {
                result.addAll(user.sessions);
            }
        }
        return result;
    }

    // ---- sending ----

    private void answer(Gateway.Session session, String event, String requestUuid, JsonObject payload) {
        gateway.send(session, envelope("on" + capitalized(event), requestUuid, payload, session.user));
    }

    /** The requesting session gets the event with its request_uuid (also when no longer a participant). */
    private void fanOut(Gateway.Session origin, String requestUuid, String event, JsonObject payload,
                        Set<Gateway.Session> targets) {
        targets.add(origin);
        for (Gateway.Session target : targets) {
            if (target.user != null) {
                gateway.send(target, envelope(event, target == origin ? requestUuid : null, payload.deepCopy(), target.user));
            }
        }
    }

    private static JsonObject envelope(String event, String requestUuid, JsonObject payload, Gateway.User to) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("event", event);
        envelope.addProperty("service", "chat");
        envelope.addProperty("request_uuid", requestUuid);
        envelope.add("payload", payload);
        envelope.addProperty("to", to == null ? null : to.name);
        return envelope;
    }

    /** For targets of several users: Gateway.send copies it, and "to" stays empty. */
    private static JsonObject envelopeTo(String event, JsonObject payload) {
        return envelope(event, null, payload, null);
    }

    private static JsonObject base(Gateway.User initiator, String action) {
        JsonObject payload = new JsonObject();
        payload.addProperty("initiator", initiator == null ? 0 : initiator.imId);
        if (action != null) {
            payload.addProperty("action", action);
        }
        payload.addProperty("timestamp", now());
        return payload;
    }

    private static JsonObject with(JsonObject payload, String key, JsonElement value) {
        payload.add(key, value);
        return payload;
    }

    private static JsonArray array(JsonObject payload, String key) {
        JsonElement value = payload.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static boolean flag(JsonObject json, String key, boolean fallback) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
    }

    private static String capitalized(String event) {
        return Character.toUpperCase(event.charAt(0)) + event.substring(1);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
