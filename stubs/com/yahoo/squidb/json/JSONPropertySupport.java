// Stands for SquiDB's JSONPropertySupport (com.yahoo.squidb, not served by any registry): reads and writes JSONProperty values with Gson.
package com.yahoo.squidb.json;

import com.google.gson.Gson;
import com.yahoo.squidb.data.AbstractModel;

import java.lang.reflect.Type;

public final class JSONPropertySupport {
    private static final Gson GSON = new Gson();

    private JSONPropertySupport() {
    }

    public static <T> T getValueFromJSON(AbstractModel model, JSONProperty<T> property, Type type) {
        if (!model.containsNonNullValue(property)) {
            return null;
        }
        return GSON.fromJson(model.get(property), type);
    }

    public static <T> boolean setValueAsJSON(AbstractModel model, JSONProperty<T> property, T value, Type type) {
        model.set(property, value == null ? null : GSON.toJson(value, type));
        return true;
    }
}
