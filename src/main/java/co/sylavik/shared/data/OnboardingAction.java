/*
 * Abstract base for onboarding actions; OnboardingTypeDeserializer builds the subclasses, and each
 * reports its own type label.
 */
package co.sylavik.shared.data;

import com.google.gson.annotations.JsonAdapter;
import java.io.Serializable;

@JsonAdapter(OnboardingTypeDeserializer.class)
public abstract class OnboardingAction implements Validate, Serializable {

    public abstract String getType();

}
