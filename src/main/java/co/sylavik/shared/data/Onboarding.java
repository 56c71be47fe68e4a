/*
 * Holds one onboarding flow: its ids, the ordered steps, optional per-step action logic and a
 * manager config. createInstance builds one without logic, and getLogic turns absent logic into an
 * empty list. validate checks the whole tree: required fields, every step, unique stepId among
 * steps that share a type, every logic entry and finally the manager config.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Onboarding implements Validate, Serializable {

    private String journeyId;

    private String id;

    private List<OnboardingStep> steps;

    /**
     * Public and not set by createInstance, so it stays false unless assigned directly.
     */
    public boolean isSphereCongratsDialogHidden;

    private List<OnboardingStepActions> logic;

    private OnboardingManagerConfig managerConfig;

    public static Onboarding createInstance(String journeyId, String id, List<OnboardingStep> steps, OnboardingManagerConfig managerConfig) {
        Onboarding onboarding = new Onboarding();
        onboarding.journeyId = journeyId;
        onboarding.id = id;
        onboarding.steps = steps;
        onboarding.managerConfig = managerConfig;
        return onboarding;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public String getId() {
        return id;
    }

    public List<OnboardingStep> getSteps() {
        return steps;
    }

    /**
     * Never returns null: a missing logic list reads as an empty, immutable list.
     */
    public List<OnboardingStepActions> getLogic() {
        if (logic != null) {
            return logic;
        } else {
            return Collections.emptyList();
        }
    }

    public OnboardingManagerConfig getManagerConfig() {
        return managerConfig;
    }

    @Override
    public String toString() {
        // Prints the step count instead of the steps themselves, or null when steps is unset.
        return "Onboarding{" +
                "journeyId='" + journeyId + '\'' +
                ", id='" + id + '\'' +
                ", stepsCount=" + (steps == null ? "null" : String.valueOf(steps.size())) +
                '}';
    }

    @Override
    public void validate() throws RuntimeException {
        // Guava throws NullPointerException with the formatted message on null; checkArgument
        // below throws IllegalArgumentException.
        Preconditions.checkNotNull(id, "expected a non-null reference for %s", new Object[]{"id"});
        List<OnboardingStep> steps = Preconditions.checkNotNull(this.steps, "expected a non-null reference for %s", new Object[]{"steps"});
        // Groups steps by type so that types occurring more than once can be checked once every
        // step has validated itself.
        Map<String, List<OnboardingStep>> stepsPerType = new HashMap<>();
        for (OnboardingStep step : steps) {
            if (stepsPerType.containsKey(step.getType())) {
                stepsPerType.get(step.getType())
                        .add(step);
            } else {
                List<OnboardingStep> list = new ArrayList<>();
                list.add(step);
                stepsPerType.put(step.getType(), list);
            }
            // Runs inside the grouping loop, so a step's own failure is reported before any
            // duplicate-id failure.
            step.validate();
        }
        for (Map.Entry<String, List<OnboardingStep>> entry : stepsPerType.entrySet()) {
            List<OnboardingStep> sameTypeSteps = entry.getValue();
            if (sameTypeSteps.size() > 1) {
                // If it has more than one step of same type, each step must have a unique stepId
                List<String> stepIds = new ArrayList<>();
                // For example, two end steps with stepIds a and a fail the uniqueness check, while
                // a and b pass; a step alone of its type needs no stepId.
                for (OnboardingStep step : sameTypeSteps) {
                    Preconditions.checkNotNull(step.stepId, "expected a non-null stepId for step type %s which occurs more than once in onboarding with id: %s", new Object[]{step.getType(), id});
                    Preconditions.checkArgument(!stepIds.contains(step.stepId), "expected unique stepId for step type %s in onboarding with id: %s", new Object[]{step.getType(), id});
                    stepIds.add(step.stepId);
                }
            }
        }
        // Checked only after all steps pass, and validated last, after the logic entries.
        OnboardingManagerConfig managerConfig = Preconditions.checkNotNull(this.managerConfig, "expected a non-null reference for %s", new Object[]{"managerConfig"});
        // Logic is optional; when present, each entry must validate.
        if (logic != null) {
            for (OnboardingStepActions stepActions : logic) {
                stepActions.validate();
            }
        }
        managerConfig.validate();
    }

}
