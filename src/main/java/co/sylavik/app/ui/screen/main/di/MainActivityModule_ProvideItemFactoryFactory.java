/*
 * Builds the ItemFactory used for today-screen items by resolving six dependencies and passing
 * them to the module's static provideItemFactory method. These are repositories, the user action
 * manager, a stored integer counter, a JSON mapper, the reminder manager and the feature flags.
 * The constructor only stores the providers. Each get() fetches all six in declaration order and
 * calls the module method again, so this class adds no caching of its own.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.main.today.domain.model.ItemFactory;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideItemFactoryFactory implements Factory<ItemFactory> {
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<UserActionManager> userActionManagerProvider;
  /**
   * The StorableInteger gives no hint of which stored value it holds; the field name marks it as
   * the third module-method argument. The floating views presenter factory takes a provider under
   * the same name.
   */
  private final Provider<StorableInteger> shownRitualCounterProvider;
  /**
   * Provider of the JSON mapper; this is the one dependency that the floating views presenter
   * factory, which shares most of these arguments, does not take.
   */
  private final Provider<JSONMapper> jsonMapperProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<Feature> featureProvider;

  public MainActivityModule_ProvideItemFactoryFactory(Provider<Repositories> repositoriesProvider, Provider<UserActionManager> userActionManagerProvider, Provider<StorableInteger> shownRitualCounterProvider, Provider<JSONMapper> jsonMapperProvider, Provider<ReminderManager> reminderManagerProvider, Provider<Feature> featureProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.userActionManagerProvider = userActionManagerProvider;
    this.shownRitualCounterProvider = shownRitualCounterProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public ItemFactory get() {
    // Every dependency is resolved before the module method runs, so a failing provider aborts the
    // call. A null ItemFactory becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(MainActivityModule.provideItemFactory(repositoriesProvider.get(), userActionManagerProvider.get(), shownRitualCounterProvider.get(), jsonMapperProvider.get(), reminderManagerProvider.get(), featureProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; positional order of the six providers must match it.
   */
  public static MainActivityModule_ProvideItemFactoryFactory create(Provider<Repositories> repositoriesProvider, Provider<UserActionManager> userActionManagerProvider, Provider<StorableInteger> shownRitualCounterProvider, Provider<JSONMapper> jsonMapperProvider, Provider<ReminderManager> reminderManagerProvider, Provider<Feature> featureProvider) {
    return new MainActivityModule_ProvideItemFactoryFactory(repositoriesProvider, userActionManagerProvider, shownRitualCounterProvider, jsonMapperProvider, reminderManagerProvider, featureProvider);
  }
}
