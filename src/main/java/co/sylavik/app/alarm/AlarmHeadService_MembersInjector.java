package co.sylavik.app.alarm;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.mvp.alarmhead.AlarmHeadPresenter;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

/**
 * Writes the injected fields directly. They are package-private so this class, in the same
 * package, can set them.
 */
public final class AlarmHeadService_MembersInjector implements MembersInjector<AlarmHeadService> {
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
