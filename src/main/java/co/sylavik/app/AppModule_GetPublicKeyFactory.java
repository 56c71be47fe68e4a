package co.sylavik.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_GetPublicKeyFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_GetPublicKeyFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(module.getPublicKey(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetPublicKeyFactory create(AppModule module) {
    return new AppModule_GetPublicKeyFactory(module);
  }
}
