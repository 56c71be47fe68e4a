/*
 * An edit-text body element. validate() requires only its id. The channel, text, hint and colors
 * may be null and are never checked against a color pattern.
 */
package co.sylavik.shared.data.inappmessage;

import co.sylavik.shared.data.Validate;

import static co.sylavik.shared.util.compat.Preconditions.checkNotNull;

/**
 * Edit text field for in-app message
 */
public class InAppMessageBodyEditText extends InAppMessageBody implements Validate {
    public static final String LABEL = "EditText";

    private String id; // required
    private String channel; // optional
    private String text; // optional
    /**
     * paddingTop, size and minHeight are plain ints with no check, so when they are unset they
     * read as 0, and negative values pass validate().
     */
    private int paddingTop;
    private int size;
    private String hint;
    private String hintColor; // optional
    private int minHeight;
    private String color; // optional

    public String getHint() {
        return hint;
    }

    public String getHintColor() {
        return hintColor;
    }

    public int getMinHeight()
    {
        return minHeight;
    }

    public String getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }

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

    @Override
    public void validate() throws RuntimeException {
        // Apart from id, nothing is checked, including whether hintColor or color is a valid
        // color.
        checkNotNull(id, "`id` needs to be set for EditText"); // required
    }
}
