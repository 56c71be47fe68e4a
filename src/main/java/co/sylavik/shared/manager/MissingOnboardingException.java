package co.sylavik.shared.manager;

/**
 * A remote JSON config (onboarding, dialogs) that is absent or can't be read.
 */
public class MissingOnboardingException extends Exception {
    public MissingOnboardingException(String message) {
        super(message);
    }

    public MissingOnboardingException(String message, Throwable cause) {
        super(message, cause);
    }
}
