/*
 * Supplies a RitualDetailSoundManager by passing a Context and the ritual-sound StorableBoolean to
 * RitualDetailActivityModule.createSoundManager each time get() is called. No instance is kept
 * here, so every get() builds anew.
 */
package co.sylavik.app.ui.screen.ritualdetail.di;

import android.content.Context;
import co.sylavik.app.ui.sound.RitualDetailSoundManager;
import co.sylavik.shared.kvstorage.StorableBoolean;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RitualDetailActivityModule_CreateSoundManagerFactory implements Factory<RitualDetailSoundManager> {
  private final Provider<Context> contextProvider;
  private final Provider<StorableBoolean> ritualSoundEnabledProvider;

  public RitualDetailActivityModule_CreateSoundManagerFactory(Provider<Context> contextProvider, Provider<StorableBoolean> ritualSoundEnabledProvider) {
    this.contextProvider = contextProvider;
    this.ritualSoundEnabledProvider = ritualSoundEnabledProvider;
  }

  @Override
  public RitualDetailSoundManager get() {
    // A null from createSoundManager throws NullPointerException with this message instead of
    // being passed on.
    return Preconditions.checkNotNull(RitualDetailActivityModule.createSoundManager(contextProvider.get(), ritualSoundEnabledProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does exactly what the constructor does.
   */
  public static RitualDetailActivityModule_CreateSoundManagerFactory create(Provider<Context> contextProvider, Provider<StorableBoolean> ritualSoundEnabledProvider) {
    return new RitualDetailActivityModule_CreateSoundManagerFactory(contextProvider, ritualSoundEnabledProvider);
  }
}
