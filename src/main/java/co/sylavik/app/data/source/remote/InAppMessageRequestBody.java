/*
 * Request body for the in-app message call. FunctionApiImpl sets the Builder's package-visible
 * fields directly, and the constructor copies each one into private fields that have no setters.
 */
package co.sylavik.app.data.source.remote;

import java.util.Map;

public class InAppMessageRequestBody {

    private String message;
    private Map<String, String> data;
    private String channel;
    private String inputId;
    private String platform;

    /* package */ InAppMessageRequestBody(Builder builder) {
        this.message = builder.message;
        this.data = builder.data;
        this.channel = builder.channel;
        this.inputId = builder.inputId;
        this.platform = builder.platform;
    }

    public static final class Builder {
        String message;
        Map<String, String> data;
        String channel;
        String inputId;
        String platform;

        public Builder() {
        }
    }
}
