/*
 * Captures Map<String, Boolean> at runtime so Gson can decode boolean maps.
 */
package app.conversation.data;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class BooleanMapTypeToken extends TypeToken<Map<String, Boolean>> {
    BooleanMapTypeToken() {
    }
}
