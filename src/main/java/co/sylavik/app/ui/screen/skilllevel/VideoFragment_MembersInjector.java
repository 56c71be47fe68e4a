package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.shared.mvp.skilllevel.SkillLevelContentContract;

import dagger.MembersInjector;

public final class VideoFragment_MembersInjector
    implements MembersInjector<VideoFragment> {
  /**
   * Writes the field directly, so presenter must not be private in VideoFragment.
   */
  public static void injectPresenter(VideoFragment instance,
      SkillLevelContentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
