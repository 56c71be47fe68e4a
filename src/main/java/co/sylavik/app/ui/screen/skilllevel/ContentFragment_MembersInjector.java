/*
 * Fills ContentFragment's injected fields from six providers. injectMembers asks each provider for
 * a value in declaration order. RemoteConfig and Feature are wrapped as lazies, so their providers
 * are asked only when the fragment first calls get. The static helpers write straight to the
 * fragment's package-visible fields and can also be called one at a time.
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

public final class ContentFragment_MembersInjector implements
    MembersInjector<ContentFragment> {
  /**
   * One provider per injected field; each is stored as given and consulted again on every
   * injectMembers call.
   */
  private final Provider<SkillLevelContentContract.Presenter> presenterProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<ShareManager> shareManagerProvider;

  public ContentFragment_MembersInjector(Provider<SkillLevelContentContract.Presenter> presenterProvider, Provider<UserStorage> userStorageProvider, Provider<Picasso> picassoProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<Feature> featureProvider, Provider<ShareManager> shareManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.userStorageProvider = userStorageProvider;
    this.picassoProvider = picassoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.featureProvider = featureProvider;
    this.shareManagerProvider = shareManagerProvider;
  }

  @Override
  public void injectMembers(ContentFragment instance) {
    // The eager providers are resolved now, so the presenter, storage, Picasso and share manager
    // stay fixed unless injection runs again.
    injectPresenter(instance, presenterProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectPicasso(instance, picassoProvider.get());
    // DoubleCheck.lazy defers the provider call until the first get and returns that same instance
    // on later gets.
    injectRemoteConfig(instance, DoubleCheck.lazy(remoteConfigProvider));
    injectFeature(instance, DoubleCheck.lazy(featureProvider));
    injectShareManager(instance, shareManagerProvider.get());
  }

  public static void injectPresenter(ContentFragment instance,
      SkillLevelContentContract.Presenter presenter) {
    // Direct assignment requires the field to be visible from this class, so it cannot be private
    // in ContentFragment.
    instance.presenter = presenter;
  }

  public static void injectUserStorage(ContentFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPicasso(ContentFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectRemoteConfig(ContentFragment instance,
      Lazy<RemoteConfig> remoteConfig) {
    instance.remoteConfigLazy = remoteConfig;
  }

  public static void injectFeature(ContentFragment instance, Lazy<Feature> feature) {
    instance.featureLazy = feature;
  }

  public static void injectShareManager(ContentFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }
}
