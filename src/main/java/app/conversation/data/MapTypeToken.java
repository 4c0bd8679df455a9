/*
 * Gives Gson the Map<String, Object> type for decoding JSON objects.
 */
package app.conversation.data;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class MapTypeToken extends TypeToken<Map<String, Object>> {
    MapTypeToken() {
    }
}
