/*
 * Schedules an interaction on the server for this device at a given timestamp. It then writes the
 * scheduled state and the device token to the local interaction record and sends an analytics
 * event. An empty token or an unsuccessful response throws before anything local is written, and
 * shouldReRunOnThrowable marks both cases for a re-run. The three transient collaborators must be
 * set before call. Equality uses the interaction id and the timestamp.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.InteractionHolder;
import co.sylavik.shared.data.enums.ScheduleState;
import co.sylavik.shared.data.source.InteractionHolderRepository;
import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.device.DeviceTokenProvider;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.operation.base.OperationPriority;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

public class ScheduleInteractionOperation extends Operation {

    /**
     * The fields are private with no setters or build method, so only the private constructor
     * below reads them.
     */
    public static final class Builder {
        private String interactionId;
        private long timestamp;
    }

    private String interactionId;
    private long timestamp;

    private transient FunctionApi functionApi;
    private transient DeviceTokenProvider deviceTokenProvider;
    private transient InteractionHolderRepository interactionHolderRepository;

    public ScheduleInteractionOperation() {
    }

    private ScheduleInteractionOperation(Builder builder) {
        interactionId = builder.interactionId;
        timestamp = builder.timestamp;
    }

    public void setFunctionApi(FunctionApi functionApi) {
        this.functionApi = functionApi;
    }

    public void setDeviceTokenProvider(DeviceTokenProvider deviceTokenProvider) {
        this.deviceTokenProvider = deviceTokenProvider;
    }

    public void setInteractionHolderRepository(InteractionHolderRepository interactionHolderRepository) {
        this.interactionHolderRepository = interactionHolderRepository;
    }

    @Override
    public Void call() throws Exception {
        // The token is read first because it is sent to the server and also stored locally after
        // success.
        final String token = deviceTokenProvider.getToken();

        if (Strings.isNullOrEmpty(token)) {
            // No request is sent without a token; this exception is marked for a re-run instead of
            // ending the operation.
            throw new TokenEmptyException();
        }

        ApiResponse response = Utils.awaitResult(functionApi.scheduleInteraction(interactionId, token, timestamp));

        if (!response.isSuccess()) {
            throw new ApiException(response.getMessage());
        }

        ScheduleState state = ScheduleState.SCHEDULED;
        // The holder carries only the two properties set below, and it is applied to the record
        // whose id matches interactionId.
        InteractionHolder holder = new InteractionHolder();
        String stateName = state == null ? null : state.name();
        holder.set(InteractionHolder.scheduleStateProperty, stateName);
        holder.set(InteractionHolder.deviceTokenProperty, token);
        interactionHolderRepository.database.update(InteractionHolder.idProperty.eq(interactionId), holder);

        // Only reached after a successful response and the local update.
        Analytics.trackEventWithProperties(
                "Interaction Scheduled",
                new Analytics.EventProperties("Id", interactionId)
        );

        return null;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return throwable instanceof ApiException || throwable instanceof TokenEmptyException;
    }

    @Override
    public OperationPriority getPriority() {
        return OperationPriority.HIGH;
    }

    @Override
    public String toString() {
        return "ScheduleInteractionOperation{" +
                "interactionId='" + interactionId + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScheduleInteractionOperation that = (ScheduleInteractionOperation) o;

        if (timestamp != that.timestamp) return false;
        return interactionId != null ? interactionId.equals(that.interactionId) : that.interactionId == null;

    }

    @Override
    public int hashCode() {
        int result = interactionId != null ? interactionId.hashCode() : 0;
        // Folds the 64-bit timestamp into 32 bits by XOR of its two halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    /**
     * Private marker type, so shouldReRunOnThrowable can tell a missing token apart from other
     * failures.
     */
    private static class TokenEmptyException extends Exception {
    }
}
