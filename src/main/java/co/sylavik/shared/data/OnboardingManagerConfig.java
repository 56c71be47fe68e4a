/*
 * Manager settings for an onboarding: a required type, plus an optional array of step strings and
 * an optional string property map. validate checks only type, so steps and properties may be null
 * and callers must handle that.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Map;

public class OnboardingManagerConfig implements Validate, Serializable {

    private String type;

    private String[] steps;

    private Map<String, String> properties;


    public String getType() {
        return type;
    }

    public String[] getSteps() {
        return steps;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public OnboardingManagerConfig() {

    }


    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(type, "expected a non-null reference for %s", new Object[]{"type"});
    }
}
