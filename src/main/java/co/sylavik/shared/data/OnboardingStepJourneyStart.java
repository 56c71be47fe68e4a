/*
 * Onboarding step tagged "journey" that carries no data, so its validate accepts every instance.
 */
package co.sylavik.shared.data;

public class OnboardingStepJourneyStart extends OnboardingStep {
    public static final String LABEL = "journey";

    @Override
    public String getType() {
        return LABEL;
    }

    @Override
    public void validate() throws RuntimeException {
    }
}
