/*
 * Supplies a WeeklyReportGenerator to Dagger by passing an Android Context and the
 * UserHabitRepository, both taken from their providers, to
 * ManagerModule.createWeeklyReportGenerator.
 */
package co.sylavik.app.manager;

import android.content.Context;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.manager.WeeklyReportGenerator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateWeeklyReportGeneratorFactory implements Factory<WeeklyReportGenerator> {
  /**
   * The Context is fetched only when get() runs, not when the factory is built.
   */
  private final Provider<Context> contextProvider;
  private final Provider<UserHabitRepository> userHabitRepositoryProvider;

  public ManagerModule_CreateWeeklyReportGeneratorFactory(Provider<Context> contextProvider, Provider<UserHabitRepository> userHabitRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
  }

  @Override
  public WeeklyReportGenerator get() {
    // Every call returns a newly created generator from the module. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(ManagerModule.createWeeklyReportGenerator(contextProvider.get(), userHabitRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateWeeklyReportGeneratorFactory create(Provider<Context> contextProvider, Provider<UserHabitRepository> userHabitRepositoryProvider) {
    return new ManagerModule_CreateWeeklyReportGeneratorFactory(contextProvider, userHabitRepositoryProvider);
  }
}
