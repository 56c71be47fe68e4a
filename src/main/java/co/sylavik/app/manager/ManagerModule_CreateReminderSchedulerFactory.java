/*
 * Yields a ReminderScheduler built by ManagerModule.createReminderScheduler from a Context that is
 * resolved afresh on every get() call. A null result is rejected by checkNotNull with a
 * NullPointerException.
 */
package co.sylavik.app.manager;

import android.content.Context;
import co.sylavik.shared.manager.ReminderScheduler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateReminderSchedulerFactory implements Factory<ReminderScheduler> {
  private final Provider<Context> contextProvider;

  public ManagerModule_CreateReminderSchedulerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReminderScheduler get() {
    return Preconditions.checkNotNull(ManagerModule.createReminderScheduler(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, wrapping the given Context provider unchanged.
   */
  public static ManagerModule_CreateReminderSchedulerFactory create(Provider<Context> contextProvider) {
    return new ManagerModule_CreateReminderSchedulerFactory(contextProvider);
  }
}
