package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate4. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate4 extends Update {

    private final Provider<RitualRepository> ritualRepository;
    private final Provider<ReminderManager> reminderManager;
    private final Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider;

    public AndroidUpdate4(Provider<RitualRepository> ritualRepository, Provider<ReminderManager> reminderManager, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider) {
        this.ritualRepository = ritualRepository;
        this.reminderManager = reminderManager;
        this.onboardingDefaultValuesProvider = onboardingDefaultValuesProvider;
    }

    @Override
    public void apply() {
    }
}
