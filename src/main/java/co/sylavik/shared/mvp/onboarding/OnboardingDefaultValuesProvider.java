package co.sylavik.shared.mvp.onboarding;

import co.sylavik.shared.data.enums.RitualType;

/**
 * The defaults of the onboarding in use: which onboarding, its bundled JSON, and the ritual
 * times, texts and sounds it starts with.
 */
public interface OnboardingDefaultValuesProvider {
    String getDefaultOnboardingType();

    String getDefaultOnboardingJson();

    String getRitualText(RitualType ritualType);

    String getRingtone(boolean overridden, RitualType ritualType);

    Boolean getSilentModeValue();

    String getDefaultValue(RitualType ritualType);

    String getDefaultAlternative(RitualType ritualType);

    int getDefaultHour(RitualType ritualType);

    int getDefaultMinute(RitualType ritualType);

    String getDefaultImage(RitualType ritualType);
}
