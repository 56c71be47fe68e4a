/*
 * Holds header text with an optional color. size is an int and reads as 0 when unset. Nothing here
 * is validated.
 */
package co.sylavik.shared.data.inappmessage;

/**
 * Header text for in-app message
 */
public class InAppMessageHeaderText {
    private String text;
    private String color; // optional
    private int size;

    public int getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
