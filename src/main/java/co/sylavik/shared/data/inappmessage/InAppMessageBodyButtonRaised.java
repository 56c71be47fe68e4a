/*
 * A raised body button with required text and background color and an optional text color.
 * validate() checks the required fields first, then the optional color, and stops at the first
 * failure.
 */
package co.sylavik.shared.data.inappmessage;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.Strings;

import static co.sylavik.shared.util.ValidationUtils.isValidColor;
import static co.sylavik.shared.util.compat.Preconditions.checkArgument;
import static co.sylavik.shared.util.compat.Preconditions.checkNotNull;

/**
 * Raised button for in-app message
 */
public class InAppMessageBodyButtonRaised extends InAppMessageBodyButton implements Validate {
    public static final String LABEL = "ButtonRaised";

    private String text; // required
    private String textColor; // optional
    private String backgroundColor; // required

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void validate() throws RuntimeException {
        checkNotNull(text, "`text` needs to be set for ButtonRaised"); // required
        checkNotNull(backgroundColor, "`backgroundColor` needs to be set for ButtonRaised"); // required
        checkArgument(isValidColor(backgroundColor), "`backgroundColor`=" + backgroundColor + " does not match color pattern");

        // textColor is skipped unless Strings.isNotEmpty(textColor). backgroundColor has no such
        // guard, so it must always match the color pattern.
        if(Strings.isNotEmpty(textColor)) {
            checkArgument(isValidColor(textColor), "`textColor`=" + textColor + " does not match color pattern");
        }
    }
}
