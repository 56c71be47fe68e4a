/*
 * Fills MotivatorFragment's injected fields from one Provider per dependency. injectMembers
 * assigns them in declaration order by writing straight into the fragment's package-visible
 * fields, taking a value from each provider at that moment. Feature is the exception: it is
 * wrapped in a DoubleCheck lazy, so nothing is requested from its provider until the fragment
 * calls get(), and that Lazy returns the same instance afterwards. The static inject methods each
 * set a single field, so callers can fill fields individually.
 */
package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilllevel.SkillLevelMotivatorContract;

import com.squareup.picasso.Picasso;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class MotivatorFragment_MembersInjector implements MembersInjector<MotivatorFragment> {
  private final Provider<SkillLevelMotivatorContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Feature> featureLazyProvider;
  private final Provider<ShareManager> shareManagerProvider;

  public MotivatorFragment_MembersInjector(Provider<SkillLevelMotivatorContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider, Provider<UserStorage> userStorageProvider, Provider<Feature> featureLazyProvider, Provider<ShareManager> shareManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.userStorageProvider = userStorageProvider;
    this.featureLazyProvider = featureLazyProvider;
    this.shareManagerProvider = shareManagerProvider;
  }

  @Override
  public void injectMembers(MotivatorFragment instance) {
    // Each provider's get() is called once per injectMembers call.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    // Only the provider is wrapped here; no Feature is created during injection.
    injectFeature(instance, DoubleCheck.lazy(featureLazyProvider));
    injectShareManager(instance, shareManagerProvider.get());
  }

  public static void injectPresenter(MotivatorFragment instance, SkillLevelMotivatorContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(MotivatorFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(MotivatorFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectFeature(MotivatorFragment instance, Lazy<Feature> featureLazy) {
    instance.featureLazy = featureLazy;
  }

  public static void injectShareManager(MotivatorFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }
}
