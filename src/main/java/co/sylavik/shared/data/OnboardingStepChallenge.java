/*
 * Challenge step with no fields of its own; validate accepts any state, and getType returns
 * challenge as a literal.
 */
package co.sylavik.shared.data;

public class OnboardingStepChallenge extends OnboardingStep {

    public OnboardingStepChallenge() {

    }


    @Override
    public void validate() throws RuntimeException {

    }

    @Override
    public String getType() {
        return "challenge";
    }
}
