/*
 * Links a step id to its list of actions. validate requires a non-null stepId, then validates each
 * action in list order; actions itself must be non-null, because the loop dereferences it.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.List;

public class OnboardingStepActions implements Validate, Serializable {

    protected String stepId = "";

    private List<OnboardingAction> actions;

    public String getStepId() {
        return stepId;
    }

    public List<OnboardingAction> getActions() {
        return actions;
    }

    public OnboardingStepActions() {

    }


    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(stepId, "expected a non-null reference for %s", new Object[]{"stepId"});
        for (OnboardingAction action : actions) {
            action.validate();
        }
    }
}
