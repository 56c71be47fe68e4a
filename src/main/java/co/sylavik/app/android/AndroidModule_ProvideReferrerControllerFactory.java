/*
 * Supplies the ReferrerController for dependency injection, resolving UserStorage from its
 * provider on each get() and passing it to AndroidModule.provideReferrerController.
 */
package co.sylavik.app.android;

import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.referrer.ReferrerController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideReferrerControllerFactory implements Factory {
    private final AndroidModule module;
    private final Provider<UserStorage> userStorageProvider;

    private AndroidModule_ProvideReferrerControllerFactory(AndroidModule androidModule, Provider<UserStorage> provider) {
        this.module = androidModule;
        this.userStorageProvider = provider;
    }

    public static Factory<ReferrerController> create(AndroidModule androidModule, Provider<UserStorage> provider) {
        return new AndroidModule_ProvideReferrerControllerFactory(androidModule, provider);
    }

    @Override
    public final Object get() {
        // The storage is fetched at call time, so each get() uses whatever the UserStorage
        // provider hands out then; a null controller throws a NullPointerException with the
        // message below.
        return (ReferrerController) Preconditions.checkNotNull(AndroidModule.provideReferrerController((UserStorage) this.userStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
