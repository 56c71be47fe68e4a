/*
 * Sets the Picasso image loader and the skill-track content presenter on a SkillTrackFragment,
 * taking each one from its provider when injectMembers is called. The two static setters write the
 * fields directly and can also be used on their own.
 */
package co.sylavik.app.ui.screen.main;

import co.sylavik.shared.mvp.main.skilltrack.SkillTrackContentContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SkillTrackFragment_MembersInjector implements MembersInjector<SkillTrackFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<SkillTrackContentContract.Presenter> presenterProvider;

  public SkillTrackFragment_MembersInjector(Provider<Picasso> picassoProvider, Provider<SkillTrackContentContract.Presenter> presenterProvider) {
    this.picassoProvider = picassoProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SkillTrackFragment instance) {
    // Picasso is assigned before the presenter, and neither value is checked for null.
    injectPicasso(instance, picassoProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPicasso(SkillTrackFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPresenter(SkillTrackFragment instance, SkillTrackContentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
