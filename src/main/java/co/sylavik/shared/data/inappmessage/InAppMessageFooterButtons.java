/*
 * Holds up to three optional footer buttons, negative, neutral and positive. Any of them may be
 * null, and none is validated.
 */
package co.sylavik.shared.data.inappmessage;

/**
 * Footer buttons for in-app message
 */
public class InAppMessageFooterButtons {

    private InAppMessageFooterButton negative; // optional
    private InAppMessageFooterButton neutral; // optional
    private InAppMessageFooterButton positive; // optional


    public InAppMessageFooterButton getPositive() {
        return positive;
    }

    public InAppMessageFooterButton getNeutral() {
        return neutral;
    }

    public InAppMessageFooterButton getNegative() {
        return negative;
    }
}
