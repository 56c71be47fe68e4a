/*
 * Produces the Picasso image loader for dependency injection: each get() resolves a Context and an
 * OkHttpClient from their providers and hands both to AndroidModule.providePicasso.
 */
package co.sylavik.app.android;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AndroidModule_ProvidePicassoFactory implements Factory {
    private final AndroidModule module;
    private final Provider<Context> contextProvider;
    /**
     * Held as a Provider, not an instance, so the client is resolved only when get() runs, not
     * when the factory is created.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;

    private AndroidModule_ProvidePicassoFactory(AndroidModule androidModule, Provider<Context> provider, Provider<OkHttpClient> provider2) {
        this.module = androidModule;
        this.contextProvider = provider;
        this.okHttpClientProvider = provider2;
    }

    public static Factory<Picasso> create(AndroidModule androidModule, Provider<Context> provider, Provider<OkHttpClient> provider2) {
        return new AndroidModule_ProvidePicassoFactory(androidModule, provider, provider2);
    }

    @Override
    public final Object get() {
        // A null Picasso from the module method ends in a NullPointerException with this message.
        return (Picasso) Preconditions.checkNotNull(AndroidModule.providePicasso((Context) this.contextProvider.get(), (OkHttpClient) this.okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
