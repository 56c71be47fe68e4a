/*
 * End action carrying an optional condition string; validate accepts any state, and getType
 * reports end.
 */
package co.sylavik.shared.data;

public class OnboardingActionEnd extends OnboardingAction {

    public static final String LABEL = "end";

    private String condition;

    public String getCondition() {
        return condition;
    }

    @Override
    public void validate() throws RuntimeException {

    }

    @Override
    public String getType() {
        return LABEL;
    }
}
