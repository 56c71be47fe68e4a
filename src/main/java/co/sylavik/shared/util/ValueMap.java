/*
 * A LinkedHashMap of trait values with a putValue that returns the map, so calls can chain. A
 * converter turns a map into org.json objects, walking nested maps and collections recursively.
 */
package co.sylavik.shared.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values of analytics traits, in the order they were put.
 */
public class ValueMap extends LinkedHashMap<String, Object> {

    public ValueMap putValue(String key, Object value) {
        put(key, value);
        return this;
    }

    /** The values as JSON; nested maps and collections become objects and arrays. */
    public static JSONObject toJsonObject(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException from put is rethrown unchecked as an IllegalArgumentException that
            // keeps its cause.
            for (Map.Entry<String, ?> e : map.entrySet()) json.put(e.getKey(), toJson(e.getValue()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static Object toJson(Object value) {
        if (value instanceof Map) return toJsonObject((Map<String, ?>) value);
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            // Collection items are converted one by one and added to the array in iteration order,
            // so nested maps and lists inside a list also become JSON.
            for (Object o : (Collection<?>) value) array.put(toJson(o));
            return array;
        }
        // Null becomes JSONObject.NULL so that the key stays in the object. Any other value, such
        // as a string or a number, is put as it is.
        return value == null ? JSONObject.NULL : value;
    }
}
