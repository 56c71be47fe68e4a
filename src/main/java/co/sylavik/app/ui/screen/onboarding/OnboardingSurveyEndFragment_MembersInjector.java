/*
 * Sets the picasso field of an OnboardingSurveyEndFragment from a provider that injectMembers asks
 * once per call.
 */
package co.sylavik.app.ui.screen.onboarding;

import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingSurveyEndFragment_MembersInjector implements MembersInjector<OnboardingSurveyEndFragment> {
  private final Provider<Picasso> picassoProvider;

  public OnboardingSurveyEndFragment_MembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(OnboardingSurveyEndFragment instance) {
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Static, so the field can be set on an instance without building the injector.
   */
  public static void injectPicasso(OnboardingSurveyEndFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
