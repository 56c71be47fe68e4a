/*
 * The target is the nested ReportActivity.ContentFragment, not the activity itself. Its presenter
 * field is set from a provider on each injectMembers call.
 */
package co.sylavik.app.ui.screen.report;

import co.sylavik.shared.mvp.report.ReportContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity.ContentFragment> {
  private final Provider<ReportContract.Presenter> presenterProvider;

  public ReportActivity_MembersInjector(Provider<ReportContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReportActivity.ContentFragment instance) {
    // The presenter is whatever the provider returns at injection time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ReportActivity.ContentFragment instance, ReportContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
