/*
 * Supplies an Update to the graph by passing a card repository provider and a premium manager
 * provider to UpdateModule.createAndroidUpdate14. The providers are handed over unresolved, so
 * this class itself never builds either dependency. Each get call invokes the module method anew
 * and keeps no cached result.
 */
package co.sylavik.app;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate14Factory implements Factory<Update> {
  private final Provider<CardRepository> cardRepositoryProvider;
  private final Provider<PremiumManager> premiumManagerProvider;

  public UpdateModule_CreateAndroidUpdate14Factory(Provider<CardRepository> cardRepositoryProvider, Provider<PremiumManager> premiumManagerProvider) {
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.premiumManagerProvider = premiumManagerProvider;
  }

  @Override
  public Update get() {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, so callers of get never receive null.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate14(cardRepositoryProvider, premiumManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor; it only wraps the two providers and resolves
   * neither.
   */
  public static UpdateModule_CreateAndroidUpdate14Factory create(Provider<CardRepository> cardRepositoryProvider, Provider<PremiumManager> premiumManagerProvider) {
    return new UpdateModule_CreateAndroidUpdate14Factory(cardRepositoryProvider, premiumManagerProvider);
  }
}
