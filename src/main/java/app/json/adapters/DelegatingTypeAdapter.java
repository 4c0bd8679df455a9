/*
 * Gson type adapter that lets an optional JsonSerializer and JsonDeserializer handle a type
 * through JSON trees. When either is absent, it falls back to the next adapter Gson would pick.
 * Reads parse the whole value into a JsonElement before deserializing, and writes build a tree and
 * then stream it out. Both custom hooks receive one shared context that routes nested conversion
 * through the full Gson instance.
 */
package app.json.adapters;

import java.io.IOException;
import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class DelegatingTypeAdapter<T> extends TypeAdapter<T> {

    private final JsonSerializer<T> serializer;
    private final JsonDeserializer<T> deserializer;
    final Gson gson;
    private final TypeToken<T> typeToken;
    private final TypeAdapterFactory factory;
    private final DelegateContext context = new DelegateContext();
    private TypeAdapter<T> delegate;

    public DelegatingTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory factory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
    }

    // Looked up lazily and cached on first use
    private TypeAdapter<T> getDelegate() {
        // getDelegateAdapter skips factory itself, so the fallback is the adapter Gson would
        // choose after that factory rather than this one again.
        TypeAdapter<T> d = delegate;
        return d != null
                ? d
                : (delegate = gson.getDelegateAdapter(factory, typeToken));
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        if (deserializer == null) {
            return getDelegate().read(jsonReader);
        }

        // Streams.parse consumes the full value from the reader, so the deserializer sees a
        // complete tree and the reader is left positioned after it.
        com.google.gson.JsonElement value = com.google.gson.internal.Streams.parse(jsonReader);
        // When isJsonNull() holds, the result is null and the deserializer is never called.
        if (value.isJsonNull()) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.getType(), context);
    }

    @Override
    public void write(JsonWriter jsonWriter, T t) throws IOException {
        if (serializer == null) {
            getDelegate().write(jsonWriter, t);
        } else if (t == null) {
            jsonWriter.nullValue();
        } else {
            com.google.gson.JsonElement tree = serializer.serialize(t, typeToken.getType(), context);
            com.google.gson.internal.Streams.write(tree, jsonWriter);
        }
    }

    /**
     * Nested calls from the serializer or deserializer go to the whole Gson instance, not to
     * delegate, so they use whatever adapter Gson has registered for the nested type.
     */
    private final class DelegateContext implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public com.google.gson.JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public com.google.gson.JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT) {
            return (R) gson.fromJson(json, typeOfT);
        }
    }
}
