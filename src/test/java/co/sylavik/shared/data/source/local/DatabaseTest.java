/*
 * Tests that running a content query's SQL on a fresh database fills the expected tables. The
 * first seed is checked against one known habit and a locked skill level. The database is then
 * cleared and the second query's seed is checked separately.
 */
package co.sylavik.shared.data.source.local;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.local.content.MmfPopulateQuery;
import co.sylavik.shared.data.source.local.content.PopulateQuery;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    private Database database;

    @Before
    public void setUp() {
        database = new Database(new OpenHelperCreator(RuntimeEnvironment.getApplication()), new PlatformMigrationFactory());
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Runs each SQL statement of the query on the raw SQLiteDatabase, in the order getSql returns
     * them.
     */
    private void seed(LocalizedRawQuery query) {
        for (String sql : query.getSql()) {
            database.getDatabase().execSQL(sql);
        }
    }

    @Test
    public void freshDatabaseTakesTheSeedOfEachPopulateQuery() {
        seed(new PopulateQuery());
        assertTrue("Habit", database.countAll(Habit.class) > 0);
        assertTrue("SkillTrack", database.countAll(SkillTrack.class) > 0);
        assertTrue("TrainingCategory", database.countAll(TrainingCategory.class) > 0);

        // Looks up one seeded habit by its fixed id to check the columns it was given.
        Habit yoga = database.fetchByCriterion(Habit.class, Habit.idProperty.eq("06SmfSRsEe"));
        assertEquals("Yoga", yoga.getName());
        assertEquals(1200000, (int) yoga.getCountDownValue());
        assertFalse(yoga.getCustom());
        // A row fetched from the database reads back as saved.
        assertTrue(yoga.isSaved());
        SkillLevel locked = database.fetchByCriterion(SkillLevel.class, SkillLevel.STATE.eq(SkillState.LOCKED));
        assertEquals(SkillState.LOCKED, locked.getState());

        // Clearing first keeps the two seeds' counts apart. The Habit count of 0 afterwards shows
        // that the second seed adds no habits.
        database.clear();
        seed(new MmfPopulateQuery());
        assertEquals(0, database.countAll(Habit.class));
        assertTrue("Training", database.countAll(Training.class) > 0);
        assertTrue("TrainingStep", database.countAll(TrainingStep.class) > 0);
    }
}
