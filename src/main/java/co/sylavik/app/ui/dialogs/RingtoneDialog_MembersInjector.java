/*
 * Dagger member injector for RingtoneDialog. It holds a Provider of RingtoneRepository; on each
 * injectMembers call it fetches a repository from that provider and writes it into the dialog's
 * package-visible ringtoneRepository field.
 */
package co.sylavik.app.ui.dialogs;

import co.sylavik.shared.data.source.RingtoneRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RingtoneDialog_MembersInjector implements MembersInjector<RingtoneDialog> {
  private final Provider<RingtoneRepository> ringtoneRepositoryProvider;

  public RingtoneDialog_MembersInjector(Provider<RingtoneRepository> ringtoneRepositoryProvider) {
    this.ringtoneRepositoryProvider = ringtoneRepositoryProvider;
  }

  public static MembersInjector<RingtoneDialog> create(Provider<RingtoneRepository> ringtoneRepositoryProvider) {
    return new RingtoneDialog_MembersInjector(ringtoneRepositoryProvider);
  }

  @Override
  public void injectMembers(RingtoneDialog instance) {
    injectRingtoneRepository(instance, ringtoneRepositoryProvider.get());
  }

  /**
   * Static, so the field can be assigned from an already obtained repository without going through
   * a provider.
   */
  public static void injectRingtoneRepository(RingtoneDialog instance,
      RingtoneRepository ringtoneRepository) {
    instance.ringtoneRepository = ringtoneRepository;
  }
}
