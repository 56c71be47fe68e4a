/*
 * Fills an OnboardingJourneyPlanFragment's picasso and userStorage fields from two providers kept
 * since construction. injectMembers asks each provider once per call, Picasso first, and hands the
 * values to the static setters, which can also be called alone to set one field.
 */
package co.sylavik.app.ui.screen.onboarding;

import co.sylavik.shared.kvstorage.UserStorage;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingJourneyPlanFragment_MembersInjector implements MembersInjector<OnboardingJourneyPlanFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<UserStorage> userStorageProvider;

  public OnboardingJourneyPlanFragment_MembersInjector(Provider<Picasso> picassoProvider, Provider<UserStorage> userStorageProvider) {
    this.picassoProvider = picassoProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(OnboardingJourneyPlanFragment instance) {
    injectPicasso(instance, picassoProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  public static void injectPicasso(OnboardingJourneyPlanFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(OnboardingJourneyPlanFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
