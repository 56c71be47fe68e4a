// Stand-in for ACRA's entry point (ch.acra:acra, the fork with on-demand reports): its log and the Reporter builder.
package org.acra;

import android.content.Context;
import android.util.Log;

import org.acra.sender.ReportSender;

public final class ACRA {
    public static final ACRALog log = new ACRALog();

    private ACRA() {
    }

    public static final class ACRALog {
        public void d(String message) {
            Log.d("ACRA", message);
        }
    }

    public static final class ReporterBuilder {
        public Context context;
        public ReportSender sender;
        public Reporter.Listener listener;

        public Reporter build() {
            return new Reporter(context, sender, listener);
        }
    }
}
