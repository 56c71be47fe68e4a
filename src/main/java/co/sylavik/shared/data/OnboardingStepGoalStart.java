/*
 * Goal step holding a why text and a notification-permission flag; validate requires why to be
 * non-null, and getType returns goal.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

public class OnboardingStepGoalStart extends OnboardingStep {

    public static final String LABEL = "goal";

    private String why;

    /**
     * Not checked by validate; false when never assigned.
     */
    private boolean showNotificationsPermission;

    public String getWhy() {
        return why;
    }

    public boolean isShowNotificationsPermission() {
        return showNotificationsPermission;
    }

    public OnboardingStepGoalStart() {

    }


    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(why, "expected a non-null reference for %s", new Object[]{"why"});
    }

    @Override
    public String getType() {
        return LABEL;
    }
}
