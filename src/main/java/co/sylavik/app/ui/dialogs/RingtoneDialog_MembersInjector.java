package co.sylavik.app.ui.dialogs;

import co.sylavik.shared.data.source.RingtoneRepository;

import dagger.MembersInjector;

/**
 * Writes the repository straight into the field, so that field must stay package-visible and
 * non-final.
 */
public final class RingtoneDialog_MembersInjector implements MembersInjector<RingtoneDialog> {
  public static void injectRingtoneRepository(RingtoneDialog instance,
      RingtoneRepository ringtoneRepository) {
    instance.ringtoneRepository = ringtoneRepository;
  }
}
