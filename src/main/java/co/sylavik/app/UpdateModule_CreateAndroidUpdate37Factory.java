/*
 * Produces an Update from UpdateModule.createAndroidUpdate37. The content config provider is
 * resolved here, inside get(), and passed to the module as a ready object rather than as a
 * Provider.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate37Factory implements Factory<Update> {
  private final Provider<ContentConfigProvider> contentConfigProviderProvider;

  public UpdateModule_CreateAndroidUpdate37Factory(Provider<ContentConfigProvider> contentConfigProviderProvider) {
    this.contentConfigProviderProvider = contentConfigProviderProvider;
  }

  @Override
  public Update get() {
    // contentConfigProviderProvider.get() runs on each call, before the module method. An
    // exception from it propagates out of get(), and a null Update is turned into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate37(contentConfigProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate37Factory create(Provider<ContentConfigProvider> contentConfigProviderProvider) {
    return new UpdateModule_CreateAndroidUpdate37Factory(contentConfigProviderProvider);
  }
}
