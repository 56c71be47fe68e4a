package co.sylavik.shared.data;

/** The onboarding flow in use; key is its name in config and storage. */
public enum EnabledOnboarding {
    ENERGY("energy");

    public final String key;

    EnabledOnboarding(String key) {
        this.key = key;
    }
}
