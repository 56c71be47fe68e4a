/*
 * Produces a PendingNotificationManager by resolving a RuleEngine and a
 * PendingNotificationRepository and passing them to
 * ManagerModule.createPendingNotificationManager. Each get() call repeats both lookups and the
 * module call. Any sharing of instances therefore depends on the providers supplied, not on this
 * factory.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.PendingNotificationRepository;
import co.sylavik.shared.manager.PendingNotificationManager;
import co.sylavik.shared.ruleengine.RuleEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreatePendingNotificationManagerFactory implements Factory<PendingNotificationManager> {
  private final Provider<RuleEngine> ruleEngineProvider;
  private final Provider<PendingNotificationRepository> pendingNotificationRepositoryProvider;

  public ManagerModule_CreatePendingNotificationManagerFactory(Provider<RuleEngine> ruleEngineProvider, Provider<PendingNotificationRepository> pendingNotificationRepositoryProvider) {
    this.ruleEngineProvider = ruleEngineProvider;
    this.pendingNotificationRepositoryProvider = pendingNotificationRepositoryProvider;
  }

  @Override
  public PendingNotificationManager get() {
    // The rule engine is resolved before the repository. If the module method returns null,
    // checkNotNull throws NullPointerException rather than handing null to the caller.
    return Preconditions.checkNotNull(ManagerModule.createPendingNotificationManager(ruleEngineProvider.get(), pendingNotificationRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, wrapping both providers unchanged.
   */
  public static ManagerModule_CreatePendingNotificationManagerFactory create(Provider<RuleEngine> ruleEngineProvider, Provider<PendingNotificationRepository> pendingNotificationRepositoryProvider) {
    return new ManagerModule_CreatePendingNotificationManagerFactory(ruleEngineProvider, pendingNotificationRepositoryProvider);
  }
}
