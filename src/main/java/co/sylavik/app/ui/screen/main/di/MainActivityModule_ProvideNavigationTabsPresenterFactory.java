/*
 * Builds the presenter for the main screen's navigation tabs by passing remote config and an
 * editorial badge status provider to the module's static provideNavigationTabsPresenter method.
 * The badge status provider's type is the one produced by the editorial badge status factory in
 * this package. Both dependencies are resolved on each get(), and nothing is cached.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.mvp.tabs.NavigationTabsContract;
import co.sylavik.shared.mvp.tabs.badge.EditorialBadgeStatusProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideNavigationTabsPresenterFactory implements Factory<NavigationTabsContract.Presenter> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  /**
   * Provider of the editorial badge status source used for tab badges.
   */
  private final Provider<EditorialBadgeStatusProvider> editorialBadgeStatusProviderProvider;

  public MainActivityModule_ProvideNavigationTabsPresenterFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<EditorialBadgeStatusProvider> editorialBadgeStatusProviderProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.editorialBadgeStatusProviderProvider = editorialBadgeStatusProviderProvider;
  }

  @Override
  public NavigationTabsContract.Presenter get() {
    // Both providers are resolved in order before the module method is called. A null presenter is
    // replaced by a NullPointerException with this message.
    return Preconditions.checkNotNull(MainActivityModule.provideNavigationTabsPresenter(remoteConfigProvider.get(), editorialBadgeStatusProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static MainActivityModule_ProvideNavigationTabsPresenterFactory create(Provider<RemoteConfig> remoteConfigProvider, Provider<EditorialBadgeStatusProvider> editorialBadgeStatusProviderProvider) {
    return new MainActivityModule_ProvideNavigationTabsPresenterFactory(remoteConfigProvider, editorialBadgeStatusProviderProvider);
  }
}
