/*
 * Request body for the send-mail call, which FunctionApiImpl posts with a Bearer token. The
 * constructor copies each Builder field as set, so any field left out stays null.
 */
package co.sylavik.app.data.source.remote;

public class SendMailRequestBody {


    String templateName;
    String email;
    String name;
    String platform;
    String userId;

    /* package */ SendMailRequestBody(Builder builder) {
        this.templateName = builder.templateName;
        this.email = builder.email;
        this.name = builder.name;
        this.platform = builder.platform;
        this.userId = builder.userId;
    }

    public static final class Builder {
        String templateName;
        String email;
        String name;
        String platform;
        String userId;

        public Builder() {

        }
    }
}
