/*
 * Icon question holding a question text, an icon with its color, a key and the values for
 * positive, negative and neutral answers. validate runs the shared question checks and then
 * requires question text, icon, icon color, key and positive value, in that order. The negative
 * and neutral values stay optional and may be null.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

public class OnboardingQuestionIcon extends OnboardingQuestion {

    public static final String LABEL = "icon";

    private String questionText;

    private String icon;

    private String iconColor;

    /**
     * Free-form string; nothing here checks it against other questions.
     */
    private String key;

    private String positiveValue;

    /**
     * Unlike positiveValue, neither this nor neutralValue is checked by validate.
     */
    private String negativeValue;

    private String neutralValue;

    public String getQuestionText() {
        return questionText;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getKey() {
        return key;
    }

    public String getPositiveValue() {
        return positiveValue;
    }

    public String getNegativeValue() {
        return negativeValue;
    }

    public String getNeutralValue() {
        return neutralValue;
    }

    public OnboardingQuestionIcon() {

    }


    @Override
    public void validate() throws RuntimeException {
        super.validate();
        Preconditions.checkNotNull(questionText, "expected a non-null reference for %s", new Object[]{"questionText"});
        Preconditions.checkNotNull(icon, "expected a non-null reference for %s", new Object[]{"icon"});
        Preconditions.checkNotNull(iconColor, "expected a non-null reference for %s", new Object[]{"iconColor"});
        Preconditions.checkNotNull(key, "expected a non-null reference for %s", new Object[]{"key"});
        Preconditions.checkNotNull(positiveValue, "expected a non-null reference for %s", new Object[]{"positiveValue"});
    }
}
