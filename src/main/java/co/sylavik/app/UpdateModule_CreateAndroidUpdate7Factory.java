/*
 * Supplies an Update built by UpdateModule.createAndroidUpdate7 from eleven dependencies: six
 * repositories, the onboarding default values, a StorableBoolean, file storage, UI storage and a
 * key-value storage. Every dependency travels as a Provider, so constructing this factory or
 * calling get() resolves none of them, and the update chooses which ones to fetch and when. get()
 * forwards the eleven providers in the same order they are declared here, and each call returns a
 * freshly built Update. Because several parameters share closely related types, their order is the
 * only link between a provider and the parameter it fills.
 */
package co.sylavik.app;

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
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate7Factory implements Factory<Update> {
  /**
   * The six repository providers cover rituals, reminders, skill tracks, skills, skill levels and
   * user actions. Each is held unresolved.
   */
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<ReminderRepository> reminderRepositoryProvider;
  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private final Provider<SkillRepository> skillRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<UserActionRepository> userActionRepositoryProvider;
  private final Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider;
  /**
   * The only StorableBoolean in this factory. It is passed along as a provider like the rest.
   */
  private final Provider<StorableBoolean> storableBooleanProvider;
  /**
   * The storage providers (file, UI and key-value) are kept separate. The module receives each as
   * its own parameter.
   */
  private final Provider<FileStorage> fileStorageProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<KeyValueStorage> keyValueStorageProvider;

  /**
   * Only copies each provider into its field. No provider is called and none is checked for null.
   */
  public UpdateModule_CreateAndroidUpdate7Factory(Provider<RitualRepository> ritualRepositoryProvider, Provider<ReminderRepository> reminderRepositoryProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<UserActionRepository> userActionRepositoryProvider, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<FileStorage> fileStorageProvider, Provider<UiStorage> uiStorageProvider, Provider<KeyValueStorage> keyValueStorageProvider) {
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.userActionRepositoryProvider = userActionRepositoryProvider;
    this.onboardingDefaultValuesProviderProvider = onboardingDefaultValuesProviderProvider;
    this.storableBooleanProvider = storableBooleanProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  @Override
  public Update get() {
    // Arguments follow the field order exactly. Moving a field in the call silently shifts every
    // later provider into the wrong parameter when neighbouring types match. A null Update raises
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate7(ritualRepositoryProvider, reminderRepositoryProvider, skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider, userActionRepositoryProvider, onboardingDefaultValuesProviderProvider, storableBooleanProvider, fileStorageProvider, uiStorageProvider, keyValueStorageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart to the constructor, taking the same eleven providers in the same order.
   */
  public static UpdateModule_CreateAndroidUpdate7Factory create(Provider<RitualRepository> ritualRepositoryProvider, Provider<ReminderRepository> reminderRepositoryProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<UserActionRepository> userActionRepositoryProvider, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<FileStorage> fileStorageProvider, Provider<UiStorage> uiStorageProvider, Provider<KeyValueStorage> keyValueStorageProvider) {
    return new UpdateModule_CreateAndroidUpdate7Factory(ritualRepositoryProvider, reminderRepositoryProvider, skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider, userActionRepositoryProvider, onboardingDefaultValuesProviderProvider, storableBooleanProvider, fileStorageProvider, uiStorageProvider, keyValueStorageProvider);
  }
}
