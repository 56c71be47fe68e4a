/*
 * Dagger factory that supplies the NextSkillTrackProvider from the static
 * ManagerModule.createNextSkillTrackProvider(), which needs no dependencies.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.manager.NextSkillTrackProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateNextSkillTrackProviderFactory implements Factory<NextSkillTrackProvider> {

  public ManagerModule_CreateNextSkillTrackProviderFactory() {
  }

  @Override
  public NextSkillTrackProvider get() {
    // Asks the module method again on every get() and keeps no result. A null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(ManagerModule.createNextSkillTrackProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateNextSkillTrackProviderFactory create() {
    return new ManagerModule_CreateNextSkillTrackProviderFactory();
  }
}
