/*
 * Supplies the InteractionScheduler to a Dagger graph from
 * RuleEngineModule.createInteractionScheduler. The AndroidJobManager is fetched eagerly, on every
 * get(), and passed straight in.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateInteractionSchedulerFactory implements Factory<InteractionScheduler> {
  private final Provider<AndroidJobManager> androidJobManagerProvider;

  public RuleEngineModule_CreateInteractionSchedulerFactory(Provider<AndroidJobManager> androidJobManagerProvider) {
    this.androidJobManagerProvider = androidJobManagerProvider;
  }

  @Override
  public InteractionScheduler get() {
    // A failure while fetching the job manager stops the scheduler from being built. A null
    // scheduler throws NullPointerException with the message.
    return Preconditions.checkNotNull(RuleEngineModule.createInteractionScheduler(androidJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateInteractionSchedulerFactory create(Provider<AndroidJobManager> androidJobManagerProvider) {
    return new RuleEngineModule_CreateInteractionSchedulerFactory(androidJobManagerProvider);
  }
}
