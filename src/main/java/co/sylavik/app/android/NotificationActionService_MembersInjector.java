/*
 * A Dagger members injector that sets NotificationActionService's notificationManager field on an
 * instance that already exists. Each injectMembers call asks the provider for a value.
 */
package co.sylavik.app.android;

import co.sylavik.shared.manager.NotificationManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationActionService_MembersInjector implements MembersInjector<NotificationActionService> {
  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationActionService_MembersInjector(Provider<NotificationManager> notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public void injectMembers(NotificationActionService instance) {
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * Static, so the field can be set directly with a given manager without the provider. It writes
   * a field the service exposes to this package.
   */
  public static void injectNotificationManager(NotificationActionService instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
