/*
 * Holds a deep-link string value and an optional in-app message. validate() requires only the
 * value, so resultInAppMessage may be null in a valid instance.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.inappmessage.InAppMessage;
import co.sylavik.shared.util.compat.Preconditions;

import java.io.Serializable;

public class DeepLinkMessage implements Validate, Serializable {
    private String value;

    public InAppMessage getResultInAppMessage() {
        return resultInAppMessage;
    }

    private InAppMessage resultInAppMessage;

    public String getValue() {
        return value;
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(value, "`value` needs to be set for EditText");
    }
}
