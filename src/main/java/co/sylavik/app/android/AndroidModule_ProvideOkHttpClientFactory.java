/*
 * Builds the OkHttpClient for dependency injection: create() captures the module and a provider of
 * the interceptor list, and each get() pulls that list, passes it to
 * AndroidModule.provideOkHttpClient and returns the result.
 */
package co.sylavik.app.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AndroidModule_ProvideOkHttpClientFactory implements Factory {
    private final AndroidModule module;
    private final Provider<List<Interceptor>> interceptorsProvider;

    private AndroidModule_ProvideOkHttpClientFactory(AndroidModule androidModule, Provider<List<Interceptor>> provider) {
        this.module = androidModule;
        this.interceptorsProvider = provider;
    }

    public static Factory<OkHttpClient> create(AndroidModule androidModule, Provider<List<Interceptor>> provider) {
        return new AndroidModule_ProvideOkHttpClientFactory(androidModule, provider);
    }

    @Override
    public final Object get() {
        // A null client from the module method raises a NullPointerException carrying the message
        // below instead of being returned.
        return (OkHttpClient) Preconditions.checkNotNull(AndroidModule.provideOkHttpClient((List) this.interceptorsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
