// Part of the Firebase Realtime Database stand-in: the JSON tree operations and the object mapping (by Gson).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

final class Tree {
    /** Files (local paths, never stored by the app) map to their path, as the JDK's own fields can't be read. */
    static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(File.class, new TypeAdapter<File>() {
        @Override
        public void write(JsonWriter out, File file) throws IOException {
            out.value(file == null ? null : file.getPath());
        }

        @Override
        public File read(JsonReader in) throws IOException {
            return in.peek() == JsonToken.NULL ? null : new File(in.nextString());
        }
    }).create();

    private Tree() {
    }

    /**
     * Gson maps objects by their fields, unlike Firebase, which maps public getters and fields, so
     * getter-only properties are not stored here.
     */
    static Object toPlain(Object value) {
        if (value == null) {
            return null;
        }
        JsonElement json = GSON.toJsonTree(value);
        return json.isJsonNull() ? null : GSON.fromJson(json, Object.class);
    }

    static <T> T fromPlain(Object value, Type type) {
        // A value that does not fit the type throws Gson's JsonSyntaxException here, not
        // Firebase's DatabaseException.
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), type);
    }

    static Object copy(Object value) {
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), Object.class);
    }

    static Object get(Map<String, Object> root, String path) {
        Object node = root;
        if (path.isEmpty()) {
            return root.isEmpty() ? null : root;
        }
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    static void set(Map<String, Object> root, String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }
}
