package co.sylavik.app.android;

import co.sylavik.shared.Ln;

import org.acra.Reporter;
import org.acra.collector.ReportData;

/**
 * Logs each bug report once its sender has delivered it.
 */
final class BugReportSentListener implements Reporter.Listener {
    private final AndroidModule module;

    BugReportSentListener(AndroidModule module) {
        this.module = module;
    }

    @Override
    public void onReportSent(ReportData data) {
        Ln.info("AndroidModule", "Bug report sent");
    }
}
