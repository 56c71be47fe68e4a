/*
 * Delivers an Update by passing a user habit repository provider to
 * UpdateModule.createAndroidUpdate25 on each get. The provider is kept unresolved and nothing is
 * cached.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate25Factory implements Factory<Update> {
  /**
   * Despite the doubled suffix in its name, this holds one Provider of UserHabitRepository.
   */
  private final Provider<UserHabitRepository> userHabitRepositoryProviderProvider;

  public UpdateModule_CreateAndroidUpdate25Factory(Provider<UserHabitRepository> userHabitRepositoryProviderProvider) {
    this.userHabitRepositoryProviderProvider = userHabitRepositoryProviderProvider;
  }

  @Override
  public Update get() {
    // A null result from createAndroidUpdate25 makes checkNotNull throw with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate25(userHabitRepositoryProviderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate25Factory create(Provider<UserHabitRepository> userHabitRepositoryProviderProvider) {
    return new UpdateModule_CreateAndroidUpdate25Factory(userHabitRepositoryProviderProvider);
  }
}
