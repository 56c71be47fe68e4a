/*
 * Sends a user's feedback message, with an optional report id, through the in-app message service.
 * call blocks until the send finishes and turns an unsuccessful response into an ApiException,
 * which shouldReRunOnThrowable marks for a re-run. The API is a transient field, so
 * setInAppMessageApi must run before call, including after deserialization. Equality and hashing
 * use only the message and the report id.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import java.util.Map;

public class FeedbackMessageOperation extends Operation {

    /**
     * Callers fill the public fields and call build; the private constructor leaves newBuilder as
     * the only way to get one.
     */
    public static final class Builder {
        public String message;
        public String reportId;

        private Builder() {
        }

        public FeedbackMessageOperation build() {
            return new FeedbackMessageOperation(this);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private String message;

    private String reportId;

    /**
     * Transient, so it is excluded from serialized state and must be set again before call.
     */
    private transient InAppMessageApi inAppMessageApi;

    public FeedbackMessageOperation() {
    }

    private FeedbackMessageOperation(Builder builder) {
        message = builder.message;
        reportId = builder.reportId;
    }

    public void setInAppMessageApi(InAppMessageApi inAppMessageApi) {
        this.inAppMessageApi = inAppMessageApi;
    }

    @Override
    public Void call() throws Exception {
        Task task;
        if (!Strings.isNullOrEmpty(message)) {
            // Uses metadata for the current account when one exists, and the generic metadata
            // otherwise.
            Map<String, String> metadata = inAppMessageApi.accountHolder.hasAccount()
                    ? inAppMessageApi.metadataProvider.getMetadataFor(inAppMessageApi.accountHolder.getAccount())
                    : inAppMessageApi.metadataProvider.getMetadata();
            // getName is given a fixed fallback for the sender name, and the third argument is
            // passed as null.
            task = inAppMessageApi.messageService.sendFeedback(message, reportId, null,
                    inAppMessageApi.userStorage.getName("Fabulous Traveler"),
                    inAppMessageApi.userStorage.getEmail(),
                    inAppMessageApi.userStorage.isPremium().booleanValue(), metadata);
        } else {
            // A completed task with a null result lets the await below handle the empty-message
            // case on the same path.
            task = Task.forResult(null);
        }
        ApiResponse response = (ApiResponse) Utils.awaitResult(task);
        // An empty message sends nothing and yields no response
        if (response != null && !response.isSuccess()) {
            throw new ApiException(response.getMessage());
        }
        return null;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returns true only for ApiException, so only an unsuccessful server response is marked
        // for a re-run.
        return throwable instanceof ApiException;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedbackMessageOperation that = (FeedbackMessageOperation) o;

        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        return reportId != null ? reportId.equals(that.reportId) : that.reportId == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal operations always hash alike.
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (reportId != null ? reportId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FeedbackMessageOperation{" +
                "message='" + message + '\'' +
                ", reportId='" + reportId + '\'' +
                '}';
    }
}
