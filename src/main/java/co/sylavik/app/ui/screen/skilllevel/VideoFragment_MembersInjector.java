/*
 * Puts the presenter into VideoFragment's package-visible field, asking the provider for a value
 * on each injectMembers call.
 */
package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.shared.mvp.skilllevel.SkillLevelContentContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoFragment_MembersInjector
    implements MembersInjector<VideoFragment> {
  private final Provider<SkillLevelContentContract.Presenter> presenterProvider;

  public VideoFragment_MembersInjector(Provider<SkillLevelContentContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the presenter can be assigned without a provider instance.
   */
  public static void injectPresenter(VideoFragment instance,
      SkillLevelContentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
