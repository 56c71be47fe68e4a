package co.sylavik.shared.data.inappmessage;

/**
 * Shows the user's current goal and its progress.
 */
public class InAppMessageBodyCurrentGoal extends InAppMessageBody {
    public static final String LABEL = "CurrentGoal";
}
