// Stands for SquiDB's ValuesStorage (com.yahoo.squidb, not served by any registry): column values keyed by column name.
package com.yahoo.squidb.data;

import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Unlike SquiDB's abstract ValuesStorage, which has typed put methods for each value kind, this
 * stub is one concrete map that accepts any Object and converts values only in toContentValues.
 */
public class ValuesStorage {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public int size() {
        return values.size();
    }

    public void clear() {
        values.clear();
    }

    public void putAll(ValuesStorage other) {
        if (other != null) {
            values.putAll(other.values);
        }
    }

    public Set<Map.Entry<String, Object>> valueSet() {
        return values.entrySet();
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value == null) {
                contentValues.putNull(key);
            } else if (value instanceof Boolean) {
                contentValues.put(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Long || value instanceof Integer || value instanceof Short) {
                contentValues.put(key, ((Number) value).longValue());
            } else if (value instanceof Double || value instanceof Float) {
                contentValues.put(key, ((Number) value).doubleValue());
            } else if (value instanceof byte[]) {
                contentValues.put(key, (byte[]) value);
            } else if (value instanceof Enum) {
                contentValues.put(key, ((Enum<?>) value).name());
            } else {
                contentValues.put(key, value.toString());
            }
        }
        return contentValues;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValuesStorage && values.equals(((ValuesStorage) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
