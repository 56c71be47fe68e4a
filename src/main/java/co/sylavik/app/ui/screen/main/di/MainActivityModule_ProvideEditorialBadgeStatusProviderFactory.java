/*
 * Builds the editorial badge status provider for the main screen by passing an editorial config
 * provider and user storage to the module's static provideEditorialBadgeStatusProvider method. The
 * constructor only stores the two Provider fields. Nothing is resolved until get() runs, and then
 * both are fetched and the module method is called again on every call, with no caching in this
 * class.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.EditorialConfigProvider;
import co.sylavik.shared.mvp.tabs.badge.EditorialBadgeStatusProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideEditorialBadgeStatusProviderFactory implements Factory<EditorialBadgeStatusProvider> {
  private final Provider<EditorialConfigProvider> editorialConfigProviderProvider;
  private final Provider<UserStorage> userStorageProvider;

  public MainActivityModule_ProvideEditorialBadgeStatusProviderFactory(Provider<EditorialConfigProvider> editorialConfigProviderProvider, Provider<UserStorage> userStorageProvider) {
    this.editorialConfigProviderProvider = editorialConfigProviderProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public EditorialBadgeStatusProvider get() {
    // If the module method returns null, Dagger's Preconditions.checkNotNull throws a
    // NullPointerException with this message, so callers of get() never receive null.
    return Preconditions.checkNotNull(MainActivityModule.provideEditorialBadgeStatusProvider(editorialConfigProviderProvider.get(), userStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for wiring code; it is equivalent to calling the constructor with the same
   * two providers.
   */
  public static MainActivityModule_ProvideEditorialBadgeStatusProviderFactory create(Provider<EditorialConfigProvider> editorialConfigProviderProvider, Provider<UserStorage> userStorageProvider) {
    return new MainActivityModule_ProvideEditorialBadgeStatusProviderFactory(editorialConfigProviderProvider, userStorageProvider);
  }
}
