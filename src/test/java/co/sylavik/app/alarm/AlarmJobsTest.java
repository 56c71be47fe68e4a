/*
 * Runs the app's alarm flow end to end under Robolectric, with the Joda clock frozen and
 * Choreographer frames paused unless a test needs them. seed saves a ritual of two habits and
 * schedules one repeating 7:00 alarm through the real managers. Each test then fires the resulting
 * AlarmManager PendingIntents by hand, runs the services and screens they start, and checks
 * notifications, vibration, started activities and the alarms that remain. The helpers goesOff,
 * ringing and stops build on each other and share the service field and the stopsSent counter, so
 * within one test they must be called in the order the rings happen.
 */
package co.sylavik.app.alarm;

import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.onScreen;
import static co.sylavik.app.ui.screen.RitualTestKit.opened;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.sylavik.app.ui.screen.alarm.FullScreenAlarmActivity;
import co.sylavik.app.ui.screen.alarm.PopupAlarmActivity;
import co.sylavik.app.ui.screen.editritual.EditRitualActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.setting.RitualAlarmsActivity;
import co.sylavik.app.ui.screen.skilltrack.JourneyContent;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

/** Alarms on a ritual of two habits with a weekday alarm at 7:00, saved through the app's own managers. 2026-12-14 is a Monday. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    /**
     * Base of every time in the tests, one hour before the alarm. The first trigger is MONDAY_6AM
     * + 1 h = 7:00, and snoozes and later days are further offsets from that.
     */
    private static final DateTime MONDAY_6AM = new DateTime(2026, 12, 14, 6, 0);
    private Application app;
    private ReminderManager reminderManager;
    private ReminderRepository reminderRepository;
    /**
     * The seeded ritual and alarm; their ids, set when saved, are used by the tests to find
     * notifications, extras and stored reminders.
     */
    private Ritual ritual;
    private Reminder alarm;

    @Before
    public void seed() throws Exception {
        // Freezes Joda time so app code calling DateTime.now() sees Monday 6:00; tearDown must
        // undo this or later test classes in the same JVM would keep the frozen clock.
        DateTimeUtils.setCurrentMillisFixed(MONDAY_6AM.getMillis());
        // Paused frames keep frame-driven animations from running while the tests idle; the popup
        // tests unpause to let the popup drop down, and the goal test pauses again afterwards.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        reminderManager = provided("reminderManager");
        reminderRepository = provided("reminderRepository");
        // Full-screen alarm is off here, so the plain firing test takes the popup path; the
        // full-screen test saves the ritual again with it turned on.
        ritual = new Ritual().setName("Morning").setType(RitualType.MORNING).setImage("morning").setRingtone("ringtone_simplebip").setFullScreenAlarm(false);
        ((RitualRepository) provided("ritualRepository")).save(ritual);
        // One list is passed to every createUserHabit call, so the habits are added in loop order
        // and "Drink Water" comes first, the habit the alarm screens are expected to show.
        List<UserHabit> userHabits = new ArrayList<>();
        for (String name : new String[]{"Drink Water", "Stretch"}) {
            // The id drops the spaces, so "Drink Water" becomes "hDrinkWater", the id
            // alarmScreensShowTheRitualsGoal attaches to the goal.
            Habit habit = new Habit().setId("h" + name.replace(" ", "")).setName(name).setColor("#26afc8");
            ((HabitRepository) provided("habitRepository")).create(habit);
            ((RitualEditManager) provided("ritualEditManager")).createUserHabit(ritual, userHabits, habit);
        }
        // An enabled alarm repeating at 7:00:00 with the repeat value as given; scheduleReminder
        // stores it, since later tests read it back by id, and sets the AlarmReceiver alarm that
        // ritualAlarms finds.
        alarm = ReminderSpec.setRepeatingTime(new Reminder().setType(ReminderType.ALARM).setEnabled(true), 7, 0, 0x11111);
        reminderManager.scheduleReminder(ritual, alarm);
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Shadow of the app's AlarmManager, used to list, send and cancel the alarms the app has set.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarms set for the app's reminders (AlarmReceiver), in time order: not the job scheduler's, which the app's start may add at any time. */
    private List<ShadowAlarmManager.ScheduledAlarm> ritualAlarms() {
        // Keeps only the alarms whose saved intent targets AlarmReceiver and sorts them by
        // ascending trigger time, so get(0) is the next one due.
        return alarms().getScheduledAlarms().stream()
                .filter(scheduled -> AlarmReceiver.class.getName().equals(shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName()))
                .sorted(Comparator.comparingLong(ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs)).collect(Collectors.toList());
    }

    @Test
    public void scheduleSetsAnAlarmClockAtSevenThatFiresTheReceiver() {
        ShadowAlarmManager.ScheduledAlarm next = ritualAlarms().get(0);
        assertNotNull(next);
        // The clock stands at 6:00, before the alarm time, so the first trigger is the same day's
        // 7:00.
        assertEquals(MONDAY_6AM.plusHours(1).getMillis(), next.getTriggerAtMs());
        Intent fired = shadowOf(next.operation).getSavedIntent();
        // Matching the data URI of the fired intent against the one buildHandleReminderIntent
        // builds for this alarm ties the PendingIntent to this reminder.
        assertEquals(AlarmReceiver.buildHandleReminderIntent(app, alarm).getData(), fired.getData());
    }

    /**
     * Takes started-service intents off Robolectric's queue until one targets the given class;
     * intents for other services are consumed and dropped, and the assertion fails if the queue
     * runs dry first.
     */
    private Intent started(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull(intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Robolectric only records started services, so this builds the service from the recorded
     * intent and runs create and one start command (startId 1), returning the instance for later
     * onStartCommand calls.
     */
    private <T extends android.app.Service> T runService(Class<T> type) {
        Intent intent = started(type);
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    private void alarmTime() {
        // Five seconds past 7:00, so the app sees the alarm as due when it is sent.
        DateTimeUtils.setCurrentMillisFixed(MONDAY_6AM.plusHours(1).plusSeconds(5).getMillis());
    }

    /** The alarm fired at 7:00, the app in the background, for a ritual without full-screen alarm opens the popup alarm and notifies. */
    @Test
    public void theFiredAlarmOpensThePopupAlarmAndNotifies() throws Exception {
        alarmTime();
        // An empty process list puts the app in the background for the receiver.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        // Sending the PendingIntent does what AlarmManager would do at the trigger time.
        ritualAlarms().get(0).operation.send();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification is tagged "ritual" and numbered by the ritual id cast to int; the wait
        // gives the receiver's work time to post it.
        idleUntil(() -> notifications.getNotification("ritual", (int) ritual.getId()) != null, 150, 20);
        assertNotNull(notifications.getNotification("ritual", (int) ritual.getId()));
        // Since this ritual has no full-screen alarm, the first queued activity start must be the
        // popup.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupAlarmActivity.class.getName(), popup.getComponent().getClassName());
        // The -1 default would only come back if the reminderId extra were absent.
        assertEquals(alarm.getId(), popup.getLongExtra("reminderId", -1));
        // The notification's "5 minutes" action (shown on a watch), sent as the system sends it, snoozes 5 minutes.
        for (NotificationCompat.Action action : new NotificationCompat.WearableExtender(notifications.getNotification("ritual", (int) ritual.getId())).getActions()) {
            if ("5 minutes".equals(action.title.toString())) {
                action.actionIntent.send();
            }
        }
        long snoozeAt = MONDAY_6AM.plusHours(1).plusMinutes(5).getMillis();
        // The 60000 ms tolerance accepts a snooze counted from the current clock. For example,
        // 7:00:05 + 5 min = 7:05:05 lies 5 s from 7:05.
        idleUntil(() -> ritualAlarms().stream().anyMatch(a -> Math.abs(a.getTriggerAtMs() - snoozeAt) < 60000), 150, 20);
        assertTrue(ritualAlarms().stream().anyMatch(a -> Math.abs(a.getTriggerAtMs() - snoozeAt) < 60000));
    }

    /** Each answer on the ringing full-screen alarm stops its ring at once. */
    @Test
    public void fullScreenAlarmRingsShowsTheRitualAndStops() throws Exception {
        ((RitualRepository) provided("ritualRepository")).save(ritual.setFullScreenAlarm(true));
        // ringing(0) fires the 7:00 alarm itself; the ritual was just saved with full-screen alarm
        // on, so it opens FullScreenAlarmActivity.
        FullScreenAlarmActivity activity = ringing(0);
        assertEquals("Morning", ((TextView) activity.findViewById(R.id.ritualName)).getText().toString());
        // The first habit and the buttons lie on screen, the habit list and snooze buttons with their images.
        assertEquals("Drink Water", ((TextView) onScreen(activity, R.id.habitName)).getText().toString());
        assertNotNull(((ImageView) onScreen(activity, R.id.buttonHabitList)).getDrawable());
        assertNotNull(((ImageView) onScreen(activity, R.id.buttonSnoozeHabit)).getDrawable());
        onScreen(activity, R.id.buttonLaunchBig);
        // The snooze button opens a popup window list.
        activity.findViewById(R.id.buttonSnoozeHabit).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2);
        // First stop of the test, so stops waits for one stopAlarm intent.
        assertTrue(stops());
        // Snoozed 25 minutes, it shows and rings again when the snooze goes off; Quit, after the close icon, stops it.
        FullScreenAlarmActivity again = ringing(25);
        assertTrue(((TextView) again.findViewById(R.id.ritualName)).getText().toString().equals("Morning") && !again.isFinishing());
        ViewGroup bar = again.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which is the close icon that must come before
        // Quit.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        again.findViewById(R.id.ritualCloseButton).performClick();
        assertTrue(stops());
        // Nothing of Monday's rings comes back: the answers took their dismisses (7:15, 7:40) along.
        long tuesday = MONDAY_6AM.plusDays(1).plusHours(1).getMillis();
        idleUntil(() -> ritualAlarms().stream().allMatch(a -> a.getTriggerAtMs() >= tuesday), 150, 20);
        assertTrue(ritualAlarms().stream().allMatch(a -> a.getTriggerAtMs() >= tuesday));
        // Tuesday's alarm: Start opens the player with the ring stopped. Wednesday's: the notification's Stop ends it.
        ringing(24 * 60).findViewById(R.id.buttonLaunchBig).performClick();
        assertTrue(stops());
        assertEquals(PlayRitualActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // 48 * 60 = 2880 minutes: Wednesday 7:00.
        FullScreenAlarmActivity wednesday = ringing(48 * 60);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        idleUntil(() -> notifications.getNotification("ritual", (int) ritual.getId()) != null, 150, 20);
        // Sending the notification's deleteIntent ends the ring, as the comment above calls the
        // notification's Stop.
        notifications.getNotification("ritual", (int) ritual.getId()).deleteIntent.send();
        assertTrue(stops());
        // Start, its ring already ended, sends a stop that the service (stopped since) finds with nothing ringing: no wake lock stays held.
        service = Robolectric.buildService(AlarmService.class).create().get();
        wednesday.findViewById(R.id.buttonLaunchBig).performClick();
        // The latest wake lock must not be held after that stop.
        assertTrue(stops() && !ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /**
     * The AlarmService instance that stops() hands stop intents to; ringing sets it, and the
     * full-screen test replaces it once.
     */
    private AlarmService service;

    /** The alarm set minutes after Monday's 7:00 goes off: its full-screen alarm shows the ritual and the service rings. */
    private FullScreenAlarmActivity ringing(int minutes) throws Exception {
        // goesOff returns the very intent that opened the alarm screen, so the activity is built
        // from it before the AlarmService the alarm started is run.
        FullScreenAlarmActivity activity = Robolectric.buildActivity(FullScreenAlarmActivity.class, goesOff(minutes, FullScreenAlarmActivity.class)).setup().get();
        service = runService(AlarmService.class);
        // Vibration is the sign that the service is ringing, and stops() checks that it has ended.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        TextView name = activity.findViewById(R.id.ritualName);
        idleUntil(() -> name.getText().length() > 0, 150, 20, 100);
        return activity;
    }

    /**
     * Running count of stops sent in the current test; getAllStartedServices keeps every intent
     * ever started, so each wait must compare against this total, not 1.
     */
    private int stopsSent;

    /** The stop that the answer sent (one more than before) reaches the ringing service: true when the vibration (with the klaxon) ended. */
    private boolean stops() throws Exception {
        // Incremented before waiting; on the third call the wait needs three stopAlarm intents on
        // record.
        int sent = ++stopsSent;
        idleUntil(() -> shadowOf(app).getAllStartedServices().stream().filter(i -> "co.sylavik.mmf.app.core.AlarmService.stopAlarm".equals(i.getAction())).count() >= sent, 150, 20);
        // The stop is delivered by hand: the next queued AlarmService start is taken as the stop
        // and passed to the kept instance with startId 2.
        service.onStartCommand(started(AlarmService.class), 0, 2);
        return !shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void popupAlarmSnoozesTenMinutes() throws Exception {
        alarmTime();
        // The popup drops down as frames are drawn.
        ShadowChoreographer.setPaused(false);
        PopupAlarmActivity activity = Robolectric.buildActivity(PopupAlarmActivity.class,
                PopupAlarmActivity.createShowIntent(app, alarm.getId(), ritual.getId(), ritual.getImage())).setup().get();
        TextView tip = activity.findViewById(R.id.headerTip);
        idleUntil(() -> tip.getText().toString().contains("Morning"), 150, 20);
        assertTrue(tip.getText().toString().contains("Morning"));
        View popup = activity.findViewById(R.id.popupContainer);
        // The container reaching R.dimen.popup_height marks the end of the drop-down animation.
        idleUntil(() -> popup.getHeight() == activity.getResources().getDimensionPixelSize(R.dimen.popup_height), 100, 50);
        assertEquals("Drink Water", ((TextView) onScreen(activity, R.id.habitTitle)).getText().toString());
        onScreen(activity, R.id.buttonSnooze);
        onScreen(activity, R.id.buttonList);
        assertNotNull(((ImageView) onScreen(activity, R.id.buttonLaunch)).getDrawable());
        assertNotNull(((ImageView) onScreen(activity, R.id.settingButton)).getDrawable());
        activity.findViewById(R.id.buttonSnooze).performClick();
        // The condition is never true, so this only idles out its whole allowance while the snooze
        // choices appear.
        idleUntil(() -> false, 20, 50);
        // Each snooze length is a button on screen that names its minutes.
        assertEquals("5 minutes", onScreen(activity, R.id.buttonSnoozeFiveMin).getContentDescription());
        assertEquals("10 minutes", onScreen(activity, R.id.buttonSnoozeTenMin).getContentDescription());
        assertEquals("25 minutes", onScreen(activity, R.id.buttonSnoozeTwentyFiveMin).getContentDescription());
        activity.findViewById(R.id.buttonSnoozeTenMin).performClick();
        // 7:00 + 10 min.
        long snoozeAt = MONDAY_6AM.plusHours(1).plusMinutes(10).getMillis();
        idleUntil(() -> ritualAlarms().stream().anyMatch(a -> Math.abs(a.getTriggerAtMs() - snoozeAt) < 60000), 150, 20);
        assertTrue(ritualAlarms().stream().anyMatch(a -> Math.abs(a.getTriggerAtMs() - snoozeAt) < 60000));
        // When the snooze goes off, the popup shows again.
        PopupAlarmActivity again = Robolectric.buildActivity(PopupAlarmActivity.class, goesOff(10, PopupAlarmActivity.class)).setup().get();
        TextView tipAgain = again.findViewById(R.id.headerTip);
        idleUntil(() -> tipAgain.getText().toString().contains("Morning"), 150, 20);
        assertTrue(tipAgain.getText().toString().contains("Morning") && !again.isFinishing());
        // Left with Back, the ritual's settings list only its own alarm; the notification's tap still starts the ritual, which ends the snooze.
        again.onBackPressed();
        ViewGroup list = start(EditRitualActivity.class, EditRitualActivity.createIntent(app, ritual.getId())).findViewById(R.id.alarmList);
        idleUntil(() -> list.getChildCount() > 0, 100);
        // One row only: the snooze and any dismiss reminders do not appear in the list.
        assertEquals(1, list.getChildCount());
        // Sending contentIntent does what a tap on the notification does.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("ritual", (int) ritual.getId()).contentIntent.send();
        // The reopened popup came from the snooze alarm, so its reminderId is the snooze
        // reminder's id, which should be deleted once the ritual starts.
        long snooze = again.getIntent().getLongExtra("reminderId", -1);
        // The receiver starts the player after it has ended the snooze, so the wait counts the starts too.
        int[] plays = {0};
        // Each poll adds the player starts seen since the last one; the wait ends only when a
        // start has been seen and the snooze reminder is gone.
        idleUntil(() -> (plays[0] += opened(again, PlayRitualActivity.class)) > 0 && reminderRepository.getById(snooze) == null, 150, 20);
        assertEquals(1, plays[0]);
    }

    /** The alarm or snooze set minutes after Monday's 7:00 goes off, the app in the background: the alarm screen it opens. */
    private Intent goesOff(int minutes, Class<?> screen) throws Exception {
        // Trigger time: 7:00 + minutes, so 25 gives 7:25 and 1440 gives Tuesday 7:00.
        long at = MONDAY_6AM.plusHours(1).plusMinutes(minutes).getMillis();
        idleUntil(() -> ritualAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == at), 150, 20);
        // Five seconds after the trigger, as alarmTime does for 7:00.
        DateTimeUtils.setCurrentMillisFixed(at + 5000);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        // Sends only the first alarm at exactly that time, leaving other pending alarms alone.
        ritualAlarms().stream().filter(a -> a.getTriggerAtMs() == at).findFirst().get().operation.send();
        Intent shown;
        // The receiver may start other activities as well; this skips them until the requested
        // screen appears, consuming them from the queue.
        do {
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 150, 20);
            shown = shadowOf(app).getNextStartedActivity();
        } while (!screen.getName().equals(shown.getComponent().getClassName()));
        return shown;
    }

    /** With the journey's goal under way on a habit of the ritual, both alarm screens show the goal and its days. */
    @Test
    public void alarmScreensShowTheRitualsGoal() throws Exception {
        // The ids "track1", "goal1" and "level2" used below are looked up after this save.
        JourneyContent.save("track1", SkillTrackType.FREE, "Sleep Deeply", "");
        Repositories repositories = provided("repositories");
        SkillGoal goal = repositories.getSkillGoalRepository().findById("goal1");
        // Attaches the goal to the first seeded habit by its id, "hDrinkWater".
        goal.set(SkillGoal.HABIT_IDS, "hDrinkWater");
        repositories.getSkillGoalRepository().save(goal);
        SkillManager skillManager = provided("skillManager");
        skillManager.selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), true);
        skillManager.unlockGoalLevel(repositories.getSkillLevelRepository().getById("level2"), DateTime.now(), null);
        // The ritual's first user habit is the one tied to the goal.
        skillManager.updateSkillGoal(DateTime.now(), repositories.getUserHabitRepository().findByRitualId(ritual.getId()).get(0));
        alarmTime();
        ShadowChoreographer.setPaused(false); // the popup drops down as frames are drawn
        PopupAlarmActivity popup = Robolectric.buildActivity(PopupAlarmActivity.class,
                PopupAlarmActivity.createShowIntent(app, alarm.getId(), ritual.getId(), ritual.getImage())).setup().get();
        View container = popup.findViewById(R.id.popupContainer);
        idleUntil(() -> container.getHeight() == popup.getResources().getDimensionPixelSize(R.dimen.popup_height), 100, 50);
        // "Drink water" differs in case from the habit name "Drink Water", so this checks the
        // goal's title rather than the habit's.
        assertEquals("Drink water", ((TextView) onScreen(popup, R.id.goalTitle)).getText().toString());
        onScreen(popup, R.id.goalProgress);
        ShadowChoreographer.setPaused(true); // the full-screen alarm's streak pulses without end
        FullScreenAlarmActivity full = Robolectric.buildActivity(FullScreenAlarmActivity.class,
                FullScreenAlarmActivity.createShowIntent(app, alarm.getId(), ritual.getId(), ritual.getImage())).setup().get();
        idleUntil(() -> ((TextView) full.findViewById(R.id.goalTitle)).getText().length() > 0, 150, 20, 100);
        assertEquals("Drink water", ((TextView) onScreen(full, R.id.goalTitle)).getText().toString());
        onScreen(full, R.id.goalProgress);
    }

    @Test
    public void alarmHeadShowsOverOtherAppsAndATapLaunchesTheRitual() throws Exception {
        alarmTime();
        // Overlay permission granted, so the head can be drawn over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        AlarmHeadService.startAlarmHead(app, alarm.getId());
        // startAlarmHead only records the service start; the recorded intent is fetched and the
        // service run by hand, with startId 1.
        Intent start = started(AlarmHeadService.class);
        AlarmHeadService service = Robolectric.buildService(AlarmHeadService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        // A later start for a reminder deleted since leaves the shown head and its ritual as they were.
        service.onStartCommand(new Intent(start).putExtra("reminderId", alarm.getId() + 1000), 0, 2);
        View head = service.binding.binding.alarmHeadView;
        // A grandparent shows the head view has been added into a window's hierarchy.
        assertNotNull(((View) head.getParent()).getParent());
        idleUntil(head::isAttachedToWindow, 20);
        head.performClick();
        // Tapping the head removes it from its parent.
        idleUntil(() -> head.getParent() == null, 20);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayRitualActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the ritual through a serialized PlayRitualState extra.
        assertEquals(ritual.getId(), ((PlayRitualState) play.getSerializableExtra("playRitualState")).getRitualId());
    }

    /** A boot sets the stored alarms again, but not one deleted in Edit ritual. */
    @Test
    public void bootReschedulesTheAlarmButNotOneDeletedInEditRitual() throws Exception {
        // A second alarm at 8:00, whose row is the one deleted in the list below.
        Reminder eight = ReminderSpec.setRepeatingTime(new Reminder().setType(ReminderType.ALARM).setEnabled(true), 8, 0, 0x11111);
        reminderManager.scheduleReminder(ritual, eight);
        ViewGroup list = start(EditRitualActivity.class, EditRitualActivity.createIntent(app, ritual.getId())).findViewById(R.id.alarmList);
        idleUntil(() -> list.getChildCount() == 2, 100);
        // The second row is taken to be the 8:00 alarm.
        list.getChildAt(1).findViewById(R.id.alarmRemoveButton).performClick();
        idleUntil(() -> reminderRepository.getById(eight.getId()) == null, 100);
        assertEquals(null, reminderRepository.getById(eight.getId()));
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Every scheduled alarm is cancelled, not only the receiver's, so only the boot path can
        // set them again.
        alarms().getScheduledAlarms().forEach(scheduled -> manager.cancel(scheduled.operation));
        assertTrue(ritualAlarms().isEmpty());
        new AlarmInitReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The init service's work is run directly, because Robolectric does not run the work the
        // boot receiver hands off.
        Robolectric.buildService(AlarmInitService.class).create().get().onHandleWork(AlarmInitService.createIntent(app, false));
        // Only Monday 7:00 is set again; the deleted 8:00 alarm is not.
        assertEquals(Collections.singletonList(MONDAY_6AM.plusHours(1).getMillis()), ritualAlarms().stream()
                .map(ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs).collect(Collectors.toList()));
    }

    /** While a snooze waits and a dismiss is pending, Edit ritual lists only the ritual's alarm; its switch turned off cancels the snooze, and so does deleting the ritual. */
    @Test
    public void editRitualListsOnlyTheAlarmAndCancelsAWaitingSnooze() throws Exception {
        ((RitualRepository) provided("ritualRepository")).save(ritual.setType(RitualType.CUSTOM));
        // 6:10, before the 7:00 alarm, with its dismiss following at 6:25.
        DateTime snooze = MONDAY_6AM.plusMinutes(10);
        reminderManager.scheduleReminder(ritual, snooze, ReminderType.ALARM_SNOOZE);
        reminderManager.scheduleReminder(ritual, snooze.plusMinutes(15), ReminderType.DISMISS_ALARM);
        EditRitualActivity activity = start(EditRitualActivity.class, EditRitualActivity.createIntent(app, ritual.getId()));
        ViewGroup list = activity.findViewById(R.id.alarmList);
        idleUntil(() -> list.getChildCount() > 0, 100);
        assertEquals(1, list.getChildCount());
        // Turning the ritual's switch off removes every receiver alarm, the 7:00 alarm included,
        // not only the snooze.
        activity.findViewById(R.id.ritualSwitch).performClick();
        idleUntil(() -> ritualAlarms().isEmpty(), 100);
        assertTrue(ritualAlarms().isEmpty());
        // The snooze is set again so that deleting the ritual has one to cancel.
        reminderManager.scheduleReminder(ritual, snooze, ReminderType.ALARM_SNOOZE);
        activity.findViewById(R.id.deleteRitualButton).performClick();
        // button1 is the dialog's positive button, confirming the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idleUntil(() -> ritualAlarms().isEmpty(), 100);
        assertTrue(ritualAlarms().isEmpty());
    }

    @Test
    public void unticksTheRitualsAlarms() throws Exception {
        RitualAlarmsActivity activity = Robolectric.buildActivity(RitualAlarmsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = null;
        // Keeps the last fragment the manager holds and casts it to PreferenceFragmentCompat.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            fragment = (PreferenceFragmentCompat) f;
        }
        // The preference is keyed by the ritual id as a string; clicking it unticks that ritual's
        // alarm.
        fragment.findPreference(Long.toString(ritual.getId())).performClick();
        assertTrue(!reminderRepository.getById(alarm.getId()).getEnabled());
        assertTrue(!reminderRepository.hasActiveReminder(ritual));
    }
}
