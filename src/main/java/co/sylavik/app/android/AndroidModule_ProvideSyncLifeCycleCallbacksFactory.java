/*
 * Creates the activity lifecycle callbacks that trigger syncing on resume: get() wraps the
 * SyncManager provider in a Dagger Lazy and builds a SyncOnResumeCallbacks with the module and
 * that Lazy.
 */
package co.sylavik.app.android;

import android.app.Application;

import co.sylavik.shared.manager.SyncManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideSyncLifeCycleCallbacksFactory implements Factory {
    private final AndroidModule module;
    private final Provider<SyncManager> syncManagerProvider;

    private AndroidModule_ProvideSyncLifeCycleCallbacksFactory(AndroidModule androidModule, Provider<SyncManager> provider) {
        this.module = androidModule;
        this.syncManagerProvider = provider;
    }

    public static Factory<Application.ActivityLifecycleCallbacks> create(AndroidModule androidModule, Provider<SyncManager> provider) {
        return new AndroidModule_ProvideSyncLifeCycleCallbacksFactory(androidModule, provider);
    }

    @Override
    public final Object get() {
        AndroidModule androidModule = this.module;
        // DoubleCheck.lazy defers creating the SyncManager until the callbacks first ask for it,
        // then caches that one instance for later calls on the same Lazy.
        Lazy<SyncManager> syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        return (Application.ActivityLifecycleCallbacks) Preconditions.checkNotNull(new SyncOnResumeCallbacks(androidModule, syncManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
