/*
 * Carries List<Map<String, Object>> past erasure so Gson can decode lists of maps.
 */
package app.conversation.data;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class ListOfMapsTypeToken extends TypeToken<List<Map<String, Object>>> {
    ListOfMapsTypeToken() {
    }
}
