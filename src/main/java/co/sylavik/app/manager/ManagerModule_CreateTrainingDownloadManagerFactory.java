/*
 * Supplies a TrainingDownloadManager to Dagger by passing six dependencies to
 * ManagerModule.createTrainingDownloadManager: the training and training-step repositories, both
 * APIs, file storage and the download scheduler. The constructor only stores the providers. Each
 * get() asks every provider for a value and calls the module method again, so this class caches
 * nothing itself.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.data.source.remote.TrainingApi;
import co.sylavik.shared.data.source.remote.TrainingStepApi;
import co.sylavik.shared.manager.TrainingDownloadManager;
import co.sylavik.shared.manager.TrainingDownloadScheduler;
import co.sylavik.shared.storage.FileStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateTrainingDownloadManagerFactory implements Factory<TrainingDownloadManager> {
  /**
   * The fields hold providers, not values, so nothing is built until get() runs. Their order
   * matches the argument order used in get() and create().
   */
  private final Provider<TrainingRepository> trainingRepositoryProvider;
  private final Provider<TrainingStepRepository> trainingStepRepositoryProvider;
  private final Provider<TrainingApi> trainingApiProvider;
  private final Provider<TrainingStepApi> trainingStepApiProvider;
  private final Provider<FileStorage> fileStorageProvider;
  private final Provider<TrainingDownloadScheduler> trainingDownloadSchedulerProvider;

  public ManagerModule_CreateTrainingDownloadManagerFactory(Provider<TrainingRepository> trainingRepositoryProvider, Provider<TrainingStepRepository> trainingStepRepositoryProvider, Provider<TrainingApi> trainingApiProvider, Provider<TrainingStepApi> trainingStepApiProvider, Provider<FileStorage> fileStorageProvider, Provider<TrainingDownloadScheduler> trainingDownloadSchedulerProvider) {
    this.trainingRepositoryProvider = trainingRepositoryProvider;
    this.trainingStepRepositoryProvider = trainingStepRepositoryProvider;
    this.trainingApiProvider = trainingApiProvider;
    this.trainingStepApiProvider = trainingStepApiProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.trainingDownloadSchedulerProvider = trainingDownloadSchedulerProvider;
  }

  @Override
  public TrainingDownloadManager get() {
    // Java evaluates the arguments left to right, so the providers are asked in the order listed.
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(ManagerModule.createTrainingDownloadManager(trainingRepositoryProvider.get(), trainingStepRepositoryProvider.get(), trainingApiProvider.get(), trainingStepApiProvider.get(), fileStorageProvider.get(), trainingDownloadSchedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static entry point does the same as the constructor and takes the same six providers in
   * the same order. It calls none of them.
   */
  public static ManagerModule_CreateTrainingDownloadManagerFactory create(Provider<TrainingRepository> trainingRepositoryProvider, Provider<TrainingStepRepository> trainingStepRepositoryProvider, Provider<TrainingApi> trainingApiProvider, Provider<TrainingStepApi> trainingStepApiProvider, Provider<FileStorage> fileStorageProvider, Provider<TrainingDownloadScheduler> trainingDownloadSchedulerProvider) {
    return new ManagerModule_CreateTrainingDownloadManagerFactory(trainingRepositoryProvider, trainingStepRepositoryProvider, trainingApiProvider, trainingStepApiProvider, fileStorageProvider, trainingDownloadSchedulerProvider);
  }
}
