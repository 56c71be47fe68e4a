/*
 * Fills a TrainingStartView's picasso and trainingStepRepository fields from two providers,
 * calling get on each provider once per injectMembers call, picasso first. The static methods each
 * assign one field directly, with no provider involved.
 */
package co.sylavik.app.ui.views;

import co.sylavik.shared.data.source.TrainingStepRepository;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingStartView_MembersInjector
    implements MembersInjector<TrainingStartView> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<TrainingStepRepository> trainingStepRepositoryProvider;

  public TrainingStartView_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<TrainingStepRepository> trainingStepRepositoryProvider) {
    this.picassoProvider = picassoProvider;
    this.trainingStepRepositoryProvider = trainingStepRepositoryProvider;
  }

  @Override
  public void injectMembers(TrainingStartView instance) {
    injectPicasso(instance, picassoProvider.get());
    injectTrainingStepRepository(instance, trainingStepRepositoryProvider.get());
  }

  public static void injectPicasso(TrainingStartView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectTrainingStepRepository(TrainingStartView instance, TrainingStepRepository trainingStepRepository) {
    // trainingStepRepository is package-private, so this assignment works only because the
    // injector shares the view's package.
    instance.trainingStepRepository = trainingStepRepository;
  }
}
