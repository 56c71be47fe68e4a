package co.sylavik.shared.data;

import com.google.gson.annotations.JsonAdapter;
import java.io.Serializable;

@JsonAdapter(OnboardingTypeDeserializer.class)
public abstract class OnboardingStep implements Validate, Serializable {

    /**
     * The id to differentiate between two steps of the same type in an onboarding
     */
    protected String stepId;

    public String getStepId() {
        return stepId;
    }

    /**
     * The key Onboarding.validate groups steps by to enforce unique stepIds.
     */
    public abstract String getType();

}
