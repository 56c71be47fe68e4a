/*
 * Fills six fields of a RitualDetailFragment from matching providers, each fetched once per
 * injectMembers call. The order is sound manager, Picasso, features, remote config, alarm prompt
 * flag and presenter. The static helpers perform the single assignments and can be called on their
 * own.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import co.sylavik.app.ui.sound.RitualDetailSoundManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.mvp.ritualdetail.RitualDetailContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RitualDetailFragment_MembersInjector implements MembersInjector<RitualDetailFragment> {
  private final Provider<RitualDetailSoundManager> soundManagerProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<Feature> featuresProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  /**
   * The bare StorableBoolean type cannot tell this flag apart from other StorableBoolean bindings,
   * so the provider passed in decides which stored flag the fragment gets.
   */
  private final Provider<StorableBoolean> alarmPromptFlagProvider;
  private final Provider<RitualDetailContract.Presenter> presenterProvider;

  /**
   * Arguments follow the field order. All six types differ here, so swapping two arguments would
   * not compile.
   */
  public RitualDetailFragment_MembersInjector(Provider<RitualDetailSoundManager> soundManagerProvider, Provider<Picasso> picassoProvider, Provider<Feature> featuresProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<StorableBoolean> alarmPromptFlagProvider, Provider<RitualDetailContract.Presenter> presenterProvider) {
    this.soundManagerProvider = soundManagerProvider;
    this.picassoProvider = picassoProvider;
    this.featuresProvider = featuresProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.alarmPromptFlagProvider = alarmPromptFlagProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RitualDetailFragment instance) {
    injectSoundManager(instance, soundManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectAlarmPromptFlag(instance, alarmPromptFlagProvider.get());
    // The presenter is set last, so when its provider's get() runs, the other five fields are
    // already assigned on the instance.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectSoundManager(RitualDetailFragment instance, RitualDetailSoundManager soundManager) {
    instance.soundManager = soundManager;
  }

  public static void injectPicasso(RitualDetailFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectFeatures(RitualDetailFragment instance, Feature features) {
    instance.features = features;
  }

  public static void injectRemoteConfig(RitualDetailFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectAlarmPromptFlag(RitualDetailFragment instance, StorableBoolean alarmPromptFlag) {
    instance.alarmPromptFlag = alarmPromptFlag;
  }

  public static void injectPresenter(RitualDetailFragment instance, RitualDetailContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
