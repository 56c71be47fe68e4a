/*
 * Fills the presenter and soundManager fields of a PlayRitualActivity. injectMembers takes one
 * value from each provider, presenter first, and passes it to a static setter that assigns the
 * field. PlayRitualActivity.onCreate uses presenter right after super.onCreate, so this must have
 * run by then.
 */
package co.sylavik.app.ui.screen.playritual;

import co.sylavik.app.ui.sound.PlayRitualSoundManager;
import co.sylavik.shared.mvp.playritual.PlayRitualContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayRitualActivity_MembersInjector implements MembersInjector<PlayRitualActivity> {
  private final Provider<PlayRitualContract.Presenter> presenterProvider;
  private final Provider<PlayRitualSoundManager> soundManagerProvider;

  public PlayRitualActivity_MembersInjector(Provider<PlayRitualContract.Presenter> presenterProvider, Provider<PlayRitualSoundManager> soundManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.soundManagerProvider = soundManagerProvider;
  }

  @Override
  public void injectMembers(PlayRitualActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectSoundManager(instance, soundManagerProvider.get());
  }

  public static void injectPresenter(PlayRitualActivity instance, PlayRitualContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSoundManager(PlayRitualActivity instance, PlayRitualSoundManager soundManager) {
    instance.soundManager = soundManager;
  }
}
