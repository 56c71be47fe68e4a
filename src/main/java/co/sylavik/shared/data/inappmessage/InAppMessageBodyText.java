/*
 * A text body element with optional color and gravity. The gravity string is turned into the
 * Gravity enum once, lazily, and cached. validate() and getGravityEnum() share that cached result,
 * so a gravity that is illegal is reported the same way by both.
 */
package co.sylavik.shared.data.inappmessage;

import co.sylavik.shared.data.Validate;
import co.sylavik.shared.util.Strings;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import static co.sylavik.shared.util.ValidationUtils.isValidColor;
import static co.sylavik.shared.util.compat.Preconditions.checkArgument;

/**
 * Text field for in-app message
 */
public class InAppMessageBodyText extends InAppMessageBody implements Validate {
    public static final String LABEL = "Text";

    /**
     * Not checked by validate(), so it may be null.
     */
    private String text;
    private String color; // optional
    private String gravity; // optional
    /**
     * Public and never validated; an unset size stays -1, which the dialog draws at its default size, and an unset
     * paddingTop stays 0.
     */
    public int size = -1;
    public int paddingTop;


    /**
     * The supplier reads the gravity field only on its first get(). A gravity set after that call
     * is ignored.
     */
    public InAppMessageBodyText() {
        resolvedGravity = Suppliers.memoize(new Supplier<Gravity>() {
            @Override public Gravity get() {
                return Gravity.parse(gravity);
            }
        });
    }

    public static enum Gravity { LEFT, CENTER, RIGHT, ILLEGAL;

        /**
         * A null string gives LEFT. Otherwise the string is matched case-insensitively against
         * every constant name, so "center" gives CENTER, and an empty or unknown string gives
         * ILLEGAL.
         */
        static Gravity parse(String gravityString) {
            if(gravityString == null) {
                return LEFT;
            }
            for(Gravity gravity: Gravity.values()) {
                if(gravity.name().equalsIgnoreCase(gravityString)) {
                    return gravity;
                }
            }
            return ILLEGAL;
        }
    }

    /**
     * Assigned only in the constructor. It is transient and not final, so it is null in any
     * instance that skips this constructor.
     */
    private transient Supplier<Gravity> resolvedGravity;

    public int getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * Can return ILLEGAL when gravity is not a recognized name and validate() was not called or
     * was skipped.
     */
    public Gravity getGravityEnum() {

        return resolvedGravity.get();
    }

    @Override
    public void validate() throws RuntimeException {
        if (Strings.isNotEmpty(color)) {
            checkArgument(isValidColor(color), "`color`=" + color + " does not match color pattern");
        }
        // An empty gravity skips this check, yet parse still resolves it to ILLEGAL through
        // getGravityEnum().
        if (Strings.isNotEmpty(gravity)) {
            checkArgument(resolvedGravity.get() != Gravity.ILLEGAL, "`gravity`=" + gravity + " does not match any of: {\"LEFT\", \"CENTER\", \"RIGHT\"}");
        }
    }

    @Override
    public String toString() {
        return "InAppMessageBodyText{" +
                "text='" + text + '\'' +
                ", color='" + color + '\'' +
                ", gravity='" + gravity + '\'' +
                ", size=" + size +
                ", paddingTop=" + paddingTop +
                '}';
    }
}
