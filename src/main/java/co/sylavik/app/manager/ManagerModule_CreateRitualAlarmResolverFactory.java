/*
 * Supplies a RitualAlarmResolver by resolving a ReminderRepository and a StorableInteger, then
 * calling ManagerModule.createRitualAlarmResolver with them in that order. Both lookups and the
 * module call happen on each get() and never in the constructor, so this factory holds no resolved
 * objects.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.manager.RitualAlarmResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateRitualAlarmResolverFactory implements Factory<RitualAlarmResolver> {
  private final Provider<ReminderRepository> reminderRepositoryProvider;
  private final Provider<StorableInteger> versionCodeProvider;

  public ManagerModule_CreateRitualAlarmResolverFactory(Provider<ReminderRepository> reminderRepositoryProvider, Provider<StorableInteger> versionCodeProvider) {
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.versionCodeProvider = versionCodeProvider;
  }

  @Override
  public RitualAlarmResolver get() {
    // checkNotNull returns the resolver unchanged when it is present. It throws
    // NullPointerException with the given message when the module method yields null.
    return Preconditions.checkNotNull(ManagerModule.createRitualAlarmResolver(reminderRepositoryProvider.get(), versionCodeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateRitualAlarmResolverFactory create(Provider<ReminderRepository> reminderRepositoryProvider, Provider<StorableInteger> versionCodeProvider) {
    return new ManagerModule_CreateRitualAlarmResolverFactory(reminderRepositoryProvider, versionCodeProvider);
  }
}
