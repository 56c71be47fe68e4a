// Stand-in for ACRA's report content (ch.acra:acra fork): named values and attached files.
package org.acra.collector;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReportData {
    private final Map<String, String> values = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void put(String name, String value) {
        values.put(name, value);
    }

    public void putFile(String name, File file) {
        files.put(name, file);
    }

    public Map<String, String> getValues() {
        return values;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    String toJsonUnchecked() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("values", new JSONObject(values));
        JSONObject paths = new JSONObject();
        for (Map.Entry<String, File> file : files.entrySet()) {
            paths.put(file.getKey(), file.getValue().getPath());
        }
        json.put("files", paths);
        return json.toString();
    }

    public String toJson() {
        try {
            return toJsonUnchecked();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ReportData fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        ReportData data = new ReportData();
        JSONObject values = json.getJSONObject("values");
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, values.getString(key));
        }
        JSONObject paths = json.getJSONObject("files");
        for (Iterator<String> keys = paths.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.putFile(key, new File(paths.getString(key)));
        }
        return data;
    }
}
