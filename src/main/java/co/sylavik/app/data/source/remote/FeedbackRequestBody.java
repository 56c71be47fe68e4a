/*
 * Request body for the feedback call. FunctionApiImpl sets the Builder's fields one by one, and
 * the constructor copies every field, so the body holds what was set and null or false for
 * anything left out.
 */
package co.sylavik.app.data.source.remote;

import java.util.Map;

public class FeedbackRequestBody {


    String name;
    String email;
    boolean premium;
    String messageText;
    String reportId;
    String screenshotUrl;
    /**
     * Extra key/value pairs; the constructor stores the builder's map reference itself, not a
     * copy.
     */
    Map<String, String> data;
    String platform;

    /* package */ FeedbackRequestBody(Builder builder) {
        this.name = builder.name;
        this.email = builder.email;
        this.premium = builder.premium;
        this.messageText = builder.messageText;
        this.reportId = builder.reportId;
        this.screenshotUrl = builder.screenshotUrl;
        this.data = builder.data;
        this.platform = builder.platform;
    }

    /*package */static final class Builder {
        String name;
        String email;
        boolean premium;
        String messageText;
        String reportId;
        String screenshotUrl;
        Map<String, String> data;
        String platform;

        public Builder() {

        }
    }
}
