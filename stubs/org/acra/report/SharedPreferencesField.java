// Stand-in for an ACRA report field (ch.acra:acra fork): the content of a named preference file.
package org.acra.report;

import android.content.Context;
import android.content.SharedPreferences;

import org.acra.collector.ReportData;

import java.util.Map;

public class SharedPreferencesField extends ReportField {
    public SharedPreferencesField(String preferencesName) {
        super(preferencesName);
    }

    protected SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void collect(Context context, ReportData data) {
        for (Map.Entry<String, ?> entry : preferences(context).getAll().entrySet()) {
            data.put(name + "." + entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
