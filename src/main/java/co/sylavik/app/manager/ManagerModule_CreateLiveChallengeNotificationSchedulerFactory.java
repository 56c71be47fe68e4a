/*
 * Dagger factory for the LiveChallengeNotificationScheduler, built by the static module method
 * from an Android Context, the notification manager, the android-job wrapper and a
 * DateTimeProvider.DateTimeFactory.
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

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateLiveChallengeNotificationSchedulerFactory implements Factory<LiveChallengeNotificationScheduler> {
  private final Provider<Context> contextProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<AndroidJobManager> androidJobManagerProvider;
  /**
   * Supplies a DateTimeProvider.DateTimeFactory instance, which the scheduler receives as an
   * object of its own rather than as a DateTime value.
   */
  private final Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider;

  /**
   * Keeps the four providers unresolved until get().
   */
  public ManagerModule_CreateLiveChallengeNotificationSchedulerFactory(Provider<Context> contextProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AndroidJobManager> androidJobManagerProvider, Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.androidJobManagerProvider = androidJobManagerProvider;
    this.dateTimeFactoryProvider = dateTimeFactoryProvider;
  }

  @Override
  public LiveChallengeNotificationScheduler get() {
    // Each call resolves the context, notification manager, job manager and date-time factory in
    // that order, passes them on by position and keeps nothing. The four types differ, so their
    // order cannot be swapped without a compile error. A null result throws NullPointerException.
    return Preconditions.checkNotNull(ManagerModule.createLiveChallengeNotificationScheduler(contextProvider.get(), notificationManagerProvider.get(), androidJobManagerProvider.get(), dateTimeFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateLiveChallengeNotificationSchedulerFactory create(Provider<Context> contextProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AndroidJobManager> androidJobManagerProvider, Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider) {
    return new ManagerModule_CreateLiveChallengeNotificationSchedulerFactory(contextProvider, notificationManagerProvider, androidJobManagerProvider, dateTimeFactoryProvider);
  }
}
