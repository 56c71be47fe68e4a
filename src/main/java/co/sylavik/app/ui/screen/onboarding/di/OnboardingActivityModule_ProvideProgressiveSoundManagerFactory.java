/*
 * Produces the ProgressiveSoundManager by passing the Context from its provider to the module's
 * static provider method; each get() asks the context provider again, and a null result is
 * rejected with the given message.
 */
package co.sylavik.app.ui.screen.onboarding.di;

import android.content.Context;
import co.sylavik.app.ui.sound.ProgressiveSoundManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class OnboardingActivityModule_ProvideProgressiveSoundManagerFactory implements Factory<ProgressiveSoundManager> {
  private final Provider<Context> contextProvider;

  public OnboardingActivityModule_ProvideProgressiveSoundManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProgressiveSoundManager get() {
    return Preconditions.checkNotNull(OnboardingActivityModule.provideProgressiveSoundManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator equivalent to the constructor.
   */
  public static OnboardingActivityModule_ProvideProgressiveSoundManagerFactory create(Provider<Context> contextProvider) {
    return new OnboardingActivityModule_ProvideProgressiveSoundManagerFactory(contextProvider);
  }
}
