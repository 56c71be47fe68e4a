package co.sylavik.shared.data;

import java.io.Serializable;

/**
 * Base for step actions; each subclass returns its LABEL as type.
 */
public abstract class OnboardingAction implements Validate, Serializable {

    public abstract String getType();

}
