/*
 * Supplies the interceptor list for dependency injection by calling
 * AndroidModule.provideOkHttpInterceptors on each get(); it takes no other dependencies.
 */
package co.sylavik.app.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.Interceptor;

public final class AndroidModule_ProvideOkHttpInterceptorsFactory implements Factory {
    private final AndroidModule module;

    private AndroidModule_ProvideOkHttpInterceptorsFactory(AndroidModule androidModule) {
        this.module = androidModule;
    }

    public static Factory<List<Interceptor>> create(AndroidModule androidModule) {
        return new AndroidModule_ProvideOkHttpInterceptorsFactory(androidModule);
    }

    @Override
    public final Object get() {
        // Preconditions.checkNotNull turns a null list into a NullPointerException with this
        // message, so callers never receive null from this factory.
        return (List) Preconditions.checkNotNull(AndroidModule.provideOkHttpInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
