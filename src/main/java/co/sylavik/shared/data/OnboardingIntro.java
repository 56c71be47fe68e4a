/*
 * Intro screen texts: body, title, button label and button color, each starting as an empty
 * string. validate requires all four to be non-null, so an empty value passes while an explicit
 * null is rejected with a NullPointerException naming the field.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public class OnboardingIntro implements Validate, Serializable {

    private String text = "";

    private String title = "";

    private String buttonText = "";

    /**
     * Color kept as plain text; nothing here checks its format.
     */
    private String buttonColor = "";

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public OnboardingIntro() {
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(text, "expected a non-null reference for %s", new Object[]{"text"});
        Preconditions.checkNotNull(title, "expected a non-null reference for %s", new Object[]{"title"});
        Preconditions.checkNotNull(buttonText, "expected a non-null reference for %s", new Object[]{"buttonText"});
        Preconditions.checkNotNull(buttonColor, "expected a non-null reference for %s", new Object[]{"buttonColor"});
    }
}
