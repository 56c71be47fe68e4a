/*
 * Fills AlarmHeadService's four injected fields from Dagger providers. injectMembers calls each
 * provider once per injection, in the order repository, remote config, presenter, Picasso, and
 * hands each value to a static setter that assigns the package-private field directly.
 */
package co.sylavik.app.alarm;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.mvp.alarmhead.AlarmHeadPresenter;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmHeadService_MembersInjector implements MembersInjector<AlarmHeadService> {
  private final Provider<ReminderRepository> reminderRepositoryProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<AlarmHeadPresenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;

  /**
   * Providers are only stored here and not called until injectMembers runs, so building the
   * injector creates no dependency.
   */
  public AlarmHeadService_MembersInjector(Provider<ReminderRepository> reminderRepositoryProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<AlarmHeadPresenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(AlarmHeadService instance) {
    injectReminderRepository(instance, reminderRepositoryProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Each setter writes exactly one field, so a single dependency can be set without the others.
   */
  public static void injectReminderRepository(
      AlarmHeadService instance, ReminderRepository reminderRepository) {
    instance.reminderRepository = reminderRepository;
  }

  public static void injectRemoteConfig(AlarmHeadService instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectPresenter(AlarmHeadService instance, AlarmHeadPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(AlarmHeadService instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
