package co.sylavik.shared.data.inappmessage;

/**
 * Close button for in-app message
 */
public class InAppMessageBodyButtonClose extends InAppMessageBodyButton {
    /**
     * Declares no fields of its own and adds no validation.
     */
    public static final String LABEL = "ButtonClose";
}
