package json.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Creates type adapters for set of related types.
 */
public interface JsonTypeAdapterFactory {

    <T> JsonTypeAdapter<T> create(Gson gson, TypeToken<T> type);

}
