/*
 * Supplies LiveChallengeManager instances by resolving six providers and passing their values to
 * ManagerModule.createLiveChallengeManager. One of those values is a
 * LiveChallengeNotificationScheduler, the type built by the sibling scheduler factory, so a
 * scheduler is resolved whenever a manager is built. create stores the providers through the
 * private constructor, and each get call resolves them again and builds a new manager, with null
 * results rejected.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableString;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.manager.challenge.LiveChallengeNotificationScheduler;
import co.sylavik.shared.time.DateTimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideLiveChallengeManagerFactory
    implements Factory<LiveChallengeManager> {
  private final ManagerModule module;

  /**
   * Yields a single StorableString that is passed straight through to the creation method. Which
   * string is bound depends on how this provider is wired.
   */
  private final Provider<StorableString> storableStringProvider;

  private final Provider<ChallengesConfigProvider> challengesConfigProvider;

  /**
   * Provider for the DateTimeFactory type nested in DateTimeProvider. The same type is also
   * requested by the scheduler and subscription watcher factories.
   */
  private final Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;

  /**
   * Resolved on each get call, so the manager receives whatever scheduler this provider returns at
   * that moment, not one captured when the factory was built.
   */
  private final Provider<LiveChallengeNotificationScheduler> notificationSchedulerProvider;

  private ManagerModule_ProvideLiveChallengeManagerFactory(
      ManagerModule module,
      Provider<StorableString> storableStringProvider,
      Provider<ChallengesConfigProvider> challengesConfigProvider,
      Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<SkillTrackRepository> skillTrackRepositoryProvider,
      Provider<LiveChallengeNotificationScheduler> notificationSchedulerProvider) {
    this.module = module;
    this.storableStringProvider = storableStringProvider;
    this.challengesConfigProvider = challengesConfigProvider;
    this.dateTimeFactoryProvider = dateTimeFactoryProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
  }

  @Override
  public LiveChallengeManager get() {
    // Arguments are evaluated left to right, so the storable string is resolved first and the
    // notification scheduler last. A throwing provider prevents createLiveChallengeManager from
    // running, and a null manager makes checkNotNull throw with the message below.
    return Preconditions.checkNotNull(
        ManagerModule.createLiveChallengeManager(
            storableStringProvider.get(),
            challengesConfigProvider.get(),
            dateTimeFactoryProvider.get(),
            keyValueStorageProvider.get(),
            skillTrackRepositoryProvider.get(),
            notificationSchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory from the module and six providers in constructor order, without resolving
   * any of them.
   */
  public static Factory<LiveChallengeManager> create(
      ManagerModule module,
      Provider<StorableString> storableStringProvider,
      Provider<ChallengesConfigProvider> challengesConfigProvider,
      Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<SkillTrackRepository> skillTrackRepositoryProvider,
      Provider<LiveChallengeNotificationScheduler> notificationSchedulerProvider) {
    return new ManagerModule_ProvideLiveChallengeManagerFactory(
        module,
        storableStringProvider,
        challengesConfigProvider,
        dateTimeFactoryProvider,
        keyValueStorageProvider,
        skillTrackRepositoryProvider,
        notificationSchedulerProvider);
  }
}
