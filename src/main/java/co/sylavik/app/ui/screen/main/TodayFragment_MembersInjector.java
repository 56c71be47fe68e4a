/*
 * Writes the five injected fields of TodayFragment: the presenter, user storage, Picasso, the
 * Lottie loader and the feature flags. injectMembers calls each provider once per injection and
 * passes the result to a static setter that assigns the field directly. That is why those fields
 * in TodayFragment are not private. TodayFragment.onCreate asks its component for injection, and
 * onCreateView then reads all five values, so injection has to complete before the view is built.
 */
package co.sylavik.app.ui.screen.main;

import co.sylavik.app.ui.util.lottie.LottieLoader;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TodayFragment_MembersInjector implements MembersInjector<TodayFragment> {
  private final Provider<TodayContract.Presenter> presenterProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<LottieLoader> lottieLoaderProvider;
  private final Provider<Feature> featureProvider;

  public TodayFragment_MembersInjector(Provider<TodayContract.Presenter> presenterProvider, Provider<UserStorage> userStorageProvider, Provider<Picasso> picassoProvider, Provider<LottieLoader> lottieLoaderProvider, Provider<Feature> featureProvider) {
    this.presenterProvider = presenterProvider;
    this.userStorageProvider = userStorageProvider;
    this.picassoProvider = picassoProvider;
    this.lottieLoaderProvider = lottieLoaderProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public void injectMembers(TodayFragment instance) {
    // Every value is taken eagerly. None of these fields is wrapped in dagger.Lazy, unlike three
    // fields of MainActivity.
    injectPresenter(instance, presenterProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectLottieLoader(instance, lottieLoaderProvider.get());
    injectFeature(instance, featureProvider.get());
  }

  /**
   * The static setters bypass the providers, so a caller can set one field alone. They do no null
   * check.
   */
  public static void injectPresenter(TodayFragment instance, TodayContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStorage(TodayFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPicasso(TodayFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectLottieLoader(TodayFragment instance, LottieLoader lottieLoader) {
    instance.lottieLoader = lottieLoader;
  }

  public static void injectFeature(TodayFragment instance, Feature feature) {
    instance.feature = feature;
  }
}
