package co.sylavik.app.ui.screen.report;

import co.sylavik.shared.mvp.report.ReportContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<ReportContract.Presenter> presenterProvider;

  public ReportActivity_MembersInjector(Provider<ReportContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ReportActivity instance, ReportContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
