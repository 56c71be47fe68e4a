package co.sylavik.app.ui.screen.playritual;

import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.opened;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.syncBackendContent;
import static co.sylavik.app.ui.screen.RitualTestKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import co.sylavik.app.android.PlayRitualService;
import co.sylavik.app.android.RitualSoundTask;
import co.sylavik.app.android.sync.AuthenticatorService;
import co.sylavik.app.android.sync.DataSyncAdapter;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.RitualJobsSeed;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.skilltrack.JourneyContent;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.views.StreakView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.Tip;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualState;

import java.util.Locale;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Playing a ritual on the morning ritual with two habits. */
@RunWith(RobolectricTestRunner.class)
public class PlayRitualJobsTest extends RitualJobsSeed {

    /** Both habits count down 75 seconds, as the ritual's habit durations save it. */
    @Before
    public void countDowns() {
        for (UserHabit userHabit : kit.userHabits) {
            UserHabitSpec.setCountDownValue(userHabit, 75000);
            kit.repositories.getUserHabitRepository().update(userHabit);
        }
    }

    /** The time the habit's countdown shows, in seconds. */
    private static int shownSeconds(PlayRitualActivity activity) {
        return Integer.parseInt(((TextView) activity.findViewById(R.id.tvTimeMinuteValue)).getText().toString()) * 60
                + Integer.parseInt(((TextView) activity.findViewById(R.id.tvTimeSecondsValue)).getText().toString());
    }

    /** Whether the sound was played, once loaded: a sound never loaded is unknown to the pool. */
    private static boolean played(SoundPool pool, int sound) throws InterruptedException {
        try {
            shadowOf(pool).notifyResourceLoaded(sound, true);
        } catch (IllegalArgumentException notLoaded) {
            return false;
        }
        idleUntil(() -> false, 1, 0, 100);
        return shadowOf(pool).wasResourcePlayed(sound);
    }

