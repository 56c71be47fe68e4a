/*
 * Supplies the InteractionProvider to a Dagger graph by calling
 * RuleEngineModule.createInteractionProvider with eight dependencies, all resolved eagerly. These
 * are the remote config, three interaction loaders, the interaction scheduler, the interaction
 * storage and two string suppliers. get() fetches every provider before the module method runs, so
 * building the interaction provider builds all of its loaders and its scheduler too. A null result
 * from the module method throws NullPointerException.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.ruleengine.InteractionLoader;
import co.sylavik.shared.ruleengine.InteractionProvider;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.util.function.StringSupplier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateInteractionProviderFactory implements Factory<InteractionProvider> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  /**
   * These three providers have the same type and differ only by position. Swapping them in the
   * constructor or in create() would compile and would hand the module method the wrong loader.
   */
  private final Provider<InteractionLoader> remoteInteractionLoaderProvider;
  private final Provider<InteractionLoader> rawInteractionLoaderProvider;
  private final Provider<InteractionLoader> localInteractionLoaderProvider;
  private final Provider<InteractionScheduler> interactionSchedulerProvider;
  private final Provider<InteractionStorage> interactionStorageProvider;
  /**
   * These two StringSupplier providers are also told apart only by position, so their order must
   * match the module method's last two parameters.
   */
  private final Provider<StringSupplier> inappNotRegexProvider;
  private final Provider<StringSupplier> inappProRegexProvider;

  public RuleEngineModule_CreateInteractionProviderFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<InteractionLoader> remoteInteractionLoaderProvider, Provider<InteractionLoader> rawInteractionLoaderProvider, Provider<InteractionLoader> localInteractionLoaderProvider, Provider<InteractionScheduler> interactionSchedulerProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<StringSupplier> inappNotRegexProvider, Provider<StringSupplier> inappProRegexProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.remoteInteractionLoaderProvider = remoteInteractionLoaderProvider;
    this.rawInteractionLoaderProvider = rawInteractionLoaderProvider;
    this.localInteractionLoaderProvider = localInteractionLoaderProvider;
    this.interactionSchedulerProvider = interactionSchedulerProvider;
    this.interactionStorageProvider = interactionStorageProvider;
    this.inappNotRegexProvider = inappNotRegexProvider;
    this.inappProRegexProvider = inappProRegexProvider;
  }

  @Override
  public InteractionProvider get() {
    // Java evaluates arguments left to right, so the providers are called in field order, from the
    // remote config to the last supplier. If one throws, the ones after it are never fetched and
    // the module method is not called.
    return Preconditions.checkNotNull(RuleEngineModule.createInteractionProvider(remoteConfigProvider.get(), remoteInteractionLoaderProvider.get(), rawInteractionLoaderProvider.get(), localInteractionLoaderProvider.get(), interactionSchedulerProvider.get(), interactionStorageProvider.get(), inappNotRegexProvider.get(), inappProRegexProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * It only stores the eight providers. Nothing is fetched until get().
   */
  public static RuleEngineModule_CreateInteractionProviderFactory create(Provider<RemoteConfig> remoteConfigProvider, Provider<InteractionLoader> remoteInteractionLoaderProvider, Provider<InteractionLoader> rawInteractionLoaderProvider, Provider<InteractionLoader> localInteractionLoaderProvider, Provider<InteractionScheduler> interactionSchedulerProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<StringSupplier> inappNotRegexProvider, Provider<StringSupplier> inappProRegexProvider) {
    return new RuleEngineModule_CreateInteractionProviderFactory(remoteConfigProvider, remoteInteractionLoaderProvider, rawInteractionLoaderProvider, localInteractionLoaderProvider, interactionSchedulerProvider, interactionStorageProvider, inappNotRegexProvider, inappProRegexProvider);
  }
}
