/*
 * Gives Dagger an Update from UpdateModule.createAndroidUpdate35. The ritual repository provider
 * is handed over unresolved, so the update, not this factory, decides when the repository is
 * fetched.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate35Factory implements Factory<Update> {
  private final Provider<RitualRepository> ritualRepositoryProvider;

  public UpdateModule_CreateAndroidUpdate35Factory(Provider<RitualRepository> ritualRepositoryProvider) {
    this.ritualRepositoryProvider = ritualRepositoryProvider;
  }

  @Override
  public Update get() {
    // The module method runs anew on every call, and a null return fails here with a
    // NullPointerException.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate35(ritualRepositoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the provider and performs no resolution.
   */
  public static UpdateModule_CreateAndroidUpdate35Factory create(Provider<RitualRepository> ritualRepositoryProvider) {
    return new UpdateModule_CreateAndroidUpdate35Factory(ritualRepositoryProvider);
  }
}
