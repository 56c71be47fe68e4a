/*
 * An upgrade step that is built with Providers for eleven dependencies: six repositories, the
 * onboarding defaults, a stored boolean, and file, UI and key-value storage. Its apply() is empty,
 * so running the step reads and writes nothing.
 */
package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.storage.FileStorage;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate7. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate7 extends Update {

    /**
     * Each field holds a Provider, not the object itself, so the object is only built or looked up
     * when get() is called, and this class never calls get().
     */
    private final Provider<RitualRepository> ritualRepository;
    private final Provider<ReminderRepository> reminderRepository;
    private final Provider<SkillTrackRepository> skillTrackRepository;
    private final Provider<SkillRepository> skillRepository;
    private final Provider<SkillLevelRepository> skillLevelRepository;
    private final Provider<UserActionRepository> userActionRepository;
    private final Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider;
    private final Provider<StorableBoolean> storableBoolean;
    private final Provider<FileStorage> fileStorage;
    private final Provider<UiStorage> uiStorage;
    private final Provider<KeyValueStorage> keyValueStorage;

    /**
     * Every Provider has a different type argument, so passing two of them in swapped order fails
     * to compile. Null arguments are stored as given, because nothing here checks them.
     */
    public AndroidUpdate7(Provider<RitualRepository> ritualRepository, Provider<ReminderRepository> reminderRepository, Provider<SkillTrackRepository> skillTrackRepository, Provider<SkillRepository> skillRepository, Provider<SkillLevelRepository> skillLevelRepository, Provider<UserActionRepository> userActionRepository, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider, Provider<StorableBoolean> storableBoolean, Provider<FileStorage> fileStorage, Provider<UiStorage> uiStorage, Provider<KeyValueStorage> keyValueStorage) {
        this.ritualRepository = ritualRepository;
        this.reminderRepository = reminderRepository;
        this.skillTrackRepository = skillTrackRepository;
        this.skillRepository = skillRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.userActionRepository = userActionRepository;
        this.onboardingDefaultValuesProvider = onboardingDefaultValuesProvider;
        this.storableBoolean = storableBoolean;
        this.fileStorage = fileStorage;
        this.uiStorage = uiStorage;
        this.keyValueStorage = keyValueStorage;
    }

    /**
     * The body is empty, so none of the Providers is used and the stored data is left exactly as
     * it was.
     */
    @Override
    public void apply() {
    }
}
