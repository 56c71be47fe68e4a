/*
 * Dagger factory for SupportEmailInfoGenerator, built by the static
 * AppModule.createSupportEmailInfoGenerator from user storage, device information and the skill
 * level repository.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.SupportEmailInfoGenerator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_CreateSupportEmailInfoGeneratorFactory implements Factory<SupportEmailInfoGenerator> {
  /**
   * The three providers are kept unresolved until get(), and the constructor queries none of them.
   */
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;

  public AppModule_CreateSupportEmailInfoGeneratorFactory(Provider<UserStorage> userStorageProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider) {
    this.userStorageProvider = userStorageProvider;
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
  }

  @Override
  public SupportEmailInfoGenerator get() {
    // Providers are asked on every call in constructor order: user storage, then device info, then
    // skill levels. The module method runs again each time, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.createSupportEmailInfoGenerator(userStorageProvider.get(), deviceInfoProviderProvider.get(), skillLevelRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, with the same three providers in the same order.
   */
  public static AppModule_CreateSupportEmailInfoGeneratorFactory create(Provider<UserStorage> userStorageProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider) {
    return new AppModule_CreateSupportEmailInfoGeneratorFactory(userStorageProvider, deviceInfoProviderProvider, skillLevelRepositoryProvider);
  }
}
