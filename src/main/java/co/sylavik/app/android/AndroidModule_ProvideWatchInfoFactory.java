/*
 * Supplies the WatchInfoProvider for dependency injection by calling
 * AndroidModule.provideWatchInfo on each get().
 */
package co.sylavik.app.android;

import co.sylavik.shared.device.WatchInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideWatchInfoFactory implements Factory {
    private final AndroidModule module;

    private AndroidModule_ProvideWatchInfoFactory(AndroidModule androidModule) {
        this.module = androidModule;
    }

    public static Factory<WatchInfoProvider> create(AndroidModule androidModule) {
        return new AndroidModule_ProvideWatchInfoFactory(androidModule);
    }

    @Override
    public final Object get() {
        // Has no dependencies; a null from the module method becomes a NullPointerException with
        // this message.
        return (WatchInfoProvider) Preconditions.checkNotNull(AndroidModule.provideWatchInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
