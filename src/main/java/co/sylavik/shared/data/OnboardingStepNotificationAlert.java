/*
 * Onboarding step tagged "notifications" holding the texts of an alert screen: a screen type, a
 * title, body text and two button labels, all exposed through read-only getters.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

public class OnboardingStepNotificationAlert extends OnboardingStep {
    public static final String LABEL = "notifications";

    private String screenType;
    /**
     * The four texts start as empty strings, so a freshly constructed step passes validate; it
     * fails only if other code writes null into one of them.
     */
    private String title = "";
    private String text = "";
    private String positiveButtonText = "";
    private String negativeButtonText = "";

    public String getScreenType() {
        return screenType;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    @Override
    public void validate() throws RuntimeException {

        // Each Guava check throws NullPointerException with the field's name filled into the
        // message; screenType is not among the checked fields.
        Preconditions.checkNotNull(title, "expected a non-null reference for %s", new Object[]{"title"});
        Preconditions.checkNotNull(text, "expected a non-null reference for %s", new Object[]{"text"});
        Preconditions.checkNotNull(positiveButtonText, "expected a non-null reference for %s", new Object[]{"positiveButtonText"});
        Preconditions.checkNotNull(negativeButtonText, "expected a non-null reference for %s", new Object[]{"negativeButtonText"});
    }

    @Override
    public String getType() {
        return LABEL;
    }
}
