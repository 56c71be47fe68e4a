/*
 * A flat body button with required text and an optional text color. validate() checks that color
 * only when it is present.
 */
package co.sylavik.shared.data.inappmessage;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.Strings;

import static co.sylavik.shared.util.ValidationUtils.isValidColor;
import static co.sylavik.shared.util.compat.Preconditions.checkArgument;
import static co.sylavik.shared.util.compat.Preconditions.checkNotNull;

/**
 * Flat button for in-app message
 */
public class InAppMessageBodyButtonFlat extends InAppMessageBodyButton implements Validate {

    public static final String LABEL = "ButtonFlat";

    private String text;  // required
    private String textColor; // optional

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    @Override
    public void validate() throws RuntimeException {
        // Only null is rejected here, so empty text passes.
        checkNotNull(text, "`text` needs to be set for ButtonFlat"); // required
        // When Strings.isNotEmpty(textColor) is false, the color is not checked at all, and
        // getTextColor() returns it unchanged.
        if(Strings.isNotEmpty(textColor)) {
            checkArgument(isValidColor(textColor), "`textColor`=" + textColor + " does not match color pattern");
        }
    }
}
