/*
 * Request body for scheduling an interaction. FunctionApiImpl fills the Builder's package-visible
 * fields, and the package-private constructor copies them field by field.
 */
package co.sylavik.app.data.source.remote;

public class ScheduleInteractionRequestBody {


    String interactionId;
    String deviceRegId;
    /**
     * A primitive long, so a Builder whose timestamp was never set yields 0 rather than null.
     */
    long timestamp;
    String platform;

    /* package */ ScheduleInteractionRequestBody(Builder builder) {
        this.interactionId = builder.interactionId;
        this.deviceRegId = builder.deviceRegId;
        this.timestamp = builder.timestamp;
        this.platform = builder.platform;
    }

    public static final class Builder {
        String interactionId;
        String deviceRegId;
        long timestamp;
        String platform;

        public Builder() {

        }
    }
}
