/*
 * Gson factory that, for one chosen class, reads each JSON value as a tree and yields null when it
 * is an object with no members. Any other object goes to the adapter Gson would have used without
 * this factory. Writing passes straight through to that delegate. The adapter is wrapped in
 * nullSafe, so a JSON null reads as null and a null value writes as JSON null before the inner
 * adapter runs.
 */
package co.sylavik.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Custom type adapter for GSON which converts representation of empty objects into null on deserialization.
 */
public class EmptyCheckTypeAdapterFactory implements TypeAdapterFactory {
    private final Class<?> targetType;

    private EmptyCheckTypeAdapterFactory(Class<?> targetType) {
        this.targetType = targetType;
    }

    public static <T> EmptyCheckTypeAdapterFactory forType(Class<T> targetType) {
        return new EmptyCheckTypeAdapterFactory(targetType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only an exact raw-class match is handled; subclasses and other types get null, so Gson
        // asks the next factory.
        if (type.getRawType() != targetType) {
            return null;
        }

        // getDelegateAdapter skips this factory, so the delegate does not loop back here.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);
        return (TypeAdapter<T>) new EmptyCheckTypeAdapter<>(delegate, jsonElementTypeAdapter).nullSafe();
    }

    public static class EmptyCheckTypeAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final TypeAdapter<JsonElement> jsonAdapter;

        public EmptyCheckTypeAdapter(TypeAdapter<T> delegate, TypeAdapter<JsonElement> jsonAdapter) {
            this.delegate = delegate;
            this.jsonAdapter = jsonAdapter;
        }

        @Override
        public final void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public final T read(JsonReader in) throws IOException {
            // Reading into a tree lets the member count be checked before binding, e.g. {} gives
            // null while {"a":1} is bound by the delegate; a value that is not an object makes
            // getAsJsonObject throw.
            JsonObject object = jsonAdapter.read(in).getAsJsonObject();
            if (object.entrySet().isEmpty()) {
                return null;
            } else {
                return delegate.fromJsonTree(object);
            }
        }
    }
}
