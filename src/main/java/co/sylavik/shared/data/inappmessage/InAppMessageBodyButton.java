package co.sylavik.shared.data.inappmessage;

/**
 * A button among the body elements; its action runs when it is tapped.
 */
public abstract class InAppMessageBodyButton extends InAppMessageBody {
    private InAppMessageAction action; // optional

    public InAppMessageAction getAction() {
        return action;
    }
}
