/*
 * Supplies a TrainingDownloadScheduler to Dagger by passing the AndroidJobManager from its
 * provider to ManagerModule.createTrainingDownloadScheduler on every get().
 */
package co.sylavik.app.manager;

import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.shared.manager.TrainingDownloadScheduler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateTrainingDownloadSchedulerFactory implements Factory<TrainingDownloadScheduler> {
  private final Provider<AndroidJobManager> androidJobManagerProvider;

  public ManagerModule_CreateTrainingDownloadSchedulerFactory(Provider<AndroidJobManager> androidJobManagerProvider) {
    this.androidJobManagerProvider = androidJobManagerProvider;
  }

  @Override
  public TrainingDownloadScheduler get() {
    // A null result from the module method becomes a NullPointerException with this message. The
    // module method is called anew each time, and nothing is cached here.
    return Preconditions.checkNotNull(ManagerModule.createTrainingDownloadScheduler(androidJobManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateTrainingDownloadSchedulerFactory create(Provider<AndroidJobManager> androidJobManagerProvider) {
    return new ManagerModule_CreateTrainingDownloadSchedulerFactory(androidJobManagerProvider);
  }
}
