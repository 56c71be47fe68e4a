/*
 * A footer button with optional text, color and action. There is no validation, so every getter
 * may return null.
 */
package co.sylavik.shared.data.inappmessage;

/**
 * Footer button for in-app message
 */
public class InAppMessageFooterButton {

    private String text; // optional
    private String color; // optional
    private InAppMessageAction action; // optional

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public InAppMessageAction getAction() {
        return action;
    }
}
