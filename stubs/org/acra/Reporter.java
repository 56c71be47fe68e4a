// Stand-in for ACRA's on-demand reporter (ch.acra:acra fork): collects the asked fields, keeps each report as a file until its sender has sent it, and sends the pending ones on a worker thread.
package org.acra;

import android.content.Context;

import org.acra.collector.ReportData;
import org.acra.report.ReportField;
import org.acra.sender.ReportSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Reporter {
    private final Context context;
    public final ReportSender sender;
    private final Listener listener;

    Reporter(Context context, ReportSender sender, Listener listener) {
        this.context = context;
        this.sender = sender;
        this.listener = listener;
    }

    private File pendingDir() {
        File dir = new File(context.getFilesDir(), "acra-pending");
        dir.mkdirs();
        return dir;
    }

    public ReportData collect(ReportField[] fields) throws IOException {
        ReportData data = new ReportData();
        for (ReportField field : fields) {
            field.collect(context, data);
        }
        return data;
    }

    public void store(ReportData data) throws IOException {
        File file = new File(pendingDir(), System.currentTimeMillis() + "-" + System.nanoTime() + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.toJson().getBytes(StandardCharsets.UTF_8));
        }
    }

    public void startSending() {
        new Thread(this::sendPending, "ReportSenderWorker").start();
    }

    synchronized void sendPending() {
        File[] files = pendingDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                ReportData data = ReportData.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                sender.send(context, data);
                file.delete();
                if (listener != null) {
                    listener.onReportSent(data);
                }
            } catch (Exception e) {
                ACRA.log.d("Report " + file.getName() + " kept for a later try: " + e);
            }
        }
    }

    public interface Listener {
        void onReportSent(ReportData data);
    }
}
