/*
 * Provides the ItemsModifierProvider used by the today screen's GetItems use case. It passes the
 * feature flags and a stored boolean to the module's static provideItemsModifierProvider method,
 * resolving both eagerly, together with the onboarding manager wrapped as a Dagger Lazy. get()
 * builds a new Lazy wrapper on each call, so any onboarding manager it caches belongs to the
 * returned object only.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifierProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideItemsModifierProviderFactory implements Factory<ItemsModifierProvider> {
  private final Provider<Feature> featureProvider;
  /**
   * A StorableBoolean whose meaning is given only by the field name; it becomes the second
   * module-method argument.
   */
  private final Provider<StorableBoolean> tutorialHiddenStorableBooleanProvider;
  /**
   * The only dependency not resolved inside get(); it is handed over lazily instead.
   */
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public MainActivityModule_ProvideItemsModifierProviderFactory(Provider<Feature> featureProvider, Provider<StorableBoolean> tutorialHiddenStorableBooleanProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    this.featureProvider = featureProvider;
    this.tutorialHiddenStorableBooleanProvider = tutorialHiddenStorableBooleanProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public ItemsModifierProvider get() {
    // DoubleCheck.lazy does not call onboardingManagerProvider.get() here. The returned Lazy calls
    // it on the first Lazy.get() and then returns that same instance, so building the modifier
    // provider does not force an OnboardingManager into existence. A null module result still
    // raises a NullPointerException with this message.
    return Preconditions.checkNotNull(MainActivityModule.provideItemsModifierProvider(featureProvider.get(), tutorialHiddenStorableBooleanProvider.get(), DoubleCheck.lazy(onboardingManagerProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvideItemsModifierProviderFactory create(Provider<Feature> featureProvider, Provider<StorableBoolean> tutorialHiddenStorableBooleanProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    return new MainActivityModule_ProvideItemsModifierProviderFactory(featureProvider, tutorialHiddenStorableBooleanProvider, onboardingManagerProvider);
  }
}
