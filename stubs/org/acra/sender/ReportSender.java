// Stand-in for ACRA's report sender (ch.acra:acra fork).
package org.acra.sender;

import android.content.Context;

import org.acra.collector.ReportData;

public interface ReportSender {
    void send(Context context, ReportData data) throws Exception;
}
