package co.sylavik.shared.util;

import co.sylavik.shared.data.Validate;

import java.lang.reflect.Type;

/**
 * Turns objects into JSON and back. Objects read that can validate themselves are validated, so a
 * reader gets either a checked object or one of the two exceptions.
 */
public abstract class JSONMapper {

    protected abstract String toJson(Object o, Type type);

    protected abstract <T> T fromJson(String json, Type type);

    public String toJson(Object o, Class<?> type) {
        try {
            return toJson(o, (Type) type);
        } catch (RuntimeException e) {
            throw new JSONStructureException("Cannot write " + type.getSimpleName() + " as JSON", e);
        }
    }

    /** @throws JSONStructureException when the JSON does not fit the type; JSONValidationException when the object read is invalid */
    public <T> T readValue(String json, Class<T> type) {
        T value;
        try {
            value = fromJson(json, (Type) type);
        } catch (RuntimeException e) {
            throw new JSONStructureException("Cannot read " + type.getSimpleName() + " from JSON", e);
        }
        if (value instanceof Validate) {
            try {
                ((Validate) value).validate();
            } catch (RuntimeException e) {
                throw new JSONValidationException("Invalid " + type.getSimpleName() + ": " + e.getMessage(), e);
            }
        }
        return value;
    }
}
