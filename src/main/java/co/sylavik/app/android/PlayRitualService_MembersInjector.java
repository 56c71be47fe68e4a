/*
 * A Dagger members injector that fills six fields of an existing PlayRitualService: an image
 * loader, remote config, the notification manager and three stored boolean flags. injectMembers
 * asks each provider once per call and hands the value to the matching static setter. The setters
 * can also be called alone to set one field without a provider.
 */
package co.sylavik.app.android;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.manager.NotificationManager;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayRitualService_MembersInjector implements MembersInjector<PlayRitualService> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<StorableBoolean> ttsEnabledSettingProvider;
  private final Provider<StorableBoolean> ritualSoundEnabledProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<StorableBoolean> headEnabledStorageProvider;

  /**
   * Argument order must match the fields. The tts, ritual sound and head flags all come from
   * StorableBoolean providers, so swapping two of them still compiles but wires the wrong flag.
   */
  public PlayRitualService_MembersInjector(Provider<Picasso> picassoProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<StorableBoolean> ttsEnabledSettingProvider, Provider<StorableBoolean> ritualSoundEnabledProvider, Provider<NotificationManager> notificationManagerProvider, Provider<StorableBoolean> headEnabledStorageProvider) {
    this.picassoProvider = picassoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.ttsEnabledSettingProvider = ttsEnabledSettingProvider;
    this.ritualSoundEnabledProvider = ritualSoundEnabledProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.headEnabledStorageProvider = headEnabledStorageProvider;
  }

  @Override
  public void injectMembers(PlayRitualService instance) {
    // Fields are set in declaration order. If a provider throws, the fields after it stay unset.
    injectPicasso(instance, picassoProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    // Each flag's provider is read separately. Three distinct flags need three distinct
    // StorableBoolean bindings behind these providers.
    injectTtsEnabledSetting(instance, ttsEnabledSettingProvider.get());
    injectRitualSoundEnabled(instance, ritualSoundEnabledProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectHeadEnabledStorage(instance, headEnabledStorageProvider.get());
  }

  /**
   * Direct field writes: nothing is checked, so passing null leaves the service with a null field.
   */
  public static void injectPicasso(PlayRitualService instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectRemoteConfig(PlayRitualService instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectTtsEnabledSetting(PlayRitualService instance, StorableBoolean ttsEnabledSetting) {
    instance.ttsEnabledSetting = ttsEnabledSetting;
  }

  public static void injectRitualSoundEnabled(PlayRitualService instance, StorableBoolean ritualSoundEnabled) {
    instance.ritualSoundEnabled = ritualSoundEnabled;
  }

  public static void injectNotificationManager(PlayRitualService instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectHeadEnabledStorage(PlayRitualService instance, StorableBoolean headEnabledStorage) {
    instance.headEnabledStorage = headEnabledStorage;
  }
}
