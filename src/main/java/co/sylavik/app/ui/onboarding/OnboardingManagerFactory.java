package co.sylavik.app.ui.onboarding;

import co.sylavik.shared.util.Lazy;

import java.util.HashMap;
import java.util.Map;

/**
 * The onboarding managers by their config type, plus the one used when the type is unknown and
 * the one used once onboarding is over. Each is built only when asked for.
 */
public class OnboardingManagerFactory {
    public final Lazy<OnboardingManager> defaultOnboardingManager;
    public final Lazy<OnboardingManager> emptyOnboardingManager;
    public final Map<String, Lazy<OnboardingManager>> onboardingManagers;

    OnboardingManagerFactory(Builder builder) {
        this.defaultOnboardingManager = builder.defaultOnboardingManager;
        this.emptyOnboardingManager = builder.emptyOnboardingManager;
        this.onboardingManagers = new HashMap<>(builder.onboardingManagers);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Lazy<OnboardingManager> defaultOnboardingManager;
        public Lazy<OnboardingManager> emptyOnboardingManager;
        private final Map<String, Lazy<OnboardingManager>> onboardingManagers = new HashMap<>();

        public Builder addManager(String type, Lazy<OnboardingManager> manager) {
            onboardingManagers.put(type, manager);
            return this;
        }

        public OnboardingManagerFactory build() {
            return new OnboardingManagerFactory(this);
        }
    }
}
