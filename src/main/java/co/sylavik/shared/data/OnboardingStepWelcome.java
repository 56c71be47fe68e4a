/*
 * Onboarding step tagged "welcome" with no fields; validate accepts every instance and
 * createInstance just builds a new one.
 */
package co.sylavik.shared.data;

public class OnboardingStepWelcome extends OnboardingStep {
    public static final String LABEL = "welcome";

    public static OnboardingStepWelcome createInstance() {
        return new OnboardingStepWelcome();
    }

    @Override
    public String getType() {
        return LABEL;
    }

    @Override
    public void validate() throws RuntimeException {
    }
}
