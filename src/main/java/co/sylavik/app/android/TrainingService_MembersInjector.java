/*
 * A Dagger members injector that fills TrainingService's local broadcast manager, file storage and
 * Picasso fields on an existing instance. injectMembers asks each provider once per call, in that
 * order, and hands the value to the matching static setter.
 */
package co.sylavik.app.android;

import android.support.v4.content.LocalBroadcastManager;
import co.sylavik.shared.storage.FileStorage;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainingService_MembersInjector implements MembersInjector<TrainingService> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<FileStorage> fileStorageProvider;
  private final Provider<Picasso> picassoProvider;

  public TrainingService_MembersInjector(Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<FileStorage> fileStorageProvider, Provider<Picasso> picassoProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(TrainingService instance) {
    // Fields are set in declaration order. A failing provider leaves the fields after it unset.
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectFileStorage(instance, fileStorageProvider.get());
    // Picasso is of the type AndroidModule.providePicasso builds, whose downloads go through the
    // app's OkHttpClient.
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectLocalBroadcastManager(TrainingService instance, LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectFileStorage(TrainingService instance, FileStorage fileStorage) {
    instance.fileStorage = fileStorage;
  }

  /**
   * Static setters write the fields directly, without a provider, and accept null.
   */
  public static void injectPicasso(TrainingService instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
