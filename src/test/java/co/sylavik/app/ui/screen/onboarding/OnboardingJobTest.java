package co.sylavik.app.ui.screen.onboarding;

import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {

    @Test
    public void firstRunShowsTheWelcomeAndTheEnergyChoiceAsksTheName() throws Exception {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class,
                OnBoardingActivity.createIntent(null, RuntimeEnvironment.getApplication())).setup().get();
        Fragment shown = waitFor(activity, OnboardingWelcomeFragment.class);
        assertTrue("shown: " + shown, shown instanceof OnboardingWelcomeFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.launchContent).getVisibility());
        assertTrue(RitualTestKit.shows(activity, activity.getString(R.string.onboarding_welcome_subtitle)));

        RitualTestKit.click(activity, activity.getString(R.string.onboarding_welcome_journey_energy));
        shown = waitFor(activity, OnboardingFragmentQuestion.class);
        assertTrue("shown: " + shown, shown instanceof OnboardingFragmentQuestion);
        assertTrue(RitualTestKit.shows(activity, "What should we call you?"));

        // The name as typed, the third ritual time (7:30), then the end: home for good, with the name kept as shown.
        ((EditText) activity.findViewById(R.id.nameEditText)).setText("  Ada   Lovelace ");
        RitualTestKit.click(activity, "Continue");
        waitFor(activity, OnboardingFragmentQuestion.class);
        activity.findViewById(R.id.alarmThirdChoiceButton).performClick();
        RitualTestKit.click(activity, "Set my alarm");
        RitualTestKit.idleUntil(() -> RitualTestKit.shows(activity, "Let's go"), 60, 300);
        RitualTestKit.click(activity, "Let's go");
        StorableBoolean introCompleted = provided("storableBoolean_introCompleted");
        RitualTestKit.idleUntil(introCompleted::get, 60, 300);
        // MainActivity sends a user back to onboarding until this is set.
        assertTrue(introCompleted.get());
        assertEquals("Ada Lovelace", ((UserStorage) provided("userStorage")).getName());
        Ritual morning = ((RitualRepository) provided("ritualRepository")).getByType(RitualType.MORNING);
        Reminder alarm = ((ReminderRepository) provided("reminderRepository")).getAlarmReminder(morning);
        assertEquals(Integer.valueOf(7), alarm.getHour());
        assertEquals(Integer.valueOf(30), alarm.getMinute());
        assertTrue(alarm.getEnabled());
    }

    /** Runs the main looper while the onboarding loads in the background (its launch waits 8.5 s) and the steps animate in. */
    private static Fragment waitFor(OnBoardingActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        Fragment shown = null;
        for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end && !type.isInstance(shown); Thread.sleep(300)) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        }
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        return shown;
    }
}
