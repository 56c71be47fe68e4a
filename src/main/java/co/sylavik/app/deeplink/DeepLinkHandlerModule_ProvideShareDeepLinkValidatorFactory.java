/*
 * Wraps one module method as a Factory: each get() calls provideShareDeepLinkValidator anew and
 * fails fast if it returns null.
 */
package co.sylavik.app.deeplink;

import co.sylavik.shared.mvp.deeplink.share.ShareDeepLinkValidator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class DeepLinkHandlerModule_ProvideShareDeepLinkValidatorFactory implements Factory<ShareDeepLinkValidator> {
  private final DeepLinkHandlerModule module;

  public DeepLinkHandlerModule_ProvideShareDeepLinkValidatorFactory(DeepLinkHandlerModule module) {
    this.module = module;
  }

  @Override
  public ShareDeepLinkValidator get() {
    // A null result throws NullPointerException with this message rather than reaching the object
    // that depends on it.
    return Preconditions.checkNotNull(module.provideShareDeepLinkValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeepLinkHandlerModule_ProvideShareDeepLinkValidatorFactory create(DeepLinkHandlerModule module) {
    // Keeps only the module reference; nothing is built until get() is called.
    return new DeepLinkHandlerModule_ProvideShareDeepLinkValidatorFactory(module);
  }
}
