/*
 * Dagger factory that builds the DailyCheckManager by passing nineteen resolved dependencies, in a
 * fixed order, to the static ManagerModule.createDailyCheckManager. The constructor and create()
 * only store the providers. Nothing is resolved until get(), which calls get() on every provider
 * in field order and hands the results straight to the module method. None of them is wrapped in a
 * Lazy, so building the manager creates all nineteen dependencies at once, and each provider
 * decides for itself whether to reuse an earlier instance.
 */
package co.sylavik.app.manager;

import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.billing.PrematurelyCanceledSubscriptionWatcher;
import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.DailyCheckManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.ruleengine.manager.BehaviourManager;
import co.sylavik.shared.util.function.BooleanSupplier;
import org.solovyev.android.checkout.Billing;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateDailyCheckManagerFactory implements Factory<DailyCheckManager> {
  /**
   * There is one provider per argument of the module method. get() passes them in the order these
   * fields are declared, which is also the order in which it resolves them.
   */
  private final Provider<SubKeyValueStorage> subKeyValueStorageProvider;
  private final Provider<StorableInteger> versionCodeStorableProvider;
  private final Provider<StorableBoolean> pushEnabledStorableProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<UserActionManager> userActionManagerProvider;
  private final Provider<SyncManager> syncManagerProvider;
  private final Provider<WeeklyReportManager> weeklyReportManagerProvider;
  private final Provider<BehaviourManager> behaviourManagerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<Billing> billingProvider;
  /**
   * This provider and the next share the BooleanSupplier type. Swapping them here, in the
   * constructor or in get() would still compile, but each supplier would reach the other's
   * parameter.
   */
  private final Provider<BooleanSupplier> unlockSkillActivatedProvider;
  private final Provider<BooleanSupplier> isIntegratedRitualsActivatedProvider;
  /**
   * Here androidJobManagerProvider comes before inventoryManagerProvider. The call in get()
   * follows this field order, so any reordering must match the module method's parameter list.
   */
  private final Provider<AndroidJobManager> androidJobManagerProvider;
  private final Provider<InventoryManager> inventoryManagerProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<FunctionApi> functionApiProvider;
  /**
   * This is the last argument of the module method, so the watcher is resolved after every other
   * dependency.
   */
  private final Provider<PrematurelyCanceledSubscriptionWatcher> prematurelyCanceledSubscriptionWatcherProvider;

  /**
   * Stores each provider without calling it, so constructing the factory creates no dependency and
   * cannot fail because of one.
   */
  public ManagerModule_CreateDailyCheckManagerFactory(Provider<SubKeyValueStorage> subKeyValueStorageProvider, Provider<StorableInteger> versionCodeStorableProvider, Provider<StorableBoolean> pushEnabledStorableProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<SkillManager> skillManagerProvider, Provider<UserActionManager> userActionManagerProvider, Provider<SyncManager> syncManagerProvider, Provider<WeeklyReportManager> weeklyReportManagerProvider, Provider<BehaviourManager> behaviourManagerProvider, Provider<UserStorage> userStorageProvider, Provider<PremiumManager> premiumManagerProvider, Provider<Billing> billingProvider, Provider<BooleanSupplier> unlockSkillActivatedProvider, Provider<BooleanSupplier> isIntegratedRitualsActivatedProvider, Provider<AndroidJobManager> androidJobManagerProvider, Provider<InventoryManager> inventoryManagerProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<FunctionApi> functionApiProvider, Provider<PrematurelyCanceledSubscriptionWatcher> prematurelyCanceledSubscriptionWatcherProvider) {
    this.subKeyValueStorageProvider = subKeyValueStorageProvider;
    this.versionCodeStorableProvider = versionCodeStorableProvider;
    this.pushEnabledStorableProvider = pushEnabledStorableProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.userActionManagerProvider = userActionManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.weeklyReportManagerProvider = weeklyReportManagerProvider;
    this.behaviourManagerProvider = behaviourManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.billingProvider = billingProvider;
    this.unlockSkillActivatedProvider = unlockSkillActivatedProvider;
    this.isIntegratedRitualsActivatedProvider = isIntegratedRitualsActivatedProvider;
    this.androidJobManagerProvider = androidJobManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.functionApiProvider = functionApiProvider;
    this.prematurelyCanceledSubscriptionWatcherProvider = prematurelyCanceledSubscriptionWatcherProvider;
  }

  @Override
  public DailyCheckManager get() {
    // Resolves all nineteen providers left to right on every call and keeps no result, so each
    // get() asks every provider again. If one of them throws, the module method is never reached.
    // A null return from createDailyCheckManager throws NullPointerException with the message
    // shown rather than passing null on to the caller.
    return Preconditions.checkNotNull(ManagerModule.createDailyCheckManager(subKeyValueStorageProvider.get(), versionCodeStorableProvider.get(), pushEnabledStorableProvider.get(), remoteConfigProvider.get(), skillManagerProvider.get(), userActionManagerProvider.get(), syncManagerProvider.get(), weeklyReportManagerProvider.get(), behaviourManagerProvider.get(), userStorageProvider.get(), premiumManagerProvider.get(), billingProvider.get(), unlockSkillActivatedProvider.get(), isIntegratedRitualsActivatedProvider.get(), androidJobManagerProvider.get(), inventoryManagerProvider.get(), userAuthManagerProvider.get(), functionApiProvider.get(), prematurelyCanceledSubscriptionWatcherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory with the same nineteen parameters, in the same order, as the constructor, which
   * it calls unchanged. It resolves nothing either.
   */
  public static ManagerModule_CreateDailyCheckManagerFactory create(Provider<SubKeyValueStorage> subKeyValueStorageProvider, Provider<StorableInteger> versionCodeStorableProvider, Provider<StorableBoolean> pushEnabledStorableProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<SkillManager> skillManagerProvider, Provider<UserActionManager> userActionManagerProvider, Provider<SyncManager> syncManagerProvider, Provider<WeeklyReportManager> weeklyReportManagerProvider, Provider<BehaviourManager> behaviourManagerProvider, Provider<UserStorage> userStorageProvider, Provider<PremiumManager> premiumManagerProvider, Provider<Billing> billingProvider, Provider<BooleanSupplier> unlockSkillActivatedProvider, Provider<BooleanSupplier> isIntegratedRitualsActivatedProvider, Provider<AndroidJobManager> androidJobManagerProvider, Provider<InventoryManager> inventoryManagerProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<FunctionApi> functionApiProvider, Provider<PrematurelyCanceledSubscriptionWatcher> prematurelyCanceledSubscriptionWatcherProvider) {
    return new ManagerModule_CreateDailyCheckManagerFactory(subKeyValueStorageProvider, versionCodeStorableProvider, pushEnabledStorableProvider, remoteConfigProvider, skillManagerProvider, userActionManagerProvider, syncManagerProvider, weeklyReportManagerProvider, behaviourManagerProvider, userStorageProvider, premiumManagerProvider, billingProvider, unlockSkillActivatedProvider, isIntegratedRitualsActivatedProvider, androidJobManagerProvider, inventoryManagerProvider, userAuthManagerProvider, functionApiProvider, prematurelyCanceledSubscriptionWatcherProvider);
  }
}
