/*
 * Dagger members injector for DataSyncAdapter, holding one Provider for each @Inject field.
 * injectMembers asks each provider for a value and writes it into the adapter. The static inject
 * methods assign single fields directly, which compiles only because the adapter's fields are
 * package-private and this class is in the same package.
 */
package co.sylavik.app.android.sync;

import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.RingtoneRepository;
import co.sylavik.shared.data.source.TipRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

//@formatter:off
public final class DataSyncAdapter_MembersInjector implements MembersInjector<DataSyncAdapter> {
  private final Provider<HabitRepository> habitRepositoryProvider;
  private final Provider<TipRepository> tipRepositoryProvider;
  private final Provider<RingtoneRepository> ringtoneRepositoryProvider;

  public DataSyncAdapter_MembersInjector(Provider<HabitRepository> habitRepositoryProvider, Provider<TipRepository> tipRepositoryProvider, Provider<RingtoneRepository> ringtoneRepositoryProvider) {
    this.habitRepositoryProvider = habitRepositoryProvider;
    this.tipRepositoryProvider = tipRepositoryProvider;
    this.ringtoneRepositoryProvider = ringtoneRepositoryProvider;
  }

  @Override
  public void injectMembers(DataSyncAdapter instance) {
    // Each provider's get() is called once per injection, in field-declaration order; the provider
    // decides whether that yields a new or a shared instance.
    injectHabitRepository(instance, habitRepositoryProvider.get());
    injectTipRepository(instance, tipRepositoryProvider.get());
    injectRingtoneRepository(instance, ringtoneRepositoryProvider.get());
  }


  public static void injectHabitRepository(DataSyncAdapter instance, HabitRepository habitRepository) {
    instance.habitRepository = habitRepository;
  }

  public static void injectTipRepository(DataSyncAdapter instance, TipRepository tipRepository) {
    instance.tipRepository = tipRepository;
  }

  public static void injectRingtoneRepository(DataSyncAdapter instance, RingtoneRepository ringtoneRepository) {
    instance.ringtoneRepository = ringtoneRepository;
  }
}
