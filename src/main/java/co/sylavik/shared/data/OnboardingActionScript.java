/*
 * Script action holding one script string that starts empty; validate rejects only a null script,
 * and getType reports script.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

public class OnboardingActionScript extends OnboardingAction {

    public static final String LABEL = "script";

    /**
     * Empty rather than null when never assigned, so it passes validate.
     */
    private String script = "";

    public String getScript() {
        return script;
    }

    public OnboardingActionScript() {

    }


    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(script, "expected a non-null reference for %s", new Object[]{"script"});
    }

    @Override
    public String getType() {
        return LABEL;
    }
}
