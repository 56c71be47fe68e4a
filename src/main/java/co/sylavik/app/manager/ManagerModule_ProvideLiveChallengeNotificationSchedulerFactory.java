/*
 * Supplies LiveChallengeNotificationScheduler instances by passing an Android Context, a
 * NotificationManager, an AndroidJobManager and a DateTimeFactory to
 * ManagerModule.createLiveChallengeNotificationScheduler. create stores the four providers, and
 * each get call resolves them again and returns a freshly built scheduler. A null scheduler is
 * rejected.
 */
package co.sylavik.app.manager;

import android.content.Context;

import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.challenge.LiveChallengeNotificationScheduler;
import co.sylavik.shared.time.DateTimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideLiveChallengeNotificationSchedulerFactory
    implements Factory<LiveChallengeNotificationScheduler> {
  private final ManagerModule module;

  /**
   * Supplies the android.content.Context handed to the scheduler. It is read anew on each get call
   * rather than held by this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AndroidJobManager> androidJobManagerProvider;

  private final Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider;

  /**
   * Only records the module and providers. Nothing is resolved until get runs.
   */
  private ManagerModule_ProvideLiveChallengeNotificationSchedulerFactory(
      ManagerModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AndroidJobManager> androidJobManagerProvider,
      Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.androidJobManagerProvider = androidJobManagerProvider;
    this.dateTimeFactoryProvider = dateTimeFactoryProvider;
  }

  @Override
  public LiveChallengeNotificationScheduler get() {
    // The four providers are called in the order listed. If any of them throws, the creation
    // method is skipped. A null scheduler causes a NullPointerException with the message below
    // instead of being returned.
    return Preconditions.checkNotNull(
        ManagerModule.createLiveChallengeNotificationScheduler(
                contextProvider.get(),
                notificationManagerProvider.get(),
                androidJobManagerProvider.get(),
                dateTimeFactoryProvider.get())
            ,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates the factory from the module and four providers in constructor order, calling none of
   * them.
   */
  public static Factory<LiveChallengeNotificationScheduler>
      create(
          ManagerModule module,
          Provider<Context> contextProvider,
          Provider<NotificationManager> notificationManagerProvider,
          Provider<AndroidJobManager> androidJobManagerProvider,
          Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider) {
    return new ManagerModule_ProvideLiveChallengeNotificationSchedulerFactory(
        module,
        contextProvider,
        notificationManagerProvider,
        androidJobManagerProvider,
        dateTimeFactoryProvider);
  }
}
