/*
 * Holds an optional title, subtitle and image for the message header. The getter getSubtitle()
 * reads the field subTitle. Nothing here is validated.
 */
package co.sylavik.shared.data.inappmessage;

/**
 * Header for in-app message
 */
public class InAppMessageHeader {
    private InAppMessageHeaderText subTitle; // optional
    private InAppMessageHeaderText title; // optional
    private InAppMessageHeaderImage image; // optional


    public InAppMessageHeaderText getTitle() {
        return title;
    }

    public InAppMessageHeaderText getSubtitle() {
        return subTitle;
    }

    public InAppMessageHeaderImage getImage() {
        return image;
    }
}