    /** Leaving the player mid-habit hands the ritual to the background service: in the foreground with its
     *  notification, the launch sound scheduled, the habit head counting down what is left of the habit's countdown,
     *  and the time-up spoken at its end. */
    @Test
    public void leavingThePlayerRunsTheRitualInTheBackground() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // As Android binds a created service before its first start: onCreate, then onBind.
        ServiceController<PlayRitualService> controller = Robolectric.buildService(PlayRitualService.class).create();
        PlayRitualService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayRitualService.class), service.onBind(new Intent()));
        PlayRitualActivity activity = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntent(app, kit.morning.getId(), "Morning Ritual", false, true));
        // The habit's countdown runs from the player showing its control row, a second after the habit.
        idleUntil(() -> activity.findViewById(R.id.habitTimer) != null, 100);
        idleUntil(() -> false, 1, 0, 5000);
        activity.onUserLeaveHint();
        Intent started;
        do { // after the binds, the start with the habit
            started = shadowOf(activity).getNextStartedService();
        } while (!started.hasExtra("playRitualState"));
        long left = ((PlayRitualState) started.getSerializableExtra("playRitualState")).getHabitTimerCountDownValue();
        assertTrue(left > 60000 && left < 75000);
        controller.withIntent(started).startCommand(0, 1);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(service.timerTask instanceof RitualSoundTask);
        assertNotNull(service.chatheadBinding);
        idleUntil(() -> false, 1, 0, 71000);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        if (tts.getSpokenTextList().isEmpty()) {
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertEquals(TextHelper.getTimeUpTts(app, "Drink Water"), tts.getLastSpokenText());
    }

    /** The player shows the ritual's first habit, its countdown running to "Time is up!"; Drink Tea, its
     *  countdown off, lies between it and a timed Take a Walk, which counts down in turn; doing the habits
     *  shows the congrat screen and keeps the ritual done; with "Sound effects" off, the player plays no sound; a journey's
     *  goal reached by a habit done here is handed back, and shown on return home. */
    @Test
    public void thePlayerPlaysTheRitualToTheCongratScreen() throws Exception {
        ShadowChoreographer.setPaused(true); // the habit's streak pulses without end
        // A journey whose one goal, under way, is a day of Drink Water.
        JourneyContent.save("track1", SkillTrackType.FREE, "Sleep Deeply", "");
        SkillGoal goal = kit.repositories.getSkillGoalRepository().findById("goal1");
        goal.set(SkillGoal.HABIT_IDS, "hWater");
        goal.set(SkillGoal.VALUE, 1);
        kit.repositories.getSkillGoalRepository().save(goal);
        SkillLevel reminder = kit.repositories.getSkillLevelRepository().getById("level1");
        reminder.set(SkillLevel.TYPE, SkillLevelType.ONE_TIME_REMINDER.name()); // the skill's reminder, which a reached goal looks up
        kit.repositories.getSkillLevelRepository().save(reminder);
        SkillManager skillManager = provided("skillManager");
        skillManager.selectSkillTrack(kit.repositories.getSkillTrackRepository().getById("track1"), true);
        skillManager.unlockGoalLevel(kit.repositories.getSkillLevelRepository().getById("level2"), DateTime.now(), null);
        ((StorableBoolean) provided("storableBoolean_ritualSoundEnabled")).set(false); // as the settings' switch
        kit.repositories.getUserHabitRepository().update(UserHabitSpec.setCountDownEnabled(kit.userHabits.get(1), false));
        Habit walk = new Habit().setId("hWalk").setName("Take a Walk").setColor("#26afc8").setCountDownEnabled(true).setCountDownValue(75000);
        walk.set(Habit.iconProperty, "ic_walk");
        kit.repositories.getHabitRepository().create(walk).waitForCompletion();
        ((RitualEditManager) provided("ritualEditManager")).createUserHabit(kit.morning, kit.userHabits, walk);
        // As Android binds a created service before its first start: onCreate, then onBind.
        PlayRitualService service = Robolectric.buildService(PlayRitualService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayRitualService.class), service.onBind(new Intent()));
        PlayRitualActivity activity = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntent(app, kit.morning.getId(), "Morning Ritual", false, true));
        for (String habit : new String[]{"Drink Water", "Drink Tea", "Take a Walk"}) {
            // The player scrolls down to the habit's done button a second after showing the habit.
            idleUntil(() -> shows(activity, habit) && activity.findViewById(R.id.buttonHabitDone) != null
                    && activity.findViewById(R.id.buttonHabitDone).hasOnClickListeners(), 100);
            assertTrue(shows(activity, habit));
            assertEquals(!habit.equals("Drink Tea"), activity.findViewById(R.id.habitTimer).isShown());
            if (!habit.equals("Drink Tea")) {
                int shown = shownSeconds(activity);
                assertTrue(shown > 70 && shown <= 75);
                idleUntil(() -> false, 1, 0, 5000);
                assertEquals(shown - 5, shownSeconds(activity));
            }
            if (habit.equals("Drink Water")) {
                assertFalse(shows(activity, "Time is up!"));
                idleUntil(() -> false, 1, 0, 71000);
                assertTrue(shows(activity, "Time is up!"));
            }
            activity.findViewById(R.id.buttonHabitDone).performClick();
        }
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CongratFragment, 100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CongratFragment);
        for (int sound : new int[]{R.raw.ritual_launch, R.raw.select_start, R.raw.select_done, R.raw.time_up}) {
            assertFalse(played(activity.soundManager.soundPool, sound));
        }
        // A first completion: a streak of one day, and today done in the progress history.
        PlayRitualResult result = (PlayRitualResult) activity.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getSerializable("result");
        assertEquals(1, result.completedCount);
        assertEquals(100f, result.progressHistory.get(result.progressHistory.size() - 1).right, 0.01f);
        assertNotNull(kit.repositories.getRitualRepository().findById(kit.morning.getId()).getLastDone());
        // Drink Water done reached the goal, and the journey with it: the player hands that back, and home, where Today
        // started the player, shows the journey's end once.
        activity.findViewById(R.id.returnHome).performClick();
        assertEquals(SkillState.COMPLETED, shadowOf(activity).getResultIntent().getSerializableExtra("newCurrentSkillGoalState"));
        ((StorableBoolean) provided("storableBoolean_onboardingCompleted")).set(true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idleUntil(() -> false, 50);
        assertEquals(1, opened(home.get(), SkillTrackActivity.class));
        home.pause().resume();
        idleUntil(() -> false, 50);
        assertEquals(0, opened(home.get(), SkillTrackActivity.class));
    }

    /** A habit done in the player fills today in its streak, drawn to the end of the done animation. */
    @Test
    public void doingAHabitDrawsTodayDoneInTheStreak() throws Exception {
        ShadowChoreographer.setPaused(true);
        PlayRitualService service = Robolectric.buildService(PlayRitualService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayRitualService.class), service.onBind(new Intent()));
        PlayRitualActivity activity = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntent(app, kit.morning.getId(), "Morning Ritual", false, true));
        idleUntil(() -> activity.findViewById(R.id.streakView) != null, 100);
        StreakView streak = activity.findViewById(R.id.streakView);
        ((PlayRitualFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onDone(); // as the habit's done button
        idleUntil(() -> streak.getDoneProgress() == 1f, 20);
        streak.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(1f, streak.getDoneProgress(), 0f);
    }

    /** The snoozed habits' notification opens the player on the habit it names, here the second one. */
    @Test
    public void theSnoozedHabitsPlayStartsWithTheGivenHabit() throws Exception {
        ShadowChoreographer.setPaused(true);
        PlayRitualService service = Robolectric.buildService(PlayRitualService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayRitualService.class), service.onBind(new Intent()));
        PlayRitualActivity activity = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntentForHabit(app, kit.morning.getId(), "hTea"));
        idleUntil(() -> activity.currentHabitItem != null, 100);
        assertEquals("Drink Tea", UserHabitSpec.getHabitName(activity.currentHabitItem.userHabit));
    }

    /** A habit with a play picture (Eat a Great Breakfast), opened from the ritual at its position, shows the
     *  picture across the page and its name over it once the page has settled. */
    @Test
    public void theHabitPageShowsItsPictureAndName() throws Exception {
        ShadowChoreographer.setPaused(true);
        Habit breakfast = new Habit().setId("0mZDZkNWH9").setName("Eat a Great Breakfast").setColor("#f7a809");
        breakfast.set(Habit.iconProperty, "ic_breakfast");
        kit.repositories.getHabitRepository().create(breakfast).waitForCompletion();
        ((RitualEditManager) provided("ritualEditManager")).createUserHabit(kit.morning, kit.userHabits, breakfast);
        PlayRitualService service = Robolectric.buildService(PlayRitualService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayRitualService.class), service.onBind(new Intent()));
        PlayRitualActivity activity = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntentAtPosition(app, kit.morning.getId(), 2, "Eat a Great Breakfast"));
        PlayRitualFragment fragment = (PlayRitualFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> fragment.backgroundImageView.getDrawable() instanceof BitmapDrawable, 100);
        idleUntil(() -> false, 40); // the title's fade runs frame by frame
        assertTrue(fragment.backgroundImageView.getDrawable() instanceof BitmapDrawable);
        assertEquals(fragment.getView().getWidth(), fragment.backgroundImageView.getWidth());
        assertEquals("Eat a Great Breakfast", fragment.habitTitleTextView.getText().toString());
        assertEquals(1f, fragment.habitTitleTextView.getAlpha(), 0f);
    }

    /** After the app's content sync, Drink Water's page shows one of its tips, Drink Tea (no tip) no tip line,
     *  and Exercise the 7-Minute Workout row with its duration, whose tap opens that training. */
    @Test
    public void theHabitPagesShowTheirTipAndTrainings() throws Exception {
        ShadowChoreographer.setPaused(true);
        syncBackendContent(); // the habits first, as onboarding's download brings them; then the data sync, which brings the tips
        new DataSyncAdapter(app).onPerformSync(AuthenticatorService.createAccount(app), new Bundle(), app.getString(R.string.content_authority_data), null, new SyncResult());
        RitualEditManager editManager = provided("ritualEditManager");
        for (String id : new String[]{"hMUfhBGtXv", "hSiQTS7KML"}) { // Drink Water and Exercise, as the sync brought them
            editManager.createUserHabit(kit.morning, kit.userHabits, kit.repositories.getHabitRepository().findById(id));
        }
        PlayRitualService service = Robolectric.buildService(PlayRitualService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayRitualService.class), service.onBind(new Intent()));

        PlayRitualActivity water = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntentAtPosition(app, kit.morning.getId(), 2, "Drink Water"));
        idleUntil(() -> water.findViewById(R.id.habitTip) != null, 100);
        TextView tip = water.findViewById(R.id.habitTip);
        assertTrue(tip.isShown());
        assertTrue("the tip is light on the page's colour", Color.luminance(tip.getCurrentTextColor()) > 0.8f);
        assertTrue("the tip is kept off the page's sides", tip.getPaddingLeft() > 0 && tip.getPaddingRight() > 0);
        assertEquals("hMUfhBGtXv", kit.repositories.getTipRepository().database.fetchByCriterion(Tip.class,
                Tip.NAME.eq(tip.getText().toString()), Tip.PROPERTIES).getHabitId());

        PlayRitualActivity tea = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntentAtPosition(app, kit.morning.getId(), 1, "Drink Tea"));
        idleUntil(() -> tea.findViewById(R.id.habitTip) != null, 100);
        assertFalse(tea.findViewById(R.id.habitTip).isShown());

        PlayRitualActivity exercise = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntentAtPosition(app, kit.morning.getId(), 3, "Exercise"));
        PlayRitualFragment fragment = (PlayRitualFragment) exercise.getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> fragment.listView.getAdapter() != null && fragment.listView.getAdapter().getCount() > 2, 100);
        fragment.listView.setSelection(2); // the trainings lie below the habit's page and controls
        idleUntil(() -> shows(exercise, "7-Minute Workout"), 100);
        View row = (View) find(exercise.getWindow().getDecorView(), "7-Minute Workout").getParent();
        long duration = ((TrainingStepRepository) provided("trainingStepRepository")).getTotalDuration("QJaHbe93pN");
        assertEquals(TimeHelper.formatMinutesLabel(app.getResources(), duration), ((TextView) row.findViewById(R.id.trainingDuration)).getText().toString());
        View card = (View) row.getParent(); // the card holds the row, so the whole row can be tapped
        assertEquals(R.id.trainingCardView, card.getId());
        assertTrue(card.getHeight() > row.findViewById(R.id.trainingImageView).getHeight());
        card.performClick();
        Intent training = shadowOf(exercise).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), training.getComponent().getClassName());
        assertEquals("QJaHbe93pN", training.getStringExtra("trainingId"));
    }
}
