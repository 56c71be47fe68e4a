/*
 * Sends an in-app message, with its data map, channel name and input id, through the message
 * service. call blocks until the send finishes and throws ApiException for an unsuccessful
 * response, which shouldReRunOnThrowable marks for a re-run. The transient API must be set through
 * setInAppMessageApi before call. All four fields take part in equality, hashing and toString.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.util.Utils;

import java.util.Map;

public class InAppMessageOperation extends Operation {

    /**
     * This builder has no build method; callers fill its fields and pass it to the public
     * constructor.
     */
    public static final class Builder {
        public String message;
        public String inputId;
        public String channelName;
        public Map<String, String> data;

        private Builder() {
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private String message;
    private String inputId;
    private String channelName;
    private Map<String, String> data;
    /**
     * Transient, so it is left out of serialized state and has to be set again before call.
     */
    private transient InAppMessageApi inAppMessageApi;

    public InAppMessageOperation() {
    }

    /**
     * The data map reference is stored as given, so later changes to the builder's map are seen by
     * this operation.
     */
    public InAppMessageOperation(Builder builder) {
        message = builder.message;
        inputId = builder.inputId;
        channelName = builder.channelName;
        data = builder.data;
    }

    public void setInAppMessageApi(InAppMessageApi inAppMessageApi) {
        this.inAppMessageApi = inAppMessageApi;
    }

    @Override
    public Void call() throws Exception {
        // Blocks until the send finishes. The response is dereferenced, so sendInAppMessage must yield
        // a non-null one.
        ApiResponse response = Utils.awaitResult(inAppMessageApi.messageService.sendInAppMessage(message, data, channelName, inputId));
        if (!response.isSuccess()) {
            throw new ApiException(response.getMessage());
        }
        return null;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returns true only for ApiException, the failure raised for an unsuccessful response.
        return throwable instanceof ApiException;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InAppMessageOperation that = (InAppMessageOperation) o;

        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (inputId != null ? !inputId.equals(that.inputId) : that.inputId != null) return false;
        if (channelName != null ? !channelName.equals(that.channelName) : that.channelName != null) return false;
        // Map equality compares entries, so two separate maps with the same pairs count as equal.
        return data != null ? data.equals(that.data) : that.data == null;

    }

    @Override
    public int hashCode() {
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (inputId != null ? inputId.hashCode() : 0);
        result = 31 * result + (channelName != null ? channelName.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "InAppMessageOperation{" +
                "message='" + message + '\'' +
                ", inputId='" + inputId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", data=" + data +
                '}';
    }
}
