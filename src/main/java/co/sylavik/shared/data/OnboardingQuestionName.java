/*
 * Name question adding a show-keyboard flag; it inherits the base validate, which requires only
 * the positive button text.
 */
package co.sylavik.shared.data;

public class OnboardingQuestionName extends OnboardingQuestion {

    public static final String LABEL = "name";

    private boolean showKeyboard;

    public boolean isShowKeyboard() {
        return showKeyboard;
    }

    public OnboardingQuestionName() {

    }


}
