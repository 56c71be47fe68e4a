/*
 * Describes one interaction: an id, a use limit where 0 means no limit, a priority, condition and
 * action script strings, per-key JSON context for the action, a delay string, an optional
 * exclusion condition and whether delaying is allowed. Gson builds instances through the public
 * no-argument constructor, and the nested adapter carries each context value across as JSON text,
 * so it ends up as an org.json object. validate checks the id and, for recognized actions, the
 * context. equals and hashCode compare the context through its JSON text rather than through the
 * JSONObject instances.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.Strings;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Interaction implements Validate {
    protected
    String id;
    /**
     * Defaults to 1 when the data gives none; isInfinite reads 0 as no limit.
     */
    private int limit = 1;
    /**
     * Defaults to Integer.MAX_VALUE, so an interaction without a priority sorts after any that set
     * a lower value when lists are ordered by ascending priority.
     */
    private int priority = Integer.MAX_VALUE;
    private String condition;
    private String action;
    @JsonAdapter(ContextAdapter.class)
    private Map<String, JSONObject> context;
    private String delay;
    private String exclusionCondition; // will be null unless set
    /**
     * Defaults to true, so delaying is allowed unless the data sets false.
     */
    private boolean isDelayPermitted = true;

    /**
     * Gson uses this constructor when one exists, so fields missing from the JSON keep the
     * defaults above.
     */
    public Interaction() {
    }

    /**
     * Package-private; it sets every field, the defaults included, from its arguments.
     */
    Interaction(String id, int notificationLimit, int priority, String condition, String action, Map<String, JSONObject> context, String delay, String exclusionCondition, boolean isDelayPermitted) {
        this.id = id;
        this.limit = notificationLimit;
        this.priority = priority;
        this.condition = condition;
        this.action = action;
        this.context = context;
        this.delay = delay;
        this.exclusionCondition = exclusionCondition;
        this.isDelayPermitted = isDelayPermitted;
    }

    public String getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isInfinite() {
        return limit == 0;
    }

    public int getPriority() {
        return priority;
    }

    public String getCondition() {
        return condition;
    }

    public String getAction() {
        return action;
    }

    public Map<String, JSONObject> getContext() {
        return context;
    }

    public String getDelay() {
        return delay;
    }

    public String getExclusionCondition() {
        return exclusionCondition;
    }

    public boolean isDelayPermitted() {
        return isDelayPermitted;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Interaction")
                .add("id", id)
                .add("limit", limit)
                .add("priority", priority)
                .add("condition", condition)
                .add("action", action)
                .add("context", context)
                .add("delay", delay)
                .add("isDelayPermitted", isDelayPermitted)
                .add("exclusionCondition", exclusionCondition)
                .toString();
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(id, "id==null");
        // The test is by substring: an action whose text contains any listed name anywhere counts,
        // and an action that fails Strings.isNotEmpty skips the context check.
        boolean isActionValid =
                Strings.isNotEmpty(action) &&
                (action.contains("postCard") ||
                action.contains("postFlatCard") ||
                action.contains("postInter") ||
                action.contains("postPN") ||
                action.contains("postCardIfNotExist") ||
                action.contains("postHintBar") ||
                action.contains("schedulePN"));
        if(isActionValid) {
            // Only a non-null context map is required; its entries and values are not checked.
            Preconditions.checkNotNull(context, "Context missing for the mandatory action: " + action);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Interaction that = (Interaction) o;

        if (limit != that.limit) return false;
        if (priority != that.priority) return false;
        if (isDelayPermitted != that.isDelayPermitted) return false;
        if (!id.equals(that.id)) return false;
        if (condition != null ? !condition.equals(that.condition) : that.condition != null)
            return false;
        if (action != null ? !action.equals(that.action) : that.action != null) return false;
        // Contexts are compared as the lists of keys and JSON text that contextText builds, so
        // equality follows the JSON content in map order, not the JSONObject instances.
        if (!Objects.equals(contextText(context), contextText(that.context))) return false;
        if (delay != null ? !delay.equals(that.delay) : that.delay != null) return false;
        return exclusionCondition != null ? exclusionCondition.equals(that.exclusionCondition) : that.exclusionCondition == null;

    }

    @Override
    public int hashCode() {
        // Each field is folded in with the usual multiply-by-31 step, over the same fields equals
        // compares, so equal interactions get equal hashes.
        int result = id.hashCode();
        result = 31 * result + limit;
        result = 31 * result + priority;
        result = 31 * result + (condition != null ? condition.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + getContextHashCode();
        result = 31 * result + (delay != null ? delay.hashCode() : 0);
        result = 31 * result + (exclusionCondition != null ? exclusionCondition.hashCode() : 0);
        result = 31 * result + (isDelayPermitted ? 1 : 0);
        return result;
    }

    /**
     * Hashes each key and then its value's text in iteration order, matching the list contextText
     * builds; for example {k: {}} gives 31 * (31 + "k".hashCode()) + "{}".hashCode().
     */
    private int getContextHashCode() {
        if(context == null) {
            return 0;
        }
        int result = 1;
        for (java.util.Map.Entry<String, JSONObject> mapObject : context.entrySet()) {
            String key = mapObject.getKey();
            String value = mapObject.getValue().toString();
            int keyHashCode = key == null ? 0 : key.hashCode();
            int valueHashCode = value == null ? 0 : value.hashCode();
            result = 31 * result + keyHashCode;
            result = 31 * result + valueHashCode;
        }
        return result;
    }

    /**
     * Each key and its value's JSON text, in map iteration order, or null for no context: what
     * getContextHashCode hashes, so that equal contexts hash alike.
     */
    private static List<String> contextText(Map<String, JSONObject> context) {
        if (context == null) {
            return null;
        }
        List<String> text = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : context.entrySet()) {
            text.add(entry.getKey());
            text.add(String.valueOf(entry.getValue()));
        }
        return text;
    }

    /**
     * The context's values are JSON objects given to the action as org.json objects, kept as their
     * JSON text both ways (Gson alone sees no fields in a JSONObject).
     */
    static final class ContextAdapter implements JsonDeserializer<Map<String, JSONObject>>, JsonSerializer<Map<String, JSONObject>> {
        @Override
        public Map<String, JSONObject> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A LinkedHashMap keeps the keys in JSON order, which is the order equals and hashCode
            // walk.
            Map<String, JSONObject> values = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                try {
                    // Each value's JSON text is parsed into an org.json JSONObject; a value that
                    // is not a JSON object raises JSONException, which is rethrown as
                    // JsonParseException and fails the whole parse.
                    values.put(entry.getKey(), new JSONObject(entry.getValue().toString()));
                } catch (JSONException e) {
                    throw new JsonParseException(e);
                }
            }
            return values;
        }

        @Override
        public JsonElement serialize(Map<String, JSONObject> src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject values = new JsonObject();
            for (Map.Entry<String, JSONObject> entry : src.entrySet()) {
                // Writes each JSONObject back as a Gson tree parsed from its JSON text, so the
                // output nests real objects rather than quoted strings.
                values.add(entry.getKey(), new JsonParser().parse(entry.getValue().toString()));
            }
            return values;
        }
    }
}
