package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate2. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate2 extends Update {

    private final Provider<RitualRepository> ritualRepository;
    private final Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider;

    public AndroidUpdate2(Provider<RitualRepository> ritualRepository, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider) {
        this.ritualRepository = ritualRepository;
        this.onboardingDefaultValuesProvider = onboardingDefaultValuesProvider;
    }

    @Override
    public void apply() {
    }
}
