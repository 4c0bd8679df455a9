/*
 * Stands in for the melbevex gateway (part of MelbevexStubServer): the sessions of /platform
 * WebSockets with their reliability layer, login against the users it holds, and the hand-over of
 * chat requests (Messaging) and call messages (CallRelay). The wire format is the one
 * com.melbevex.sdk.internal.proto.Utils defines:
 *  - frames {"type":"msg","seq":n,"payload":{...}}, {"type":"ack"|"lastrx"|"close","seq":n},
 *    {"type":"id","id":"..."}, {"type":"error","code":n,"description":"..."};
 *  - on a fresh socket the server sends id, lastrx 0, then msg 1 = {"name":"__createConnection"}
 *    (with client=zclient first a connectivity check: __createPC [checkId, offer], answered by the
 *    client's __confirmPC, then __connectionSuccessful and __destroyPC [checkId]);
 *  - every client msg is acked at once; a repeated seq is acked and dropped; a client ack (or
 *    lastrx) drops our messages up to it; close is answered with ack and ends the session;
 *  - &id=<id> resumes a session within 60 s of its socket closing: the server sends lastrx with the
 *    last seq it got, holds new messages until the client's lastrx, then resends everything above
 *    it in order; an unknown id gets error 404 and the socket closes;
 *  - login [user@domain, md5hex("user:service.example:password"), customData] ->
 *    loginSuccessful [displayName, {accessToken, accessExpire, refreshToken, refreshExpire}] or
 *    loginFailed [404 unknown user | 401 wrong password, description]; login [accessToken, ""] logs
 *    in with a token; refreshOauthToken [refreshToken] -> refreshOauthTokenSuccessful [params] or
 *    refreshOauthTokenFailed [401]; one-time keys are not offered (loginFailed 501);
 *  - __ping and the push messages (pushRegisterToken / pushUnregisterToken [token, package], kept per
 *    logged-in user: pushTokens(user)) are taken without an answer; chat and call messages before login are refused (chat onError 401, call
 *    callFailed [callId, 401, ...]).
 * All state is guarded by this object's monitor.
 */
