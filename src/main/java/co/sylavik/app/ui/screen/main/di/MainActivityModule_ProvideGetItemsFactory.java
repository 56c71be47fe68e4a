/*
 * Produces the GetItems use case for the today screen's item list by feeding six dependencies to
 * the module's static provideGetItems method. Among them are an ItemFactory and an
 * ItemsModifierProvider, types that other factories in this package also produce. The class only
 * stores the providers at construction. On each get() it resolves all six and calls the module
 * method again, with no caching.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.Hints;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.mvp.challenge.live.LiveChallengeStatsItemFactory;
import co.sylavik.shared.mvp.main.today.domain.model.ItemFactory;
import co.sylavik.shared.mvp.main.today.domain.usecase.GetItems;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifierProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideGetItemsFactory implements Factory<GetItems> {
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<UiStorage> uiStorageProvider;
  /**
   * The provider of the object that GetItems receives for building items; its type matches what
   * the item factory factory returns.
   */
  private final Provider<ItemFactory> itemFactoryProvider;
  private final Provider<Hints> hintsProvider;
  /**
   * Provider of the ItemsModifierProvider handed to GetItems; its type matches what the items
   * modifier provider factory in this package returns.
   */
  private final Provider<ItemsModifierProvider> itemsModifierProviderProvider;
  /**
   * Last argument of the module method; it supplies a factory for live challenge stats items.
   */
  private final Provider<LiveChallengeStatsItemFactory> liveChallengeStatsItemFactoryProvider;

  public MainActivityModule_ProvideGetItemsFactory(Provider<Repositories> repositoriesProvider, Provider<UiStorage> uiStorageProvider, Provider<ItemFactory> itemFactoryProvider, Provider<Hints> hintsProvider, Provider<ItemsModifierProvider> itemsModifierProviderProvider, Provider<LiveChallengeStatsItemFactory> liveChallengeStatsItemFactoryProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.hintsProvider = hintsProvider;
    this.itemsModifierProviderProvider = itemsModifierProviderProvider;
    this.liveChallengeStatsItemFactoryProvider = liveChallengeStatsItemFactoryProvider;
  }

  @Override
  public GetItems get() {
    // The six providers are resolved eagerly in declaration order, so every dependency is built
    // before GetItems. A null from the module method raises a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(MainActivityModule.provideGetItems(repositoriesProvider.get(), uiStorageProvider.get(), itemFactoryProvider.get(), hintsProvider.get(), itemsModifierProviderProvider.get(), liveChallengeStatsItemFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static way to build the factory; arguments are forwarded to the constructor in the same
   * positions.
   */
  public static MainActivityModule_ProvideGetItemsFactory create(Provider<Repositories> repositoriesProvider, Provider<UiStorage> uiStorageProvider, Provider<ItemFactory> itemFactoryProvider, Provider<Hints> hintsProvider, Provider<ItemsModifierProvider> itemsModifierProviderProvider, Provider<LiveChallengeStatsItemFactory> liveChallengeStatsItemFactoryProvider) {
    return new MainActivityModule_ProvideGetItemsFactory(repositoriesProvider, uiStorageProvider, itemFactoryProvider, hintsProvider, itemsModifierProviderProvider, liveChallengeStatsItemFactoryProvider);
  }
}
