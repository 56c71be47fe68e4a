// Stand-in for an ACRA report field (ch.acra:acra fork): the time the report is made.
package org.acra.report;

import android.content.Context;

import org.acra.collector.ReportData;
import org.joda.time.DateTime;

public class DateField extends ReportField {
    public DateField(String name) {
        super(name);
    }

    @Override
    public void collect(Context context, ReportData data) {
        data.put(name, DateTime.now().toString());
    }
}
