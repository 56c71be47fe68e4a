package co.sylavik.app.android.sync;

import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.RingtoneRepository;
import co.sylavik.shared.data.source.TipRepository;

import dagger.MembersInjector;

//@formatter:off
public final class DataSyncAdapter_MembersInjector implements MembersInjector<DataSyncAdapter> {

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
