/*
 * Reports an error message with a tag to the server, under an id derived from the message, the tag
 * and the device id. call waits for the response and throws ApiException when it is unsuccessful,
 * which marks the operation for a re-run. The message and the tag must be non-null, since call,
 * equals and hashCode all dereference them. The function API and device info provider are
 * transient and must be set before call.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.util.Utils;

public class SendErrorOperation extends Operation {

    public static final class Builder {
        public String message;
        public String tag;

        private Builder() {
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private String message;

    private String tag;

    private transient FunctionApi functionApi;

    private transient DeviceInfoProvider deviceInfoProvider;

    public SendErrorOperation() {
    }

    private SendErrorOperation(Builder builder) {
        message = builder.message;
        tag = builder.tag;
    }

    public void setFunctionApi(FunctionApi functionApi) {
        this.functionApi = functionApi;
    }

    public void setDeviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return throwable instanceof ApiException;
    }

    @Override
    public Void call() throws Exception {
        // The id folds in the hashes with a multiplier of 31, so the same message and tag from one
        // device always give the same id; with hashes 1, 2 and 3 it is (1*31+2)*31+3 = 1026, and a
        // negative int becomes a signed decimal string.
        int uid = message.hashCode();
        uid = 31 * uid + tag.hashCode();
        uid = 31 * uid + deviceInfoProvider.getDeviceId().hashCode();

        ApiResponse response = Utils.awaitResult(functionApi.sendError(Integer.toString(uid), tag, message));

        if (!response.isSuccess()) {
            throw new ApiException(response.getMessage());
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SendErrorOperation that = (SendErrorOperation) o;

        // Unlike the other operations, this compares without null checks, so a null message or tag
        // throws here.
        if (!message.equals(that.message)) return false;
        return tag.equals(that.tag);

    }

    @Override
    public int hashCode() {
        int result = message.hashCode();
        result = 31 * result + tag.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SendErrorOperation{" +
                "message='" + message + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

}
