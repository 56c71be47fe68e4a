/*
 * Dagger factory for DataInitializer that keeps seven providers. On each get() it resolves all of
 * them and hands the values to the static AppModule.createDataInitializer. No module instance is
 * held, because the creating method is static. The factory caches nothing, so any reuse of the
 * DataInitializer or its parts comes from how the providers themselves are scoped.
 */
package co.sylavik.app;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.OnboardingProvider;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_CreateDataInitializerFactory implements Factory<DataInitializer> {
  /**
   * Providers are stored unresolved, and none is asked for a value until get() runs.
   */
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<OnboardingDefaultValuesProvider> defaultValuesProviderProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<OnboardingProvider> onboardingProviderProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<SkillManager> skillManagerProvider;

  public AppModule_CreateDataInitializerFactory(Provider<UserStorage> userStorageProvider, Provider<Repositories> repositoriesProvider, Provider<OnboardingDefaultValuesProvider> defaultValuesProviderProvider, Provider<Feature> featureProvider, Provider<OnboardingProvider> onboardingProviderProvider, Provider<Database> databaseProvider, Provider<SkillManager> skillManagerProvider) {
    this.userStorageProvider = userStorageProvider;
    this.repositoriesProvider = repositoriesProvider;
    this.defaultValuesProviderProvider = defaultValuesProviderProvider;
    this.featureProvider = featureProvider;
    this.onboardingProviderProvider = onboardingProviderProvider;
    this.databaseProvider = databaseProvider;
    this.skillManagerProvider = skillManagerProvider;
  }

  @Override
  public DataInitializer get() {
    // Providers are queried in constructor order, user storage first and skill manager last, so a
    // provider that throws stops the ones after it from being called. A null result throws
    // NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(AppModule.createDataInitializer(userStorageProvider.get(), repositoriesProvider.get(), defaultValuesProviderProvider.get(), featureProvider.get(), onboardingProviderProvider.get(), databaseProvider.get(), skillManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, taking the same seven providers in the same order.
   */
  public static AppModule_CreateDataInitializerFactory create(Provider<UserStorage> userStorageProvider, Provider<Repositories> repositoriesProvider, Provider<OnboardingDefaultValuesProvider> defaultValuesProviderProvider, Provider<Feature> featureProvider, Provider<OnboardingProvider> onboardingProviderProvider, Provider<Database> databaseProvider, Provider<SkillManager> skillManagerProvider) {
    return new AppModule_CreateDataInitializerFactory(userStorageProvider, repositoriesProvider, defaultValuesProviderProvider, featureProvider, onboardingProviderProvider, databaseProvider, skillManagerProvider);
  }
}
