// Stand-in for an ACRA report field (ch.acra:acra fork): the app's database file attached.
package org.acra.report;

import android.content.Context;

import org.acra.collector.ReportData;

import java.io.File;

public class DatabaseField extends ReportField {
    public DatabaseField(String databaseName) {
        super(databaseName);
    }

    @Override
    public void collect(Context context, ReportData data) {
        File file = context.getDatabasePath(name);
        if (file.exists()) {
            data.putFile(name, file);
        }
    }
}
