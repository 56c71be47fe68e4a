/*
 * Creates the golden triangle item factory from the repositories alone by calling the module's
 * static provideGoldenTriangleItemFactory method. get() resolves the single Repositories provider
 * on each call and hands it over, without caching the result.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.mvp.goldentriangle.model.GoldenTriangleItemFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideGoldenTriangleItemFactoryFactory implements Factory<GoldenTriangleItemFactory> {
  private final Provider<Repositories> repositoriesProvider;

  public MainActivityModule_ProvideGoldenTriangleItemFactoryFactory(Provider<Repositories> repositoriesProvider) {
    this.repositoriesProvider = repositoriesProvider;
  }

  @Override
  public GoldenTriangleItemFactory get() {
    // A null return from the module method is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(MainActivityModule.provideGoldenTriangleItemFactory(repositoriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvideGoldenTriangleItemFactoryFactory create(Provider<Repositories> repositoriesProvider) {
    return new MainActivityModule_ProvideGoldenTriangleItemFactoryFactory(repositoriesProvider);
  }
}
