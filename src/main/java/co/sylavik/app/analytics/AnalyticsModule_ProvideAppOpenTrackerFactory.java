/*
 * Builds an activity lifecycle tracker on demand by reading six providers and passing their values
 * to AnalyticsModule.provideAppOpenTracker. Each get call asks every provider again and builds a
 * new tracker, so nothing is cached here. The constructor is private, so create is the only way to
 * get a factory. The static provideAppOpenTracker accepts ready values instead of providers.
 */
package co.sylavik.app.analytics;

import android.app.Application;

import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAppOpenTrackerFactory implements Factory<Application.ActivityLifecycleCallbacks> {
    private Provider<SkillManager> skillManagerProvider;

    private Provider<UserStorage> userStorageProvider;

    private Provider<SkillLevelRepository> skillLevelRepositoryProvider;

    private Provider<ReportRepository> reportRepositoryProvider;

    private Provider<CardRepository> cardRepositoryProvider;

    private Provider<StorableBoolean> storableBooleanProvider;

    /**
     * Fields are assigned by name, so their declaration order has no effect. The parameter order,
     * with user storage before the skill manager, matches create and
     * AnalyticsModule.provideAppOpenTracker.
     */
    private AnalyticsModule_ProvideAppOpenTrackerFactory(Provider<UserStorage> userStorageProvider, Provider<SkillManager> skillManagerProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<ReportRepository> reportRepositoryProvider, Provider<CardRepository> cardRepositoryProvider, Provider<StorableBoolean> storableBooleanProvider) {
        this.userStorageProvider = userStorageProvider;
        this.skillManagerProvider = skillManagerProvider;
        this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
        this.reportRepositoryProvider = reportRepositoryProvider;
        this.cardRepositoryProvider = cardRepositoryProvider;
        this.storableBooleanProvider = storableBooleanProvider;
    }

    public static Factory<Application.ActivityLifecycleCallbacks> create(Provider<UserStorage> userStorageProvider, Provider<SkillManager> skillManagerProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<ReportRepository> reportRepositoryProvider, Provider<CardRepository> cardRepositoryProvider, Provider<StorableBoolean> storableBooleanProvider) {
        return new AnalyticsModule_ProvideAppOpenTrackerFactory(userStorageProvider, skillManagerProvider, skillLevelRepositoryProvider, reportRepositoryProvider, cardRepositoryProvider, storableBooleanProvider);
    }

    /**
     * Goes straight to the module with the given values and skips the providers and the null check
     * that get applies.
     */
    public static Application.ActivityLifecycleCallbacks provideAppOpenTracker(UserStorage userStorage, SkillManager skillManager, SkillLevelRepository skillLevelRepository, ReportRepository reportRepository, CardRepository cardRepository, StorableBoolean hasAlarmAnalyticsBeenSentProvider) {
        return AnalyticsModule.provideAppOpenTracker(userStorage, skillManager, skillLevelRepository, reportRepository, cardRepository, hasAlarmAnalyticsBeenSentProvider);
    }

    @Override
    public final Application.ActivityLifecycleCallbacks get() {
        // Providers are read in parameter order: user storage, skill manager, skill level, report
        // and card repositories, then the alarm-analytics flag. If the module returns null,
        // Preconditions.checkNotNull throws with this message instead of handing null to the
        // injector.
        return Preconditions.checkNotNull(AnalyticsModule.provideAppOpenTracker(userStorageProvider.get(), skillManagerProvider.get(), skillLevelRepositoryProvider.get(), reportRepositoryProvider.get(), cardRepositoryProvider.get(), storableBooleanProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
