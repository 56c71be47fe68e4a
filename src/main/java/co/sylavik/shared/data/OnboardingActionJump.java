/*
 * Jump action naming a target in to and an optional condition, both starting as empty strings;
 * validate rejects only a null target, and getType reports jump.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

public class OnboardingActionJump extends OnboardingAction {

    public static final String LABEL = "jump";

    private String to = "";

    /**
     * Not checked by validate, so it may be empty or null.
     */
    private String condition = "";

    public String getTo() {
        return to;
    }

    public String getCondition() {
        return condition;
    }

    public OnboardingActionJump() {

    }


    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(to, "expected a non-null reference for %s", new Object[]{"to"});
    }

    @Override
    public String getType() {
        return LABEL;
    }
}
