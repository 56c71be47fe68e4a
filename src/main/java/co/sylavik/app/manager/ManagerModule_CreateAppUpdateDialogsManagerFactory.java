/*
 * Dagger factory that builds an AppUpdateDialogsManager with the static module method, handing it
 * the key-value storage and the skill manager as Lazy values rather than resolved objects.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.manager.SkillManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateAppUpdateDialogsManagerFactory implements Factory<AppUpdateDialogsManager> {
  private final Provider<SubKeyValueStorage> subKeyValueStorageLazyProvider;
  private final Provider<SkillManager> skillManagerLazyProvider;

  public ManagerModule_CreateAppUpdateDialogsManagerFactory(Provider<SubKeyValueStorage> subKeyValueStorageLazyProvider, Provider<SkillManager> skillManagerLazyProvider) {
    this.subKeyValueStorageLazyProvider = subKeyValueStorageLazyProvider;
    this.skillManagerLazyProvider = skillManagerLazyProvider;
  }

  @Override
  public AppUpdateDialogsManager get() {
    // DoubleCheck.lazy wraps each provider so it is resolved only on the first Lazy.get() and then
    // cached. New wrappers are made on every call here, so each returned manager holds its own
    // caches, and building it resolves neither dependency. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(ManagerModule.createAppUpdateDialogsManager(DoubleCheck.lazy(subKeyValueStorageLazyProvider), DoubleCheck.lazy(skillManagerLazyProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateAppUpdateDialogsManagerFactory create(Provider<SubKeyValueStorage> subKeyValueStorageLazyProvider, Provider<SkillManager> skillManagerLazyProvider) {
    return new ManagerModule_CreateAppUpdateDialogsManagerFactory(subKeyValueStorageLazyProvider, skillManagerLazyProvider);
  }
}
