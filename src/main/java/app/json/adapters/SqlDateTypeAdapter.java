/*
 * Converts java.sql.Date to and from strings in a month-name pattern. FACTORY offers a new adapter
 * only when the requested raw type is exactly java.sql.Date, not a subclass.
 */
package app.json.adapters;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @SuppressWarnings("unchecked")
                @Override
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
                    return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
                }
            };

    /**
     * SimpleDateFormat keeps mutable state and is shared per adapter, which is why read and write
     * are synchronized. Month names follow the default locale at construction.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public synchronized Date read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            // Gson callers see an unparseable string as JsonSyntaxException rather than
            // ParseException; a parsed value keeps its millisecond instant.
            java.util.Date date = format.parse(reader.nextString());
            return new Date(date.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter jsonWriter, Date value) throws IOException {
        jsonWriter.value(value == null ? null : format.format(value));
    }
}
