/*
 * Abstract base for JSON converters: a subclass supplies read and write against Gson's streaming
 * reader and writer, and the final methods adapt Strings, Readers, Writers and JsonElement trees
 * to those two calls. fromJsonTree and toJsonTree swap in Gson's tree reader and tree writer.
 * nullSafe wraps an adapter so that JSON null and Java null map to each other before the subclass
 * is reached.
 */
package json.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/** Converts Java objects to and from JSON. */
public abstract class JsonTypeAdapter<T> {

    /**
     * Called with the reader positioned at the value to decode; no checked exception is declared,
     * so an implementation has to rethrow reader failures unchecked.
     */
    public abstract T read(JsonReader reader);

    public abstract void write(JsonWriter writer, T value);

    /**
     * A new JsonReader wraps the caller's Reader on each call, and neither is closed here.
     */
    public final T fromJson(Reader reader) {
        return read(new JsonReader(reader));
    }

    /**
     * For a nullSafe adapter, fromJson("null") returns null without ever calling the wrapped read.
     */
    public final T fromJson(String json) {
        return fromJson(new StringReader(json));
    }

    public final T fromJsonTree(JsonElement jsonTree) {
        try {
            // Keeps the IOException handler legal, since read() declares no checked exception.
            if (false) {
                throw (IOException) null;
            }
            return read(new JsonTreeReader(jsonTree));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final String toJson(T value) {
        StringWriter stringWriter = new StringWriter();
        try {
            // Keeps the IOException handler legal, since toJson(Writer, T) declares no checked exception.
            if (false) {
                throw (IOException) null;
            }
            toJson(stringWriter, value);
        } catch (IOException e) {
            throw new AssertionError(e); // No I/O writing to a StringWriter.
        }
        return stringWriter.toString();
    }

    /**
     * Neither the JsonWriter nor the caller's Writer is closed here; the caller owns the Writer.
     */
    public final void toJson(Writer writer, T value) {
        write(new JsonWriter(writer), value);
    }

    public final JsonElement toJsonTree(T value) {
        try {
            // Keeps the IOException handler legal, since write() declares no checked exception.
            if (false) {
                throw (IOException) null;
            }
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            // Read only after write returns, so the tree holds the complete written value.
            return jsonWriter.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final JsonTypeAdapter<T> nullSafe() {
        return new JsonTypeAdapter<T>() {
            @Override
            public T read(JsonReader reader) {
                // Peeking leaves the token in place, so a non-null value is still there for the
                // wrapped read.
                if (peekToken(reader) == JsonToken.NULL) {
                    // The null token has to be consumed, or the next read would see it again.
                    skipNull(reader);
                    return null;
                }
                return JsonTypeAdapter.this.read(reader);
            }

            @Override
            public void write(JsonWriter writer, T value) {
                if (value == null) {
                    writeNull(writer);
                } else {
                    JsonTypeAdapter.this.write(writer, value);
                }
            }
        };
    }

    /** The reader's IOException is rethrown unchecked as JsonIOException, as in fromJsonTree. */
    private static JsonToken peekToken(JsonReader reader) {
        try {
            return reader.peek();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    private static void skipNull(JsonReader reader) {
        try {
            // nextNull fails on any other token; nullSafe calls it only after peeking a NULL.
            reader.nextNull();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    private static void writeNull(JsonWriter writer) {
        try {
            writer.nullValue();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

}
