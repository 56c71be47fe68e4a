/*
 * Sends a user's feedback: it uploads the attached local files to remote storage and then posts
 * the message through the in-app message API. Files go under a folder named after the feedback id,
 * and the screenshot upload's result becomes the URL sent with the message. The local screenshot
 * and database files are deleted only after the API reports success; an unsuccessful response
 * raises ApiException, which marks the operation for another run. The three collaborators are
 * transient and must come from their setters before call.
 */
package co.sylavik.shared.operation.feedback;

import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.storage.RemoteFileStorage;
import co.sylavik.shared.util.Utils;

import java.io.File;

public class UserFeedbackMessageOperation extends Operation {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private UserFeedback userFeedback;

        Builder() {
        }
    }

    UserFeedback userFeedback;
    private transient InAppMessageApi inAppMessageApi;
    private transient RemoteFileStorage remoteFileStorage;
    private transient FileStorage fileStorage;

    /**
     * Prefix of the remote folder; feedbackId "abc" gives "report/abc".
     */
    private static final String REMOTE_DESTINATION_PATH = "report/";

    public UserFeedbackMessageOperation() {
    }

    private UserFeedbackMessageOperation(Builder builder) {
        userFeedback = builder.userFeedback;
    }

    public void setInAppMessageApi(InAppMessageApi inAppMessageApi) {
        this.inAppMessageApi = inAppMessageApi;
    }

    public void setRemoteFileStorage(RemoteFileStorage remoteFileStorage) {
        this.remoteFileStorage = remoteFileStorage;
    }

    public void setFileStorage(FileStorage fileStorage) {
        this.fileStorage = fileStorage;
    }

    @Override
    public Void call() throws Exception {
        File screenshotFile = null;
        File databaseFile = null;
        // Stays null when there is no screenshot, and is sent as null in that case.
        String screenshotUrl = null;
        String remoteDestinationPath = REMOTE_DESTINATION_PATH + userFeedback.feedbackId;

        if (userFeedback.screenshotPath != null) {
            screenshotFile = fileStorage.getFile(userFeedback.screenshotPath);
            // Each upload is awaited before the next starts, so files go up one at a time in a
            // fixed order: screenshot, database, then logs.
            screenshotUrl = Utils.awaitResult(remoteFileStorage.uploadFile(remoteDestinationPath, screenshotFile.getName(), screenshotFile));
        }

        if (userFeedback.databasePath != null) {
            databaseFile = fileStorage.getFile(userFeedback.databasePath);
            Utils.awaitResult(remoteFileStorage.uploadFile(remoteDestinationPath, databaseFile.getName(), databaseFile));
        }

        // logsPath is iterated without a null check, so it must hold a list, possibly empty.
        for (String logPath : userFeedback.logsPath) {
            File logFile = fileStorage.getFile(logPath);
            Utils.awaitResult(remoteFileStorage.uploadFile(remoteDestinationPath, logFile.getName(), logFile));
        }

        ApiResponse apiResponse = Utils.awaitResult(inAppMessageApi.messageService.sendFeedback(
                userFeedback.message,
                userFeedback.feedbackId,
                screenshotUrl,
                userFeedback.displayName,
                userFeedback.email,
                userFeedback.isPremium,
                userFeedback.emailInfo
        ));

        if (!apiResponse.isSuccess()) {
            throw new ApiException(apiResponse.getMessage());
        }

        // Deletion comes after the success check, so a failed send leaves the screenshot and
        // database on disk for the next run.
        if (screenshotFile != null) {
            screenshotFile.delete();
        }
        if (databaseFile != null) {
            databaseFile.delete();
        }


        return null;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return throwable instanceof ApiException;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserFeedbackMessageOperation that = (UserFeedbackMessageOperation) o;

        // Equality delegates to UserFeedback, which compares only message and feedbackId.
        return userFeedback.equals(that.userFeedback);

    }

    @Override
    public int hashCode() {
        return userFeedback.hashCode();
    }

    @Override
    public String toString() {
        return "UserFeedbackMessageOperation{" +
                "userFeedback='" + userFeedback.toString() + '\'' +
                '}';
    }
}
