/*
 * Builds a StatRepository for Dagger from four provided dependencies. get() asks the database,
 * user habit, ritual and reminder providers for a value each time it runs, passes them to
 * DataModule.provideStatRepository and rejects a null result. Instances come only from the static
 * create method, because the constructor is private.
 */
package co.sylavik.app.data;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.local.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideStatRepositoryFactory implements Factory {
    private final DataModule module;
    private final Provider<Database> databaseProvider;
    private final Provider<UserHabitRepository> userHabitRepositoryProvider;
    private final Provider<RitualRepository> ritualRepositoryProvider;
    private final Provider<ReminderRepository> reminderRepositoryProvider;

    private DataModule_ProvideStatRepositoryFactory(DataModule module, Provider<Database> provider, Provider<UserHabitRepository> provider2, Provider<RitualRepository> provider3, Provider<ReminderRepository> provider4) {
        this.module = module;
        this.databaseProvider = provider;
        this.userHabitRepositoryProvider = provider2;
        this.ritualRepositoryProvider = provider3;
        this.reminderRepositoryProvider = provider4;
    }

    /**
     * If the provision method returns null, this throws NullPointerException with the quoted
     * message, so callers never receive null.
     */
    @Override
    public final Object get() {
        return (StatRepository) Preconditions.checkNotNull(DataModule.provideStatRepository(this.databaseProvider.get(), this.userHabitRepositoryProvider.get(), this.ritualRepositoryProvider.get(), this.reminderRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The providers are stored without being called, so no dependency is resolved until get()
     * runs.
     */
    public static Factory<StatRepository> create(DataModule module, Provider<Database> provider, Provider<UserHabitRepository> provider2, Provider<RitualRepository> provider3, Provider<ReminderRepository> provider4) {
        return new DataModule_ProvideStatRepositoryFactory(module, provider, provider2, provider3, provider4);
    }
}
