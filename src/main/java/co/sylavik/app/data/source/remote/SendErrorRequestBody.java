/*
 * Request body for reporting an error by id, tag and message. The package-private constructor
 * copies each Builder field and leaves null for any field not set.
 */
package co.sylavik.app.data.source.remote;

public class SendErrorRequestBody {


    String message;
    String tag;
    String platform;
    String id;

    /* package */ SendErrorRequestBody(Builder builder) {
        this.message = builder.message;
        this.tag = builder.tag;
        this.platform = builder.platform;
        this.id = builder.id;
    }

    public static final class Builder {
        String message;
        String tag;
        String platform;
        String id;

        public Builder() {

        }
    }
}
