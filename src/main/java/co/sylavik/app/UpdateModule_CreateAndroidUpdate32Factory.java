package co.sylavik.app;

import android.content.Context;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate32Factory implements Factory<Update> {
  private final Provider<Context> contextProvider;
  private final Provider<KeyValueStorage> keyValueStorage1Provider;
  private final Provider<KeyValueStorage> keyValueStorage2Provider;
  private final Provider<KeyValueStorage> keyValueStorage3Provider;
  private final Provider<KeyValueStorage> keyValueStorage4Provider;
  private final Provider<KeyValueStorage> keyValueStorage5Provider;
  private final Provider<KeyValueStorage> keyValueStorage6Provider;

  public UpdateModule_CreateAndroidUpdate32Factory(Provider<Context> contextProvider, Provider<KeyValueStorage> keyValueStorage1Provider, Provider<KeyValueStorage> keyValueStorage2Provider, Provider<KeyValueStorage> keyValueStorage3Provider, Provider<KeyValueStorage> keyValueStorage4Provider, Provider<KeyValueStorage> keyValueStorage5Provider, Provider<KeyValueStorage> keyValueStorage6Provider) {
    this.contextProvider = contextProvider;
    this.keyValueStorage1Provider = keyValueStorage1Provider;
    this.keyValueStorage2Provider = keyValueStorage2Provider;
    this.keyValueStorage3Provider = keyValueStorage3Provider;
    this.keyValueStorage4Provider = keyValueStorage4Provider;
    this.keyValueStorage5Provider = keyValueStorage5Provider;
    this.keyValueStorage6Provider = keyValueStorage6Provider;
  }

  @Override
  public Update get() {
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate32(contextProvider.get(), keyValueStorage1Provider.get(), keyValueStorage2Provider.get(), keyValueStorage3Provider.get(), keyValueStorage4Provider.get(), keyValueStorage5Provider.get(), keyValueStorage6Provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate32Factory create(Provider<Context> contextProvider, Provider<KeyValueStorage> keyValueStorage1Provider, Provider<KeyValueStorage> keyValueStorage2Provider, Provider<KeyValueStorage> keyValueStorage3Provider, Provider<KeyValueStorage> keyValueStorage4Provider, Provider<KeyValueStorage> keyValueStorage5Provider, Provider<KeyValueStorage> keyValueStorage6Provider) {
    return new UpdateModule_CreateAndroidUpdate32Factory(contextProvider, keyValueStorage1Provider, keyValueStorage2Provider, keyValueStorage3Provider, keyValueStorage4Provider, keyValueStorage5Provider, keyValueStorage6Provider);
  }
}
