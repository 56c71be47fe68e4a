/*
 * Holds the extra purchase details (module name, user id, previous sku, url) carried as JSON in a
 * store purchase's developer payload. Builder assembles one for a request, toJson writes it, and
 * fromJson reads it back from a returned purchase.
 */
package co.sylavik.app.billing;

import co.sylavik.shared.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchasePayload {
    String userId;
    String moduleName;
    String fromSku;
    String url;

    private PurchasePayload(Builder builder) {
        moduleName = builder.moduleName;
        userId = builder.userId;
        fromSku = builder.fromSku;
        url = builder.url;
    }

    /**
     * Skips null or empty values, so the JSON has only the keys that were set.
     */
    private static void putIfNotEmpty(JSONObject json, String key, String value) throws JSONException {
        if (!Strings.isNullOrEmpty((CharSequence) value)) {
            json.put(key, value);
        }
    }

    public static PurchasePayload fromJson(String jsonStr) throws JSONException {
        return new PurchasePayload(jsonStr);
    }

    private PurchasePayload(String jsonStr) throws JSONException {
        final JSONObject json = new JSONObject(jsonStr);
        // optString yields an empty string for a missing key, so the fields read back are never
        // null.
        moduleName = json.optString("moduleName");
        userId = json.optString("userId");
        fromSku = json.optString("fromSku");
        url = json.optString("url");
    }

    final JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            putIfNotEmpty(json, "moduleName", moduleName);
            // userId is the only key written without the empty check.
            json.put("userId", userId);
            putIfNotEmpty(json, "fromSku", fromSku);
            putIfNotEmpty(json, "url", url);

        } catch (JSONException e) {
            // Keys are constants and the values are strings, so a failure here is treated as
            // impossible and rethrown as an error.
            throw new AssertionError(e);
        }
        return json;
    }

    public static final class Builder {
        String moduleName;

        String userId;

        String fromSku;

        String url;

        public PurchasePayload build() {
            return new PurchasePayload(this);
        }
    }
}
