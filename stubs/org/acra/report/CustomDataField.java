// Stand-in for an ACRA report field (ch.acra:acra fork): a value given by the app.
package org.acra.report;

import android.content.Context;

import org.acra.collector.ReportData;

public class CustomDataField extends ReportField {
    private final Object value;

    public CustomDataField(String name, Object value) {
        super(name);
        this.value = value;
    }

    @Override
    public void collect(Context context, ReportData data) {
        data.put(name, String.valueOf(value));
    }
}
