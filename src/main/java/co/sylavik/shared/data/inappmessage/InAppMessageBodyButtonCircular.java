/*
 * A circular body button whose only field is a required background color. validate() rejects a
 * null color or one that fails isValidColor.
 */
package co.sylavik.shared.data.inappmessage;

import co.sylavik.shared.data.Validate;

import static co.sylavik.shared.util.ValidationUtils.isValidColor;
import static co.sylavik.shared.util.compat.Preconditions.checkArgument;
import static co.sylavik.shared.util.compat.Preconditions.checkNotNull;

/**
 * Circular button for in-app message
 */
public class InAppMessageBodyButtonCircular extends InAppMessageBodyButton implements Validate {

    public static final String LABEL = "ButtonCircular";

    private String backgroundColor; // required

    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void validate() throws RuntimeException {
        // Runs before the pattern check, so isValidColor never receives null.
        checkNotNull(backgroundColor, "`backgroundColor` needs to be set for ButtonCircular"); // required
        checkArgument(isValidColor(backgroundColor), "`backgroundColor`=" + backgroundColor + " does not match color pattern");
    }
}
