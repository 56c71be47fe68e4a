// Stand-in for an ACRA report field (ch.acra:acra fork): a file attached under a name.
package org.acra.report;

import android.content.Context;

import org.acra.collector.ReportData;

import java.io.File;

public class FileField extends ReportField {
    private final String path;

    public FileField(String path, String fileName) {
        super(fileName);
        this.path = path;
    }

    @Override
    public void collect(Context context, ReportData data) {
        File file = new File(path);
        if (file.exists()) {
            data.putFile(name, file);
        }
    }
}
