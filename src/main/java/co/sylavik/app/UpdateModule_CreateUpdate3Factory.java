/*
 * Gives Dagger an Update from UpdateModule.createUpdate3, passing a Database provider and a
 * CardRepository provider through unresolved. Neither the database nor the repository is created
 * by this factory.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateUpdate3Factory implements Factory<Update> {
  /**
   * Despite the doubled name, this holds a Provider of Database, and the module receives it as its
   * first argument.
   */
  private final Provider<Database> databaseProviderProvider;
  private final Provider<CardRepository> cardRepositoryProvider;

  public UpdateModule_CreateUpdate3Factory(Provider<Database> databaseProviderProvider, Provider<CardRepository> cardRepositoryProvider) {
    this.databaseProviderProvider = databaseProviderProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
  }

  @Override
  public Update get() {
    // The database provider comes first and the card repository provider second. A null Update
    // makes checkNotNull throw.
    return Preconditions.checkNotNull(UpdateModule.createUpdate3(databaseProviderProvider, cardRepositoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateUpdate3Factory create(Provider<Database> databaseProviderProvider, Provider<CardRepository> cardRepositoryProvider) {
    return new UpdateModule_CreateUpdate3Factory(databaseProviderProvider, cardRepositoryProvider);
  }
}
