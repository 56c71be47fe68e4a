/*
 * Fills the three injected fields of a BottomBarScreenSwitcher. injectMembers takes one instance
 * from each provider and writes it through the static setters, which can also be called one at a
 * time. The setters write the fields directly, so those fields need package access.
 */
package co.sylavik.app.ui.screen.main.screen.bottomnavigation;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.tabs.NavigationTabsContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BottomBarScreenSwitcher_MembersInjector implements MembersInjector<BottomBarScreenSwitcher> {
  private final Provider<TodayContract.Presenter> todayPresenterProvider;
  private final Provider<NavigationTabsContract.Presenter> navigationTabsPresenterProvider;
  private final Provider<AbstractedAnalytics> analyticsProvider;

  public BottomBarScreenSwitcher_MembersInjector(Provider<TodayContract.Presenter> todayPresenterProvider, Provider<NavigationTabsContract.Presenter> navigationTabsPresenterProvider, Provider<AbstractedAnalytics> analyticsProvider) {
    this.todayPresenterProvider = todayPresenterProvider;
    this.navigationTabsPresenterProvider = navigationTabsPresenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(BottomBarScreenSwitcher instance) {
    // Each call takes a new get() from every provider. Whether instances are shared depends on how
    // each provider is scoped.
    injectTodayPresenter(instance, todayPresenterProvider.get());
    injectNavigationTabsPresenter(instance, navigationTabsPresenterProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectTodayPresenter(BottomBarScreenSwitcher instance, TodayContract.Presenter todayPresenter) {
    // Plain field write with no null check, so a null presenter is stored as given.
    instance.todayPresenter = todayPresenter;
  }

  public static void injectNavigationTabsPresenter(BottomBarScreenSwitcher instance, NavigationTabsContract.Presenter navigationTabsPresenter) {
    instance.navigationTabsPresenter = navigationTabsPresenter;
  }

  public static void injectAnalytics(BottomBarScreenSwitcher instance, AbstractedAnalytics analytics) {
    instance.analytics = analytics;
  }
}
