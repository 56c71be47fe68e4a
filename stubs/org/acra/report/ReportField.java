// Stand-in for an ACRA report field (ch.acra:acra fork): one piece of the report, collected when the report is made.
package org.acra.report;

import android.content.Context;

import org.acra.collector.ReportData;

public abstract class ReportField {
    protected final String name;

    protected ReportField(String name) {
        this.name = name;
    }

    public abstract void collect(Context context, ReportData data);
}
