/*
 * An upgrade step that is built with Providers for five repositories, the local Database and a
 * KeyValueStorageFactory. Its apply() has an empty body, so the step changes no data.
 */
package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.SkillGoalHabitActionRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate8. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate8 extends Update {

    /**
     * The field is named apiReportRepository while its type is ReportRepository. The name is kept
     * as it stands, and the field is set only from the first constructor argument.
     */
    private final Provider<ReportRepository> apiReportRepository;
    private final Provider<SkillLevelRepository> skillLevelRepository;
    private final Provider<SkillGoalRepository> skillGoalRepository;
    private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepository;
    private final Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepository;
    private final Provider<Database> database;
    private final Provider<KeyValueStorageFactory> keyValueStorageFactory;

    /**
     * The parameters follow the field order, and each one has its own Provider type, so the
     * compiler rejects swapped arguments. Nothing checks for null.
     */
    public AndroidUpdate8(Provider<ReportRepository> apiReportRepository, Provider<SkillLevelRepository> skillLevelRepository, Provider<SkillGoalRepository> skillGoalRepository, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepository, Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepository, Provider<Database> database, Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        this.apiReportRepository = apiReportRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillGoalRepository = skillGoalRepository;
        this.skillGoalHabitStatRepository = skillGoalHabitStatRepository;
        this.skillGoalHabitActionRepository = skillGoalHabitActionRepository;
        this.database = database;
        this.keyValueStorageFactory = keyValueStorageFactory;
    }

    /**
     * Nothing is called here, so no Provider's get() runs and neither the database nor any storage
     * is opened.
     */
    @Override
    public void apply() {
    }
}
