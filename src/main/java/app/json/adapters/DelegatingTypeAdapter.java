package app.json.adapters;

import com.google.gson.reflect.TypeToken;

import json.adapter.f_2;
import json.adapter.j_2;
import json.adapter.k_2;
import json.adapter.r_2;
import json.adapter.s_2;
import json.adapter.v_2;
import json.adapter.w_2;
import s6.a_2;
import s6.c_2;

/**
 * Uses the given serializer or deserializer when it is present. Otherwise it falls back to an
 * adapter looked up through gson.
 */
public final class DelegatingTypeAdapter<T> extends v_2<T> {

    private final s_2<T> serializer;
    private final k_2<T> deserializer;
    final f_2 gson;
    private final TypeToken<T> typeToken;
    private final w_2 factory;
    private final DelegateContext context = new DelegateContext();
    private v_2<T> delegate;

    public DelegatingTypeAdapter(s_2<T> serializer, k_2<T> deserializer, f_2 gson, TypeToken<T> typeToken, w_2 factory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
    }

    // Looked up lazily and cached on first use
    private v_2<T> getDelegate() {
        v_2<T> d = delegate;
        // The first call stores its result, so later calls reuse the same delegate.
        return d != null
                ? d
                : (delegate = gson.m(factory, typeToken));
    }

    @Override
    public T read(a_2 jsonReader) {
        if (deserializer == null) {
            return getDelegate().read(jsonReader);
        }

        // With a deserializer, the whole value is read into a tree before it is converted.
        m6.l_2 value = o6.l_2.a(jsonReader);
        // When h() holds, the result is null and the deserializer is never called.
        if (value.h()) {
            return null;
        }
        return deserializer.a(value, typeToken.getType(), context);
    }

    @Override
    public void write(c_2 jsonWriter, T t) {
        if (serializer == null) {
            getDelegate().write(jsonWriter, t);
        } else if (t == null) {
            jsonWriter.b0();
        } else {
            m6.l_2 tree = serializer.a(t, typeToken.getType(), context);
            o6.l_2.b(tree, jsonWriter);
        }
    }

    /**
     * One shared instance is passed as the context to every serializer and deserializer call.
     */
    private final class DelegateContext implements r_2, j_2 {
    }
}
