/*
 * End step with a title, three texts, a button label and three icons. validate requires the title,
 * all three texts and the button text, throwing NullPointerException for the first missing one in
 * that order; the icons are optional. createInstance fills all eight fields in one call.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

public class OnboardingStepEnd extends OnboardingStep {

    public static final String LABEL = "end";

    private String title;

    private String text1;

    private String text2;

    private String text3;

    private String buttonText;

    /**
     * Icons are not validated and may be null.
     */
    private String icon1;

    private String icon2;

    private String icon3;

    public String getTitle() {
        return title;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIcon1() {
        return icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getIcon3() {
        return icon3;
    }

    public OnboardingStepEnd() {

    }


    @Override
    public void validate() throws RuntimeException {
        // The first null stops the checks, so each call reports only one missing field.
        Preconditions.checkNotNull(title, "expected a non-null reference for %s", new Object[]{"title"});
        Preconditions.checkNotNull(text1, "expected a non-null reference for %s", new Object[]{"text1"});
        Preconditions.checkNotNull(text2, "expected a non-null reference for %s", new Object[]{"text2"});
        Preconditions.checkNotNull(text3, "expected a non-null reference for %s", new Object[]{"text3"});
        Preconditions.checkNotNull(buttonText, "expected a non-null reference for %s", new Object[]{"buttonText"});
    }

    /**
     * Arguments follow the field order: title, text1 to text3, buttonText, then icon1 to icon3; a
     * null text still builds the object but makes validate fail.
     */
    public static OnboardingStepEnd createInstance(String title, String text1, String text2, String text3, String buttonText, String icon1, String icon2, String icon3) {
        OnboardingStepEnd onboardingStepEnd = new OnboardingStepEnd();
        onboardingStepEnd.title = title;
        onboardingStepEnd.text1 = text1;
        onboardingStepEnd.text2 = text2;
        onboardingStepEnd.text3 = text3;
        onboardingStepEnd.buttonText = buttonText;
        onboardingStepEnd.icon1 = icon1;
        onboardingStepEnd.icon2 = icon2;
        onboardingStepEnd.icon3 = icon3;
        return onboardingStepEnd;
    }

    @Override
    public String getType() {
        return LABEL;
    }
}
