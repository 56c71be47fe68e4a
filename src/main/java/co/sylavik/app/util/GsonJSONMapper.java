/*
 * Implements the shared mapper's two conversion hooks by passing each call, with its explicit
 * Type, to the supplied Gson, so that instance's adapters and settings decide the result.
 */
package co.sylavik.app.util;

import co.sylavik.shared.util.JSONMapper;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonJSONMapper extends JSONMapper {
    private final Gson gson;

    public GsonJSONMapper(Gson gson) {
        this.gson = gson;
    }

    @Override
    protected final String toJson(Object o, Type type) {
        return gson.toJson(o, type);
    }

    @Override
    protected final <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
