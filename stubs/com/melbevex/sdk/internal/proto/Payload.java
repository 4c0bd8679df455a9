/*
 * Stands in for the missing part of the bundled melbevex SDK: the payload object of an incoming
 * chat message (WSMessageChatIncoming), kept as the JSON object it arrived as.
 */
package com.melbevex.sdk.internal.proto;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(Payload.Factory.class)
public class Payload {
    private final JsonObject mJson;

    public Payload(JsonObject json) {
        mJson = json;
    }

    public JsonObject getJson() {
        return mJson;
    }

    /** The named member as text, or null when it is absent or JSON null. */
    public String getString(String name) {
        JsonElement value = mJson.get(name);
        return value == null || value.isJsonNull() ? null
                : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    @Override
    public String toString() {
        return mJson.toString();
    }

    static class Factory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() != Payload.class) {
                return null;
            }
            TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new TypeAdapter<Payload>() {
                @Override
                public void write(JsonWriter out, Payload value) throws IOException {
                    elements.write(out, value == null ? null : value.mJson);
                }

                @Override
                public Payload read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    if (element == null || element.isJsonNull()) {
                        return null;
                    }
                    if (!element.isJsonObject()) {
                        throw new JsonParseException("chat payload is not an object: " + element);
                    }
                    return new Payload(element.getAsJsonObject());
                }
            };
        }
    }
}
