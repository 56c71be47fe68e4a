/*
 * Builds a BatteryOptimization by calling ActivityModule.provideBatteryOptimization with the
 * current activity and the reminder manager, each fetched from its provider only when get runs.
 */
package co.sylavik.app.di;

import android.support.v7.app.AppCompatActivity;
import co.sylavik.app.android.BatteryOptimization;
import co.sylavik.shared.manager.ReminderManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ActivityModule_ProvideBatteryOptimizationFactory implements Factory<BatteryOptimization> {
  private final Provider<AppCompatActivity> activityProvider;
  private final Provider<ReminderManager> reminderManagerProvider;

  public ActivityModule_ProvideBatteryOptimizationFactory(Provider<AppCompatActivity> activityProvider, Provider<ReminderManager> reminderManagerProvider) {
    this.activityProvider = activityProvider;
    this.reminderManagerProvider = reminderManagerProvider;
  }

  /**
   * Nothing is cached: each call runs the module method again, and a null return fails in
   * Preconditions.checkNotNull with a NullPointerException carrying the message below.
   */
  @Override
  public BatteryOptimization get() {
    return Preconditions.checkNotNull(ActivityModule.provideBatteryOptimization(activityProvider.get(), reminderManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wiring code can use in place of the constructor; it only stores the
   * two providers.
   */
  public static ActivityModule_ProvideBatteryOptimizationFactory create(Provider<AppCompatActivity> activityProvider, Provider<ReminderManager> reminderManagerProvider) {
    return new ActivityModule_ProvideBatteryOptimizationFactory(activityProvider, reminderManagerProvider);
  }
}
