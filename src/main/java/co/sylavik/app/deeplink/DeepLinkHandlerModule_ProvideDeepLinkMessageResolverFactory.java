package co.sylavik.app.deeplink;

import co.sylavik.app.android.DeepLinkMessageResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeepLinkHandlerModule_ProvideDeepLinkMessageResolverFactory
    implements Factory<DeepLinkMessageResolver> {
  private final DeepLinkHandlerModule module;

  public DeepLinkHandlerModule_ProvideDeepLinkMessageResolverFactory(
      DeepLinkHandlerModule module) {
    this.module = module;
  }

  @Override
  public DeepLinkMessageResolver get() {
    // A null from the module throws NullPointerException with this message rather than being
    // injected.
    return Preconditions.checkNotNull(
        module.provideDeepLinkMessageResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeepLinkMessageResolver> create(DeepLinkHandlerModule module) {
    return new DeepLinkHandlerModule_ProvideDeepLinkMessageResolverFactory(module);
  }

  /** Proxies {@link DeepLinkHandlerModule#provideDeepLinkMessageResolver()}. */
  public static DeepLinkMessageResolver proxyProvideDeepLinkMessageResolver(
      DeepLinkHandlerModule instance) {
    // Unlike get(), this path performs no null check.
    return instance.provideDeepLinkMessageResolver();
  }
}
