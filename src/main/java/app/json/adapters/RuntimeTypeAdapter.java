package app.json.adapters;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.google.gson.reflect.TypeToken;

import json.adapter.f_2;
import json.adapter.v_2;
import s6.a_2;
import s6.c_2;

/**
 * Reads with the declared-type adapter. Writes may switch to the adapter for the value's actual
 * class.
 */
final class RuntimeTypeAdapter<T> extends v_2<T> {

    private final f_2 gson;

    private final v_2<T> delegate;

    private final Type declaredType;

    RuntimeTypeAdapter(f_2 gson, v_2<T> delegate, Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    /**
     * Switches to value.getClass() only for a non-null value whose declared type is Object, a
     * TypeVariable or a Class. Any other Type is kept as declared.
     */
    private Type getRuntimeType(Type declaredType, Object value) {
        return value == null
                || declaredType != Object.class && !(declaredType instanceof TypeVariable)
                && !(declaredType instanceof Class)
                ? declaredType
                : value.getClass();
    }

    @Override
    public T read(a_2 jsonReader) {
        // Reading has no value to inspect, so the declared-type delegate is always used.
        return delegate.read(jsonReader);
    }

    @Override
    public void write(c_2 jsonWriter, T value) {
        v_2 chosen = delegate;
        Type runtimeType = getRuntimeType(declaredType, value);
        if (runtimeType != declaredType) {
            v_2 runtimeTypeAdapter =
                    gson.k(TypeToken.get(runtimeType));
            // The runtime adapter is used unless it is a p6.i_2.b_2 while the delegate is not.
            if (!(runtimeTypeAdapter instanceof p6.i_2.b_2)
                    || delegate instanceof p6.i_2.b_2) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(jsonWriter, value);
    }
}
