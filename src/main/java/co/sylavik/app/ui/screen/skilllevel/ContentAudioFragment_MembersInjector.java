/*
 * Sets the injected fields of ContentAudioFragment from Dagger providers when
 * ContentAudioFragment.onCreate runs its component's inject call. injectMembers fetches the
 * presenter, user storage, Picasso and share manager at once. RemoteConfig and Feature are wrapped
 * as Lazy values, resolved only on their first get().
 */
package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContentContract;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The fields it writes are package-private, which is why this class must sit in the fragment's
 * package.
 */
public final class ContentAudioFragment_MembersInjector implements MembersInjector<ContentAudioFragment> {
  private final Provider<SkillLevelContentContract.Presenter> presenterProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<Feature> featuresProvider;
  private final Provider<ShareManager> shareManagerProvider;

  public ContentAudioFragment_MembersInjector(Provider<SkillLevelContentContract.Presenter> presenterProvider, Provider<UserStorage> userStorageProvider, Provider<Picasso> picassoProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<Feature> featuresProvider, Provider<ShareManager> shareManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.userStorageProvider = userStorageProvider;
    this.picassoProvider = picassoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.featuresProvider = featuresProvider;
    this.shareManagerProvider = shareManagerProvider;
  }

  @Override
  public void injectMembers(ContentAudioFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectPicasso(instance, picassoProvider.get());
    // DoubleCheck.lazy calls the provider on the first get() and returns that same instance
    // afterwards.
    injectRemoteConfig(instance, DoubleCheck.lazy(remoteConfigProvider));
    injectFeatures(instance, DoubleCheck.lazy(featuresProvider));
    injectShareManager(instance, shareManagerProvider.get());
  }

  /**
   * These static setters let a single field be injected without building the whole injector.
   */
  public static void injectPresenter(ContentAudioFragment instance, SkillLevelContentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStorage(ContentAudioFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPicasso(ContentAudioFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectRemoteConfig(ContentAudioFragment instance, Lazy<RemoteConfig> remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectFeatures(ContentAudioFragment instance, Lazy<Feature> features) {
    instance.features = features;
  }

  public static void injectShareManager(ContentAudioFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }
}
