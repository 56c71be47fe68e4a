/*
 * Dagger factory that builds the NotificationManager from nine dependencies: the Android Context,
 * user storage, three StorableBoolean settings, the remote config, Picasso, the notification
 * content manager and the android-job wrapper. The constructor and create() only store the
 * providers. get() resolves all nine in field order on each call and hands them by position to the
 * static ManagerModule.createNotificationManager.
 */
package co.sylavik.app.manager;

import android.content.Context;
import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.ruleengine.manager.NotificationContentManager;
import com.squareup.picasso.Picasso;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateNotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;
  private final Provider<UserStorage> userStorageProvider;
  /**
   * pushEnabled, soundEnabled and vibrateEnabled share the StorableBoolean type, so the compiler
   * does not check their relative order in the fields, the constructor or get(). Swapping two of
   * them would compile yet bind each setting to the other's parameter.
   */
  private final Provider<StorableBoolean> pushEnabledProvider;
  private final Provider<StorableBoolean> soundEnabledProvider;
  private final Provider<StorableBoolean> vibrateEnabledProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  /**
   * Picasso is resolved eagerly with the rest, so it is obtained whenever the notification manager
   * is built.
   */
  private final Provider<Picasso> picassoProvider;
  private final Provider<NotificationContentManager> notificationContentManagerProvider;
  private final Provider<AndroidJobManager> androidJobManagerProvider;

  public ManagerModule_CreateNotificationManagerFactory(Provider<Context> contextProvider, Provider<UserStorage> userStorageProvider, Provider<StorableBoolean> pushEnabledProvider, Provider<StorableBoolean> soundEnabledProvider, Provider<StorableBoolean> vibrateEnabledProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<Picasso> picassoProvider, Provider<NotificationContentManager> notificationContentManagerProvider, Provider<AndroidJobManager> androidJobManagerProvider) {
    this.contextProvider = contextProvider;
    this.userStorageProvider = userStorageProvider;
    this.pushEnabledProvider = pushEnabledProvider;
    this.soundEnabledProvider = soundEnabledProvider;
    this.vibrateEnabledProvider = vibrateEnabledProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.picassoProvider = picassoProvider;
    this.notificationContentManagerProvider = notificationContentManagerProvider;
    this.androidJobManagerProvider = androidJobManagerProvider;
  }

  @Override
  public NotificationManager get() {
    // No result is kept, so every get() asks each provider again. An exception from one provider
    // stops the later ones from being resolved. A null return throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(ManagerModule.createNotificationManager(contextProvider.get(), userStorageProvider.get(), pushEnabledProvider.get(), soundEnabledProvider.get(), vibrateEnabledProvider.get(), remoteConfigProvider.get(), picassoProvider.get(), notificationContentManagerProvider.get(), androidJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateNotificationManagerFactory create(Provider<Context> contextProvider, Provider<UserStorage> userStorageProvider, Provider<StorableBoolean> pushEnabledProvider, Provider<StorableBoolean> soundEnabledProvider, Provider<StorableBoolean> vibrateEnabledProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<Picasso> picassoProvider, Provider<NotificationContentManager> notificationContentManagerProvider, Provider<AndroidJobManager> androidJobManagerProvider) {
    // create passes its arguments to the constructor in the same order, so here too the three
    // StorableBoolean providers must be given as push, sound, then vibrate.
    return new ManagerModule_CreateNotificationManagerFactory(contextProvider, userStorageProvider, pushEnabledProvider, soundEnabledProvider, vibrateEnabledProvider, remoteConfigProvider, picassoProvider, notificationContentManagerProvider, androidJobManagerProvider);
  }
}