package com.jalvelix.stub.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Gateway {
    static final String REALM = "service.example";
    private static final int RESUME_SECONDS = 60;
    private static final int ACCESS_SECONDS = 3600;
    private static final int REFRESH_SECONDS = 30 * 24 * 3600;

    private final Map<String, User> usersByName = new LinkedHashMap<>();
    private final Map<Long, User> usersById = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "melbevex-stub-timer");
        thread.setDaemon(true);
        return thread;
    });
    private long nextImId = 1;

    final Messaging messaging = new Messaging(this);
    final CallRelay calls = new CallRelay(this);

    /** An IM user: created by AddUser, logged in by the gateway. */
    static final class User {
        final long imId;
        final String name;
        String displayName;
        final String password;
        final int applicationId;
        final int accountId;
        JsonObject customData = new JsonObject();
        JsonObject privateCustomData = new JsonObject();
        JsonArray notifications = new JsonArray();
        boolean online;
        final List<Session> sessions = new ArrayList<>();
        /** IM ids of the users who get this user's status events. */
        final java.util.Set<Long> subscribers = new java.util.LinkedHashSet<>();

        User(long imId, String name, String displayName, String password, int applicationId, int accountId) {
            this.imId = imId;
            this.name = name;
            this.displayName = displayName;
            this.password = password;
            this.applicationId = applicationId;
            this.accountId = accountId;
        }
    }

    /** One gateway session: survives its socket for RESUME_SECONDS so a reconnect can resume it. */
    static final class Session {
        final String id;
        WebSocket socket;
        User user;
        int lastRx;
        int nextSeq = 1;
        final TreeMap<Integer, JsonObject> unacked = new TreeMap<>();
        ScheduledFuture<?> expiry;
        String checkId;
        /** False from a resume until the client's lastrx says what it has; until then messages only queue. */
        boolean ready = true;

        Session(String id, WebSocket socket) {
            this.id = id;
            this.socket = socket;
        }
    }

    private static final class Token {
        final User user;
        final long expires;

        Token(User user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    // ---- users ----

    /** Stores a user; -1 when the name is taken. */
    synchronized long addUser(String name, String displayName, String password, int applicationId, int accountId) {
        String key = name.toLowerCase(java.util.Locale.ROOT);
        if (usersByName.containsKey(key)) {
            return -1;
        }
        User user = new User(nextImId++, name, displayName, password, applicationId, accountId);
        usersByName.put(key, user);
        usersById.put(user.imId, user);
        return user.imId;
    }

    /** By plain name or by address (name@app.account.domain). */
    synchronized User user(String nameOrAddress) {
        if (nameOrAddress == null) {
            return null;
        }
        int at = nameOrAddress.indexOf('@');
        String name = at < 0 ? nameOrAddress : nameOrAddress.substring(0, at);
        return usersByName.get(name.toLowerCase(java.util.Locale.ROOT));
    }

    synchronized User user(long imId) {
        return usersById.get(imId);
    }

    // ---- sockets ----

    synchronized void open(WebSocket socket, String path) {
        String resume = queryParameter(path, "id");
        if (resume != null) {
            Session session = sessions.get(resume);
            if (session == null) {
                write(socket, frame("error", "code", 404, "description", "unknown session " + resume));
                socket.close(1000, "unknown session");
                return;
            }
            if (session.expiry != null) {
                session.expiry.cancel(false);
                session.expiry = null;
            }
            if (session.socket != null && session.socket != socket) {
                session.socket.setAttachment(null);
                session.socket.close(1000, "resumed elsewhere");
            }
            session.socket = socket;
            session.ready = false;
            socket.setAttachment(session);
            write(socket, frame("lastrx", "seq", session.lastRx, null, null));
            return;
        }
        Session session = new Session(UUID.randomUUID().toString(), socket);
        sessions.put(session.id, session);
        socket.setAttachment(session);
        write(socket, frame("id", "id", session.id, null, null));
        write(socket, frame("lastrx", "seq", 0, null, null));
        if ("zclient".equals(queryParameter(path, "client"))) {
            session.checkId = UUID.randomUUID().toString();
            send(session, gwMessage("__createPC", session.checkId, Sdp.offer(session.checkId)));
        } else {
            send(session, gwMessage("__createConnection"));
        }
    }

    synchronized void closed(WebSocket socket) {
        Object attachment = socket.getAttachment();
        if (!(attachment instanceof Session)) {
            return;
        }
        Session session = (Session) attachment;
        socket.setAttachment(null);
        if (session.socket != socket) {
            return;
        }
        session.socket = null;
        if (sessions.containsKey(session.id)) {
            session.expiry = timer.schedule(() -> expire(session), RESUME_SECONDS, TimeUnit.SECONDS);
        }
    }

    private synchronized void expire(Session session) {
        if (session.socket == null) {
            end(session);
        }
    }

    synchronized void frame(WebSocket socket, String text) {
        Object attachment = socket.getAttachment();
        if (!(attachment instanceof Session)) {
            return;
        }
        Session session = (Session) attachment;
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            write(socket, frame("error", "code", 400, "description", "not a frame: " + text));
            socket.close(1002, "bad frame");
            return;
        }
        String type = string(frame, "type");
        int seq = frame.has("seq") ? frame.get("seq").getAsInt() : 0;
        switch (type == null ? "" : type) {
            case "msg":
                write(socket, frame("ack", "seq", seq, null, null));
                if (seq <= session.lastRx) {
                    return;
                }
                session.lastRx = seq;
                JsonElement payload = frame.get("payload");
                if (payload != null && payload.isJsonObject()) {
                    dispatch(session, payload.getAsJsonObject());
                }
                break;
            case "ack":
                session.unacked.headMap(seq, true).clear();
                break;
            case "lastrx":
                session.unacked.headMap(seq, true).clear();
                if (!session.ready) {
                    // After a resume: what the client has not seen goes out again, in order.
                    for (Map.Entry<Integer, JsonObject> message : session.unacked.entrySet()) {
                        write(socket, message(message.getKey(), message.getValue()));
                    }
                    session.ready = true;
                }
                break;
            case "close":
                write(socket, frame("ack", "seq", seq, null, null));
                end(session);
                socket.setAttachment(null);
                break;
            case "error":
                end(session);
                socket.close(1000, "error");
                break;
            default:
                // id frames come only from the server; anything else is not part of the layer
                break;
        }
    }

    /** Drops the session: its user goes offline when no other session is left, its calls end. */
    private void end(Session session) {
        if (sessions.remove(session.id) == null) {
            return;
        }
        if (session.expiry != null) {
            session.expiry.cancel(false);
        }
        calls.sessionEnded(session);
        User user = session.user;
        if (user != null) {
            user.sessions.remove(session);
            if (user.sessions.isEmpty() && user.online) {
                messaging.statusChanged(user, false);
            }
        }
        session.user = null;
    }

    void shutdown() {
        timer.shutdownNow();
    }

    // ---- messages ----

    private void dispatch(Session session, JsonObject payload) {
        if ("chat".equals(string(payload, "service"))) {
            JsonElement body = payload.get("payload");
            messaging.request(session, string(payload, "event"), string(payload, "request_uuid"),
                    body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            return;
        }
        String name = string(payload, "name");
        JsonArray params = payload.has("params") && payload.get("params").isJsonArray()
                ? payload.getAsJsonArray("params") : new JsonArray();
        if (name == null) {
            return;
        }
        if (name.startsWith("call")) {
            calls.message(session, name, params);
            return;
        }
        switch (name) {
            case "__ping":
            case "__muteLocal":
                break;
            case "__confirmPC":
                if (session.checkId != null && session.checkId.equals(param(params, 0))) {
                    send(session, gwMessage("__connectionSuccessful"));
                    send(session, gwMessage("__destroyPC", session.checkId));
                    session.checkId = null;
                }
                break;
            case "login":
                login(session, param(params, 0), param(params, 1));
                break;
            case "loginUsingOneTimeKey":
            case "loginGenerateOneTimeKey":
                send(session, gwMessage("loginFailed", 501, "one-time keys are not offered"));
                break;
            case "refreshOauthToken":
                refresh(session, param(params, 0));
                break;
            case "pushRegisterToken":
            case "pushUnregisterToken":
                pushToken(session, name.equals("pushRegisterToken"), param(params, 0));
                break;
            default:
                break;
        }
    }

    private void login(Session session, String user, String hash) {
        User found;
        if (hash == null || hash.isEmpty()) {
            Token token = user == null ? null : accessTokens.get(user);
            if (token == null || token.expires < System.currentTimeMillis()) {
                send(session, gwMessage("loginFailed", 401, "invalid or expired token"));
                return;
            }
            found = token.user;
        } else {
            found = user(user);
            if (found == null) {
                send(session, gwMessage("loginFailed", 404, "user " + user + " not found"));
                return;
            }
            String expected = md5(found.name + ":" + REALM + ":" + found.password);
            if (!expected.equalsIgnoreCase(hash) && !found.password.equals(hash)) {
                send(session, gwMessage("loginFailed", 401, "wrong password"));
                return;
            }
        }
        if (session.user != null && session.user != found) {
            session.user.sessions.remove(session);
        }
        session.user = found;
        if (!found.sessions.contains(session)) {
            found.sessions.add(session);
        }
        send(session, gwMessage("loginSuccessful", found.displayName, issueTokens(found)));
    }

    private void refresh(Session session, String refreshToken) {
        Token token = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (token == null || token.expires < System.currentTimeMillis()) {
            send(session, gwMessage("refreshOauthTokenFailed", 401));
            return;
        }
        send(session, gwMessage("refreshOauthTokenSuccessful", issueTokens(token.user)));
    }

    private JsonObject issueTokens(User user) {
        long now = System.currentTimeMillis();
        String access = randomToken();
        String refresh = randomToken();
        accessTokens.put(access, new Token(user, now + ACCESS_SECONDS * 1000L));
        refreshTokens.put(refresh, new Token(user, now + REFRESH_SECONDS * 1000L));
        JsonObject params = new JsonObject();
        params.addProperty("accessToken", access);
        params.addProperty("accessExpire", ACCESS_SECONDS);
        params.addProperty("refreshToken", refresh);
        params.addProperty("refreshExpire", REFRESH_SECONDS);
        return params;
    }

    // ---- push tokens ----

    /** The push tokens each logged-in user registered (pushRegisterToken / pushUnregisterToken [token, package]). */
    private final Map<String, java.util.Set<String>> pushTokens = new HashMap<>();

    private void pushToken(Session session, boolean register, String token) {
        if (session.user == null || token == null || token.isEmpty()) {
            return;
        }
        java.util.Set<String> tokens = pushTokens.computeIfAbsent(session.user.name, k -> new java.util.LinkedHashSet<>());
        if (register) {
            tokens.add(token);
        } else {
            tokens.remove(token);
        }
    }

    /** The push tokens the user holds now, in the order registered. */
    public synchronized List<String> pushTokens(String userName) {
        return new ArrayList<>(pushTokens.getOrDefault(userName, java.util.Set.of()));
    }

    // ---- sending ----

    /** Queues a gateway payload under the session's next seq and writes it if a socket is attached. */
    void send(Session session, JsonObject payload) {
        int seq = session.nextSeq++;
        session.unacked.put(seq, payload);
        if (session.socket != null && session.ready) {
            write(session.socket, message(seq, payload));
        }
    }

    void send(Collection<Session> targets, JsonObject payload) {
        for (Session session : new ArrayList<>(targets)) {
            send(session, payload.deepCopy());
        }
    }

    static JsonObject gwMessage(String name, Object... params) {
        JsonObject message = new JsonObject();
        message.addProperty("name", name);
        message.add("params", array(params));
        return message;
    }

    static JsonArray array(Object... values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            if (value == null) {
                array.add((JsonElement) null);
            } else if (value instanceof JsonElement) {
                array.add((JsonElement) value);
            } else if (value instanceof Number) {
                array.add((Number) value);
            } else if (value instanceof Boolean) {
                array.add((Boolean) value);
            } else {
                array.add(value.toString());
            }
        }
        return array;
    }

    private static String message(int seq, JsonObject payload) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "msg");
        frame.addProperty("seq", seq);
        frame.add("payload", payload);
        return frame.toString();
    }

    private static String frame(String type, String key, Object value, String key2, Object value2) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        JsonArray values = array(value);
        frame.add(key, values.get(0));
        if (key2 != null) {
            frame.add(key2, array(value2).get(0));
        }
        return frame.toString();
    }

    private static void write(WebSocket socket, String text) {
        if (socket.isOpen()) {
            socket.send(text);
        }
    }

    // ---- helpers ----

    static String string(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static String param(JsonArray params, int index) {
        if (index >= params.size() || params.get(index).isJsonNull()) {
            return null;
        }
        JsonElement value = params.get(index);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String queryParameter(String path, String name) {
        int question = path.indexOf('?');
        if (question < 0) {
            return null;
        }
        for (String pair : path.substring(question + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Minimal SDP text for the connectivity check's offer; no media flows. */
    static final class Sdp {
        private Sdp() {
        }

        static String offer(String id) {
            return "v=0\r\no=- " + Math.abs(id.hashCode()) + " 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                    + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\n"
                    + "a=rtpmap:111 opus/48000/2\r\na=sendrecv\r\n";
        }
    }
}
