/*
 * Drives MainActivity through the add-habit deep link under Robolectric, after setting up storage
 * and rituals through RitualTestKit lookups. With a ritual type, the test polls the repositories
 * until the habit shows up under the morning ritual; without one, it only checks that the activity
 * stays open.
 */
package co.sylavik.app.ui.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySilentActionTest {

    @Test
    public void theAddHabitLinkAddsTheHabitToTheRitualWithoutAScreen() throws Exception {
        // Sets the onboardingCompleted flag in the app storage first, because MainActivityTest
        // shows that a run without it is sent to onboarding.
        RitualTestKit.<KeyValueStorageFactory>provided("keyValueStorageFactory").create("app").putBoolean("onboardingCompleted", true);
        RitualTestKit.<DataInitializer>provided("dataInitializer").createRituals();
        Repositories repositories = RitualTestKit.provided("repositories");
        repositories.getHabitRepository().create(new Habit().setId("hStretch").setName("Stretch").setColor("#26afc8")).waitForCompletion();
        // Fetched before launch so that its id can key the user-habit query later in the test.
        Ritual morning = repositories.getRitualRepository().getByType(RitualType.MORNING);
        ShadowChoreographer.setPaused(true); // the home screen's ritual bubble glows without end

        Robolectric.buildActivity(MainActivity.class, MainActivity.getDeeplinkIntentAddHabit(RuntimeEnvironment.getApplication())
                .putExtra("habitId", "hStretch").putExtra("ritualType", "morning")).setup();
        List<String> habitIds = new ArrayList<>();
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds in all, and stops on the
        // first pass that finds any user habit, so the list holds the results of that single pass.
        for (int i = 0; i < 100 && habitIds.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            for (UserHabit userHabit : repositories.getUserHabitRepository().getUserHabitsForRitual(morning.getId())) {
                habitIds.add(userHabit.getHabitId());
            }
        }
        // Comparing the list's string demands exactly one entry, so a duplicate or any other habit
        // in the morning ritual fails the test.
        assertEquals("[hStretch]", habitIds.toString());
    }

    @Test
    public void theAddHabitLinkWithoutARitualTypeOpensTheHomeScreen() throws Exception {
        RitualTestKit.<KeyValueStorageFactory>provided("keyValueStorageFactory").create("app").putBoolean("onboardingCompleted", true);
        RitualTestKit.<DataInitializer>provided("dataInitializer").createRituals();
        ShadowChoreographer.setPaused(true);

        // Only the ritualType extra is left out, and the check is just that the activity is not
        // finishing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivity.getDeeplinkIntentAddHabit(RuntimeEnvironment.getApplication())
                .putExtra("habitId", "hStretch")).setup().get();
        assertFalse(activity.isFinishing());
    }
}
