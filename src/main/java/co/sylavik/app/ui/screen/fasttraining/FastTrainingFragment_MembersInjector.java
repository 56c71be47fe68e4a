/*
 * Sets a FastTrainingFragment's presenter from one Dagger provider. injectMembers fetches a
 * presenter on each call and passes it to the static setter, which can also be used alone.
 */
package co.sylavik.app.ui.screen.fasttraining;

import co.sylavik.shared.mvp.fasttraining.FastTrainingContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FastTrainingFragment_MembersInjector implements MembersInjector<FastTrainingFragment> {
  private final Provider<FastTrainingContract.Presenter> presenterProvider;

  public FastTrainingFragment_MembersInjector(Provider<FastTrainingContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FastTrainingFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FastTrainingFragment instance, FastTrainingContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
