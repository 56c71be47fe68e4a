/*
 * Uploads each file of a crash report to the remote storage, waits for each upload, and records
 * its link. It then sends one feedback call that carries the report's values, the support
 * information and those links.
 */
package co.sylavik.app.util;

import android.content.Context;

import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.storage.RemoteFileStorage;
import co.sylavik.shared.util.SupportEmailInfoGenerator;
import co.sylavik.shared.util.Utils;

import org.acra.collector.ReportData;
import org.acra.sender.ReportSender;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends a bug report: its files go to the user's folder of the remote storage, then the feedback
 * goes to the servers with the links and the support information.
 */
public class BugReportSender implements ReportSender {
    private final UserStorage userStorage;
    private final RemoteFileStorage remoteFileStorage;
    private final FunctionApi functionApi;
    private final SupportEmailInfoGenerator supportEmailInfoGenerator;

    public BugReportSender(UserStorage userStorage, RemoteFileStorage remoteFileStorage, FunctionApi functionApi,
                           SupportEmailInfoGenerator supportEmailInfoGenerator, UserAuthManager userAuthManager) {
        this.userStorage = userStorage;
        this.remoteFileStorage = remoteFileStorage;
        this.functionApi = functionApi;
        this.supportEmailInfoGenerator = supportEmailInfoGenerator;
    }

    @Override
    public void send(Context context, ReportData report) throws Exception {
        // A fresh UUID for every report gives each send its own folder, such as
        // bugreports/<userId>/<uuid>.
        String reportId = UUID.randomUUID().toString();
        String remotePath = "bugreports/" + userStorage.getUserId() + "/" + reportId;
        Map<String, String> data = new HashMap<>(report.getValues());
        // putAll runs after the copy, so support entries replace report values that have the same
        // keys.
        data.putAll(supportEmailInfoGenerator.generate());
        String screenshotUrl = null;
        for (Map.Entry<String, File> file : report.getFiles().entrySet()) {
            String url = Utils.awaitResult(remoteFileStorage.uploadFile(remotePath, file.getKey(), file.getValue()));
            // The link is stored under the file's key and replaces any value with that key.
            data.put(file.getKey(), url);
            // When several keys start with "screenshot", the last one in the HashMap's iteration
            // order wins.
            if (file.getKey().startsWith("screenshot")) screenshotUrl = url;
        }
        // The feedback text is taken from the report's own values, so an entry named "feedback" in
        // the support information does not change it.
        Utils.awaitResult(functionApi.sendFeedback(report.getValues().get("feedback"), reportId, screenshotUrl,
                userStorage.getName(), userStorage.getEmail(), userStorage.isPremium(), data));
    }
}
