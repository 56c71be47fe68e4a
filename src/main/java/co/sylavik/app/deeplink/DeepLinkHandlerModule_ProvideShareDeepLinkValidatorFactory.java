package co.sylavik.app.deeplink;

import co.sylavik.shared.mvp.deeplink.share.ShareDeepLinkValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeepLinkHandlerModule_ProvideShareDeepLinkValidatorFactory implements Factory<ShareDeepLinkValidator> {
  private final DeepLinkHandlerModule module;

  public DeepLinkHandlerModule_ProvideShareDeepLinkValidatorFactory(DeepLinkHandlerModule module) {
    this.module = module;
  }

  @Override
  public ShareDeepLinkValidator get() {
    // A null result fails here with this message instead of reaching the injected field.
    return Preconditions.checkNotNull(
        module.provideShareDeepLinkValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShareDeepLinkValidator> create(DeepLinkHandlerModule module) {
    return new DeepLinkHandlerModule_ProvideShareDeepLinkValidatorFactory(module);
  }

  /** Proxies {@link DeepLinkHandlerModule#provideShareDeepLinkValidator()}. */
  public static ShareDeepLinkValidator proxyProvideShareDeepLinkValidator(
      DeepLinkHandlerModule instance) {
    // This path skips the null check that get() applies.
    return instance.provideShareDeepLinkValidator();
  }
}
