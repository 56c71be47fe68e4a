package co.sylavik.app.ui.screen.onboarding;

import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import co.sylavik.app.android.sync.AuthenticatorService;
import co.sylavik.app.android.sync.DataSyncAdapter;
import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.app.ui.screen.addhabit.AddHabitActivity;
import co.sylavik.app.ui.screen.challengelist.ChallengeListActivity;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity;
import co.sylavik.app.util.DefaultValuesHelper;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {

    @Test
    public void firstRunShowsTheWelcomeAndTheEnergyChoiceAsksTheName() throws Exception {
        LocalBackend.start();
        ActivityController<OnBoardingActivity> onboarding = Robolectric.buildActivity(OnBoardingActivity.class,
                OnBoardingActivity.createIntent(null, RuntimeEnvironment.getApplication())).setup();
        OnBoardingActivity activity = onboarding.get();
        Fragment shown = waitFor(activity, OnboardingWelcomeFragment.class);
        assertTrue("shown: " + shown, shown instanceof OnboardingWelcomeFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.launchContent).getVisibility());
        assertTrue(RitualTestKit.shows(activity, activity.getString(R.string.onboarding_welcome_subtitle)));

        RitualTestKit.click(activity, activity.getString(R.string.onboarding_welcome_journey_energy));
        shown = waitFor(activity, OnboardingFragmentQuestion.class);
        assertTrue("shown: " + shown, shown instanceof OnboardingFragmentQuestion);
        assertTrue(RitualTestKit.shows(activity, "What should we call you?"));

        // A blank name shows its message, scrolled into view above the buttons.
        RitualTestKit.click(activity, "Continue");
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        View error = RitualTestKit.find(activity.findViewById(R.id.onboardingViewContainer), activity.getString(R.string.onboarding_name_emtpy_error));
        Rect errorShown = new Rect();
        assertTrue(error.getGlobalVisibleRect(errorShown) && errorShown.height() == error.getHeight());

        // The name as typed, the third ritual time (7:30), then the end: home for good, with the name kept as shown.
        ((EditText) activity.findViewById(R.id.nameEditText)).setText("  Ada   Lovelace ");
        RitualTestKit.click(activity, "Continue");
        waitFor(activity, OnboardingFragmentQuestion.class);
        // The time choices show side by side, so scrolling the first into view above the buttons shows them all as much.
        View first = activity.findViewById(R.id.alarmFirstChoiceButton);
        first.requestRectangleOnScreen(new Rect(0, 0, first.getWidth(), first.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect firstShown = new Rect();
        assertTrue(first.getGlobalVisibleRect(firstShown) && firstShown.height() > first.getHeight() / 2);
        for (int id : new int[]{R.id.alarmSecondChoiceButton, R.id.alarmThirdChoiceButton, R.id.alarmCustomChoiceImage}) {
            Rect choice = new Rect();
            assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).getGlobalVisibleRect(choice)
                    && choice.top >= firstShown.top && choice.bottom <= firstShown.bottom);
        }
        activity.findViewById(R.id.alarmThirdChoiceButton).performClick();
        RitualTestKit.click(activity, "Set my alarm");
        RitualTestKit.idleUntil(() -> RitualTestKit.shows(activity, "Let's go"), 200, 300);
        RitualTestKit.click(activity, "Let's go");
        StorableBoolean introCompleted = provided("storableBoolean_introCompleted");
        RitualTestKit.idleUntil(introCompleted::get, 60, 300);
        // MainActivity sends a user back to onboarding until this is set.
        assertTrue(introCompleted.get());
        assertEquals("Ada Lovelace", ((UserStorage) provided("userStorage")).getName());
        Ritual morning = ((RitualRepository) provided("ritualRepository")).getByType(RitualType.MORNING);
        Reminder alarm = ((ReminderRepository) provided("reminderRepository")).getAlarmReminder(morning);
        // The ritual's image, which the popup alarm loads before it drops down.
        assertEquals(DefaultValuesHelper.getDefaultImage(RitualType.MORNING), morning.getImage());
        assertEquals(Integer.valueOf(7), alarm.getHour());
        assertEquals(Integer.valueOf(30), alarm.getMinute());
        assertTrue(alarm.getEnabled());

        // The download step brought the backend's content: the energy journey is current at its first level.
        SkillManager skillManager = provided("skillManager");
        assertEquals("6Gr4B9SkA3", skillManager.currentTrackId.get());
        assertEquals("bfE3HgY1Cy", skillManager.getCurrentSkillLevelId());
        Application app = RuntimeEnvironment.getApplication();
        // Its endless animations would keep the paused looper busy in the screens opened next.
        onboarding.pause().stop().destroy();
        // The catalogue, the journeys and the live challenge are there to choose from, and a data sync goes through.
        // Home's Today tab shows that first level; the ritual bubble's glow loops for good, so frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        assertTrue(opens(MainActivity.class, new Intent(Intent.ACTION_MAIN), "feel energized all day long"));
        assertTrue(opens(AddHabitActivity.class, AddHabitActivity.createIntent(app), "Eat a Great Breakfast"));
        assertTrue(opens(SkillTrackListActivity.class, SkillTrackListActivity.getIntent(app), "A Fabulous Night"));
        assertTrue(opens(ChallengeListActivity.class, ChallengeListActivity.createIntent(app), "An Unexpected Journey"));
        SyncResult sync = new SyncResult();
        new DataSyncAdapter(app).onPerformSync(AuthenticatorService.createAccount(app), new Bundle(), app.getString(R.string.content_authority_data), null, sync);
        assertEquals(0, sync.stats.numIoExceptions);
    }

    private static boolean opens(Class<? extends Activity> type, Intent intent, String text) throws InterruptedException {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        RitualTestKit.idleUntil(() -> RitualTestKit.shows(screen.get(), text), 100, 50);
        boolean shown = RitualTestKit.shows(screen.get(), text);
        screen.pause().stop().destroy();
        return shown;
    }

    /** Runs the main looper while the onboarding loads in the background (its launch waits 8.5 s, then the content downloads) and the steps animate in. */
    private static Fragment waitFor(OnBoardingActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        Fragment shown = null;
        for (long end = System.currentTimeMillis() + 40_000; System.currentTimeMillis() < end && !type.isInstance(shown); Thread.sleep(300)) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        }
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        return shown;
    }
}
