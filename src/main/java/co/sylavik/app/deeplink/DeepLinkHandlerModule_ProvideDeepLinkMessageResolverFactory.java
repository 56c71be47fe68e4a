/*
 * Wraps one module method as a Factory: each get() calls provideDeepLinkMessageResolver anew and
 * fails fast if it returns null.
 */
package co.sylavik.app.deeplink;

import co.sylavik.app.android.DeepLinkMessageResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class DeepLinkHandlerModule_ProvideDeepLinkMessageResolverFactory implements Factory<DeepLinkMessageResolver> {
  private final DeepLinkHandlerModule module;

  public DeepLinkHandlerModule_ProvideDeepLinkMessageResolverFactory(DeepLinkHandlerModule module) {
    this.module = module;
  }

  @Override
  public DeepLinkMessageResolver get() {
    // A null result throws NullPointerException with this message rather than reaching the object
    // that depends on it.
    return Preconditions.checkNotNull(module.provideDeepLinkMessageResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeepLinkHandlerModule_ProvideDeepLinkMessageResolverFactory create(DeepLinkHandlerModule module) {
    // Keeps only the module reference; nothing is built until get() is called.
    return new DeepLinkHandlerModule_ProvideDeepLinkMessageResolverFactory(module);
  }
}
