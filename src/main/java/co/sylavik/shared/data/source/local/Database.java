/*
 * Declares the app's SquidDB database: its file name, its schema version and the tables created
 * for a new database. The two platform-specific parts are handed to injected objects.
 * OpenHelperCreator opens the file, and PlatformMigrationFactory runs upgrades. SquidDatabase
 * calls these overrides itself when it opens the database.
 */
package co.sylavik.shared.data.source.local;

import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.DbKeyValueStorage;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.InteractionHolder;
import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.OperationHolder;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillGoalHabitAction;
import co.sylavik.shared.data.SkillGoalHabitStat;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.Stat;
import co.sylavik.shared.data.Tip;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;
import co.sylavik.shared.data.superpower.storage.SuperPowerForChallenge;

import com.yahoo.squidb.data.ISQLiteDatabase;
import com.yahoo.squidb.data.ISQLiteOpenHelper;
import com.yahoo.squidb.data.SquidDatabase;
import com.yahoo.squidb.sql.Table;

/**
 * The app's SQLite database, "sylavik.db". A new database gets one table for each model below.
 */
public class Database extends SquidDatabase {

    public static final String NAME = "sylavik.db";

    /**
     * Raising this makes SquidDB call onUpgrade with the stored and the new version on the next
     * open.
     */
    public static final int VERSION = 1;

    /**
     * These tables are created only for a new database. Adding one here reaches existing installs
     * only through a version bump and a migration.
     */
    private static final Table[] TABLES = {
            Habit.table, UserHabit.table, Ritual.table, Reminder.TABLE, UserAction.table, Stat.TABLE, Note.TABLE,
            Tip.TABLE, Training.table, TrainingStep.table, TrainingCategory.table, Report.TABLE, Card.table,
            SkillTrack.TABLE, Skill.TABLE, SkillLevel.TABLE, SkillGoal.TABLE, SkillGoalHabitStat.TABLE,
            SkillGoalHabitAction.TABLE, Ringtone.TABLE, DbKeyValueStorage.table, InteractionHolder.table,
            OperationHolder.TABLE, SuperPowerForChallenge.TABLE
    };

    private final OpenHelperCreator openHelperCreator;
    private final PlatformMigrationFactory platformMigrationFactory;

    public Database(OpenHelperCreator openHelperCreator, PlatformMigrationFactory platformMigrationFactory) {
        this.openHelperCreator = openHelperCreator;
        this.platformMigrationFactory = platformMigrationFactory;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected int getVersion() {
        return VERSION;
    }

    @Override
    protected Table[] getTables() {
        return TABLES;
    }

    @Override
    protected boolean onUpgrade(ISQLiteDatabase db, int oldVersion, int newVersion) {
        // The boolean returned by the factory tells SquidDB whether the upgrade succeeded.
        return platformMigrationFactory.migrate(db, oldVersion, newVersion);
    }

    @Override
    protected ISQLiteOpenHelper createOpenHelper(String databaseName, OpenHelperDelegate delegate, int version) {
        // SquidDB supplies the delegate, which routes the helper's create and upgrade callbacks
        // back into this class.
        return openHelperCreator.createOpenHelper(databaseName, delegate, version);
    }
}
