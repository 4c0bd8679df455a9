/*
 * Wraps a delegate adapter so writes can use the value's concrete class when the declared type is
 * a plain class or a type variable. Reads always go through the delegate unchanged.
 */
package app.json.adapters;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {

    private final Gson gson;

    private final TypeAdapter<T> delegate;

    private final Type declaredType;

    RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    private Type getRuntimeType(Type declaredType, Object value) {
        // Example: a declared class Animal with a value of class Dog gives Dog, while a
        // parameterized declared type or a null value keeps the declared type. The Object.class
        // test is already covered by the Class test.
        return value == null
                || declaredType != Object.class && !(declaredType instanceof TypeVariable)
                && !(declaredType instanceof Class)
                ? declaredType
                : value.getClass();
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        return delegate.read(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, T value) throws IOException {
        TypeAdapter chosen = delegate;
        Type runtimeType = getRuntimeType(declaredType, value);
        // Class objects are unique per class, so this identity check keeps the delegate whenever
        // the value's class is the declared class itself.
        if (runtimeType != declaredType) {
            TypeAdapter runtimeTypeAdapter =
                    gson.getAdapter(TypeToken.get(runtimeType));
            // The runtime adapter is used unless it is a com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter while the delegate is not.
            if (!(runtimeTypeAdapter instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter)
                    || delegate instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(jsonWriter, value);
    }
}
