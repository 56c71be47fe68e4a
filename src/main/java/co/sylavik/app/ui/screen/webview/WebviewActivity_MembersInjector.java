/*
 * Fills five dependency fields of a WebviewActivity for Dagger's MembersInjector. Providers are
 * kept from construction. Each injectMembers call pulls one value from every provider and assigns
 * it to the activity's package-visible field through the static inject method of the same name.
 * Those methods can also set one field alone. Nothing is checked for null.
 */
package co.sylavik.app.ui.screen.webview;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.storage.FileStorage;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WebviewActivity_MembersInjector implements MembersInjector<WebviewActivity> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<InAppMessageApi> inAppMessageApiProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<AbstractedAnalytics> abstractedAnalyticsProvider;
  /**
   * This provider feeds the FileStorage into the field named storage through injectStorage. The
   * UserStorage has its own provider and field.
   */
  private final Provider<FileStorage> storageProvider;

  public WebviewActivity_MembersInjector(Provider<UserStorage> userStorageProvider, Provider<InAppMessageApi> inAppMessageApiProvider, Provider<ReminderManager> reminderManagerProvider, Provider<AbstractedAnalytics> abstractedAnalyticsProvider, Provider<FileStorage> storageProvider) {
    this.userStorageProvider = userStorageProvider;
    this.inAppMessageApiProvider = inAppMessageApiProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.abstractedAnalyticsProvider = abstractedAnalyticsProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public void injectMembers(WebviewActivity instance) {
    // The order is user storage, in-app message API, reminder manager, analytics, file storage.
    // Each get() is made once per call, so a throwing provider leaves the later fields unset.
    injectUserStorage(instance, userStorageProvider.get());
    injectInAppMessageApi(instance, inAppMessageApiProvider.get());
    injectReminderManager(instance, reminderManagerProvider.get());
    injectAbstractedAnalytics(instance, abstractedAnalyticsProvider.get());
    injectStorage(instance, storageProvider.get());
  }

  public static void injectUserStorage(WebviewActivity instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectInAppMessageApi(WebviewActivity instance, InAppMessageApi inAppMessageApi) {
    instance.inAppMessageApi = inAppMessageApi;
  }

  public static void injectReminderManager(WebviewActivity instance, ReminderManager reminderManager) {
    instance.reminderManager = reminderManager;
  }

  public static void injectAbstractedAnalytics(WebviewActivity instance, AbstractedAnalytics abstractedAnalytics) {
    instance.abstractedAnalytics = abstractedAnalytics;
  }

  public static void injectStorage(WebviewActivity instance, FileStorage storage) {
    instance.storage = storage;
  }
}
