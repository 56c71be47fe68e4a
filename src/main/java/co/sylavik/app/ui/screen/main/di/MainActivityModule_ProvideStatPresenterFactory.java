/*
 * Supplies StatContract.Presenter by resolving six Providers on each get() and calling
 * MainActivityModule.provideStatPresenter. That method builds a new StatPresenter with its own
 * StartOfDayProvider and message generator, so every get() yields a separate presenter. Instances
 * come only from create, and a null result raises an exception.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.mvp.goldentriangle.model.GoldenTriangleItemFactory;
import co.sylavik.shared.mvp.main.stat.StatContract;
import co.sylavik.shared.ruleengine.manager.NotificationContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideStatPresenterFactory implements Factory<StatContract.Presenter> {
  private final MainActivityModule module;
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  /**
   * The only StorableBoolean Provider here becomes the extendedLockStorable argument. Its place as
   * the fourth argument in get() is what routes it there.
   */
  private final Provider<StorableBoolean> storableBooleanProvider;
  private final Provider<GoldenTriangleItemFactory> goldenTriangleItemFactoryProvider;
  private final Provider<NotificationContentManager> notificationContentManagerProvider;

  private MainActivityModule_ProvideStatPresenterFactory(MainActivityModule module, Provider<Repositories> repositoriesProvider, Provider<Feature> featureProvider, Provider<ReminderManager> reminderManagerProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<GoldenTriangleItemFactory> goldenTriangleItemFactoryProvider, Provider<NotificationContentManager> notificationContentManagerProvider) {
    this.module = module;
    this.repositoriesProvider = repositoriesProvider;
    this.featureProvider = featureProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.storableBooleanProvider = storableBooleanProvider;
    this.goldenTriangleItemFactoryProvider = goldenTriangleItemFactoryProvider;
    this.notificationContentManagerProvider = notificationContentManagerProvider;
  }

  @Override
  public StatContract.Presenter get() {
    // Providers are resolved left to right in the module method's parameter order. A null
    // presenter makes checkNotNull throw a NullPointerException with the message shown.
    return Preconditions.checkNotNull(MainActivityModule.provideStatPresenter(repositoriesProvider.get(), featureProvider.get(), reminderManagerProvider.get(), storableBooleanProvider.get(), goldenTriangleItemFactoryProvider.get(), notificationContentManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its arguments to the private constructor unchanged. No Provider is called until get()
   * runs.
   */
  public static Factory<StatContract.Presenter> create(MainActivityModule module, Provider<Repositories> repositoriesProvider, Provider<Feature> featureProvider, Provider<ReminderManager> reminderManagerProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<GoldenTriangleItemFactory> goldenTriangleItemFactoryProvider, Provider<NotificationContentManager> notificationContentManagerProvider) {  return new MainActivityModule_ProvideStatPresenterFactory(module, repositoriesProvider, featureProvider, reminderManagerProvider, storableBooleanProvider, goldenTriangleItemFactoryProvider, notificationContentManagerProvider); }
}
