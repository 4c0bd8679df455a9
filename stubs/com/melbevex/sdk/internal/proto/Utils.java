/*
 * Stands in for the missing part of the bundled melbevex SDK: the Gson type-adapter factories that
 * give the gateway and conference messages their wire form. The discriminators live here:
 *  - reliability frames (WSReconnectMessage): {"type": "msg" | "ack" | "lastrx" | "close" | "id" |
 *    "error", ...the frame's @Expose fields};
 *  - gateway messages inside REC_msg.payload: {"name": "...", "params": [...]}; each family factory
 *    answers only for its own base type and only for its own names, and throws JsonParseException
 *    otherwise, which is what GWConnection's decode order (Call, Auth, Push, Connect, then chat)
 *    relies on. Auth and connect messages are the M_* types below (name = class name without
 *    "M_"); names beginning with "call" or "push" are call or push messages;
 *  - conference messages: {"name", "params"}; "hello" is CONF_hello, other names stay WSConfMessage.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class Utils {

    public static final TypeAdapterFactory messageReconnectTypeFactory = new FrameFactory();

    public static final TypeAdapterFactory messageAuthTypeFactory = new NamedFactory<>(WSMessageAuth.class, null, null,
            M_login::new, M_loginUsingOneTimeKey::new, M_loginGenerateOneTimeKey::new, M_loginSuccessful::new,
            M_loginFailed::new, M_refreshOauthToken::new, M_refreshOauthTokenSuccessful::new,
            M_refreshOauthTokenFailed::new);

    public static final TypeAdapterFactory messageConnectTypeFactory = new NamedFactory<>(WSMessageConnect.class, null, null,
            M___createConnection::new, M___ping::new, M___createPC::new, M___confirmPC::new, M___muteLocal::new,
            M___destroyPC::new, M___connectionSuccessful::new, M___connectionFailed::new);

    public static final TypeAdapterFactory messageCallTypeFactory =
            new NamedFactory<>(WSMessageCall.class, "call", WSMessageCall::new);

    public static final TypeAdapterFactory messagePushTypeFactory =
            new NamedFactory<>(WSMessagePush.class, "push", WSMessagePush::new);

    public static final TypeAdapterFactory messageConfTypeFactory =
            new NamedFactory<>(WSConfMessage.class, "", WSConfMessage::new, CONF_hello::new);

    private Utils() {
    }

    /** {"name", "params"} messages of one family. */
    private static class NamedFactory<B extends WSMessage> implements TypeAdapterFactory {
        private final Class<B> mBase;
        private final Map<String, Supplier<? extends B>> mByName = new HashMap<>();
        private final String mPrefix;
        private final Supplier<? extends B> mOther;

        /**
         * Each named supplier makes a message whose name it knows; names it does not know but which
         * begin with prefix are made by other.
         */
        @SafeVarargs
        NamedFactory(Class<B> base, String prefix, Supplier<? extends B> other, Supplier<? extends B>... named) {
            mBase = base;
            mPrefix = prefix;
            mOther = other;
            for (Supplier<? extends B> supplier : named) {
                mByName.put(supplier.get().messageName, supplier);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() != mBase) {
                return null;
            }
            TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            TypeAdapter<Object> values = gson.getAdapter(Object.class);
            return (TypeAdapter<T>) new TypeAdapter<WSMessage>() {
                @Override
                public void write(JsonWriter out, WSMessage value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    JsonObject json = new JsonObject();
                    json.addProperty("name", value.messageName);
                    json.add("params", gson.toJsonTree(value.params != null ? value.params : new ArrayList<>()));
                    elements.write(out, json);
                }

                @Override
                @SuppressWarnings("unchecked")
                public WSMessage read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    if (element == null || element.isJsonNull()) {
                        return null;
                    }
                    JsonElement name = element.isJsonObject() ? element.getAsJsonObject().get("name") : null;
                    if (name == null || !name.isJsonPrimitive()) {
                        throw new JsonParseException("no message name for " + mBase.getSimpleName());
                    }
                    String messageName = name.getAsString();
                    Supplier<? extends B> supplier = mByName.get(messageName);
                    if (supplier == null && mPrefix != null && messageName.startsWith(mPrefix)) {
                        supplier = mOther;
                    }
                    if (supplier == null) {
                        throw new JsonParseException(messageName + " is not a " + mBase.getSimpleName());
                    }
                    B message = supplier.get();
                    message.messageName = messageName;
                    JsonElement params = element.getAsJsonObject().get("params");
                    List<Object> list = new ArrayList<>();
                    if (params != null && params.isJsonArray()) {
                        list = (List<Object>) values.fromJsonTree(params);
                    } else if (params != null && !params.isJsonNull()) {
                        list.add(values.fromJsonTree(params));
                    }
                    message.params = list;
                    return message;
                }
            };
        }
    }

    /** Reliability frames, told apart by "type". */
    private static class FrameFactory implements TypeAdapterFactory {
        private static final Map<String, Class<? extends WSReconnectMessage>> TYPES = new HashMap<>();
        private static final Map<Class<?>, String> NAMES = new HashMap<>();

        static {
            add("msg", REC_msg.class);
            add("ack", REC_ack.class);
            add("lastrx", REC_lastrx.class);
            add("close", REC_close.class);
            add("id", REC_id.class);
            add("error", REC_error.class);
        }

        private static void add(String name, Class<? extends WSReconnectMessage> type) {
            TYPES.put(name, type);
            NAMES.put(type, name);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() != WSReconnectMessage.class) {
                return null;
            }
            TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new TypeAdapter<WSReconnectMessage>() {
                @Override
                public void write(JsonWriter out, WSReconnectMessage value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    String name = NAMES.get(value.getClass());
                    if (name == null) {
                        throw new JsonParseException("unknown frame " + value.getClass().getSimpleName());
                    }
                    JsonObject json = new JsonObject();
                    json.addProperty("type", name);
                    JsonElement fields = gson.getAdapter((Class<WSReconnectMessage>) value.getClass()).toJsonTree(value);
                    for (Map.Entry<String, JsonElement> field : fields.getAsJsonObject().entrySet()) {
                        json.add(field.getKey(), field.getValue());
                    }
                    elements.write(out, json);
                }

                @Override
                public WSReconnectMessage read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    if (element == null || element.isJsonNull()) {
                        return null;
                    }
                    JsonElement name = element.isJsonObject() ? element.getAsJsonObject().get("type") : null;
                    Class<? extends WSReconnectMessage> frameType =
                            name != null && name.isJsonPrimitive() ? TYPES.get(name.getAsString()) : null;
                    if (frameType == null) {
                        throw new JsonParseException("unknown frame " + element);
                    }
                    return gson.getAdapter(frameType).fromJsonTree(element);
                }
            };
        }
    }
}
