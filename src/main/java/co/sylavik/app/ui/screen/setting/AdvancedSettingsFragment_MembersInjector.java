/*
 * Sets an AdvancedSettingsFragment's presenter from its provider, asking the provider on each
 * injectMembers call. injectPresenter makes the same assignment for a presenter the caller already
 * has.
 */
package co.sylavik.app.ui.screen.setting;

import co.sylavik.shared.mvp.setting.AdvancedSettingsContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdvancedSettingsFragment_MembersInjector implements MembersInjector<AdvancedSettingsFragment> {
  private final Provider<AdvancedSettingsContract.Presenter> presenterProvider;

  public AdvancedSettingsFragment_MembersInjector(Provider<AdvancedSettingsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AdvancedSettingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AdvancedSettingsFragment instance, AdvancedSettingsContract.Presenter presenter) {
    // This is a direct field write, so the field needs package or wider visibility.
    instance.presenter = presenter;
  }
}
