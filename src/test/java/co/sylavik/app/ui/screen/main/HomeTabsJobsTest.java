package co.sylavik.app.ui.screen.main;

import static co.sylavik.app.ui.screen.RitualTestKit.click;
import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.first;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.listening;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.syncBackendContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import co.sylavik.app.android.sync.AuthenticatorService;
import co.sylavik.app.android.sync.SkillTrackSyncAdapter;
import co.sylavik.app.deeplink.DeepLinkHandlerActivity;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.editorial.EditorialFragment;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.report.ReportActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.screen.skilltrack.JourneyContent;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity;
import co.sylavik.app.ui.screen.switchjourney.SwitchJourneyActivity;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.views.FloatingActionMenu;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.enums.StatType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.DailyCheckManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The home tabs of a user past onboarding whose daily rituals were made as onboarding makes them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobsTest {
    private MainActivity activity;
    private Repositories repositories;

    @Before
    public void start() throws Exception {
        // The ritual bubble's glow loops forever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ((StorableBoolean) provided("storableBoolean_onboardingCompleted")).set(true);
        ((DataInitializer) provided("dataInitializer")).createRituals();
        repositories = provided("repositories");
        repositories.getCardRepository().createCard(CardType.RATE);
        ((UiStorage) provided("uiStorage")).setHintBar("{\"id\":\"hint1\",\"text\":\"Your morning starts with water\",\"text_color\":\"#ffffff\","
                + "\"cta_button\":\"Got it\",\"cta_button_color\":\"#ffeb3b\",\"background_color\":\"#3f51b5\",\"deeplink\":\"\"}", DateTime.now());
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idleUntil(() -> shows(activity, "Morning Ritual"), 50, 200, 500);
    }

    @After
    public void forgetRemoteValues() {
        DateTimeUtils.setCurrentMillisSystem();
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.<String, String>emptyMap());
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
    }

    /** Taps the bottom bar on the middle of the tab with this title, as a finger does. */
    private Fragment tapTab(String title) throws InterruptedException {
        View tab = (View) find(activity.findViewById(R.id.bottomNavigation), title).getParent();
        View bar = activity.findViewById(R.id.bottomNavigation);
        float x = tab.getLeft() + tab.getWidth() / 2f;
        float y = tab.getTop() + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(() -> false, 50, 200, 500);
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Today lists the stored card and the user's ritual; dismissing the card deletes it, tapping the ritual's card opens the ritual;
     * the hint bar shows its text, and its button puts it away for good. */
    @Test
    public void todayShowsCardsThatDismiss() throws Exception {
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(find(today.binding.hintBar, "Your morning starts with water"));
        find(today.binding.hintBar, "Got it").performClick();
        assertEquals(View.GONE, today.binding.hintBar.getVisibility());
        assertTrue(((UiStorage) provided("uiStorage")).isHintBarShown());
        int items = today.cardsAdapter.getItemCount();
        assertNotNull(find(today.binding.recyclerView, "Morning Ritual"));
        today.binding.recyclerView.getChildAt(0).findViewById(R.id.cardNegativeButton).performClick();
        idleUntil(() -> repositories.getCardRepository().findByType(CardType.RATE) == null, 50, 200, 500);
        assertNull(repositories.getCardRepository().findByType(CardType.RATE));
        assertEquals(items - 1, today.cardsAdapter.getItemCount());
        View ritual = find(today.binding.recyclerView, "Morning Ritual");
        while (ritual.getParent() != today.binding.recyclerView) {
            ritual = (View) ritual.getParent();
        }
        ritual.findViewById(R.id.ritualCard).performClick();
        assertEquals(RitualDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        idleUntil(() -> false, 50, 200, 500);
        assertEquals(items - 1, today.cardsAdapter.getItemCount());
    }

    /** The report that the daily check makes a week after the first run shows its card, titled and with the user's
     * name, whose tap opens it; completing it brings Today back on today's date without the card; a swiped card stays gone. */
    @Test
    public void theWeeklyReportCardOpensAndLeaves() throws Exception {
        ((UserStorage) provided("userStorage")).setDisplayName("Ada");
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().plusDays(7).getMillis());
        ((DailyCheckManager) provided("dailyCheckManager")).performDailyCheck();
        DateTimeUtils.setCurrentMillisSystem();
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        today.presenter.refreshCards();
        String title = TextHelper.getWeeklyReportTitle(activity, 1);
        idleUntil(() -> find(today.binding.recyclerView, title) != null, 50, 200, 500);
        View card = find(today.binding.recyclerView, title);
        assertNotNull(find((View) card.getParent(), "Ada"));
        while (card.getId() != R.id.cardView) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(repositories.getReportRepository().getLatest().getId(), opened.getLongExtra("reportId", -1));
        Activity report = Robolectric.buildActivity(ReportActivity.class, opened).setup().get();
        shadowOf(report).clickMenuItem(R.id.action_complete);
        idleUntil(report::isFinishing, 50, 200, 500);
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, shadowOf(report).getResultIntent());
        idleUntil(() -> find(today.binding.recyclerView, title) == null, 50, 200, 500);
        assertNull(find(today.binding.recyclerView, title));
        assertEquals(DateTime.now().toString(activity.getString(R.string.day_format_today)), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ((WeeklyReportManager) provided("weeklyReportManager")).sendReport(DateTime.now().plusDays(14), false);
        today.presenter.refreshCards();
        idleUntil(() -> find(today.binding.recyclerView, title) != null, 50, 200, 500);
        swipe(today, title);
        idleUntil(() -> find(today.binding.recyclerView, title) == null, 50, 200, 500);
        today.presenter.refreshCards();
        idleUntil(() -> false, 20, 200, 500);
        assertNull(find(today.binding.recyclerView, title));
    }

    /** The floating menu offers today's ritual; its button plays the ritual. Once the ritual's Today card is off the
     * screen (not while it is on it), the bubble shows the ritual and its time. */
    @Test
    public void theFloatingMenuPlaysARitual() throws Exception {
        ViewGroup menu = activity.findViewById(R.id.fab);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getVisibility() == View.VISIBLE && menu.getChildAt(i).hasOnClickListeners()) {
                menu.getChildAt(i).performClick();
            }
        }
        idleUntil(() -> false, 50, 200, 500);
        listening(find(menu, "Morning Ritual")).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayRitualActivity.class.getName(), next.getComponent().getClassName());
        Ritual morning = repositories.getRitualRepository().getByType(RitualType.MORNING);
        Habit water = new Habit().setId("hWater").setName("Drink Water").setColor("#26afc8");
        repositories.getHabitRepository().create(water).waitForCompletion();
        ((RitualEditManager) provided("ritualEditManager")).createUserHabit(morning, new ArrayList<>(), water);
        activity.getFloatingViewsController().loadPresenter();
        View bubble = activity.findViewById(R.id.ritualBubble);
        idleUntil(() -> false, 20, 200, 500);
        assertNotEquals(View.VISIBLE, bubble.getVisibility());
        activity.getFloatingViewsController().setRituals(new ArrayList<>()); // as Today does once the card is scrolled off
        activity.getFloatingViewsController().loadPresenter();
        idleUntil(() -> bubble.getVisibility() == View.VISIBLE && find(bubble, "Morning Ritual") != null, 50, 200, 500);
        View name = find(bubble, "Morning Ritual");
        View time = first(bubble, TextView.class, shown -> shown.getText().toString().matches(".*\\d:\\d\\d.*"));
        View icon = first(bubble, ImageView.class);
        assertTrue(name.getWidth() > 0 && time.getWidth() > 0 && icon.getWidth() > 0);
        assertFalse(Rect.intersects(bounds(name), bounds(time)) || Rect.intersects(bounds(name), bounds(icon))
                || Rect.intersects(bounds(time), bounds(icon)));
    }

    /** A ritual due within the hour shows its card in full: its habits one under the other, listed and put away again
     * by the expand button, which lies in the container the card hides when it shows less. */
    @Test
    public void theRitualCardListsItsHabits() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(6, 30, 0, 0).getMillis());
        Ritual morning = repositories.getRitualRepository().getByType(RitualType.MORNING);
        for (String[] h : new String[][]{{"hWater", "Drink Water"}, {"hTea", "Drink Tea"}}) {
            Habit habit = new Habit().setId(h[0]).setName(h[1]).setColor("#26afc8");
            repositories.getHabitRepository().create(habit).waitForCompletion();
            ((RitualEditManager) provided("ritualEditManager")).createUserHabit(morning, new ArrayList<>(), habit);
        }
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        today.presenter.refreshCards();
        idleUntil(() -> first(today.binding.recyclerView, View.class, v -> v.getId() == R.id.expandButton) != null, 50, 200, 500);
        View expand = first(today.binding.recyclerView, View.class, v -> v.getId() == R.id.expandButton);
        assertEquals(R.id.expandButtonContainer, ((View) expand.getParent()).getId());
        assertNotNull(((ImageView) expand).getDrawable());
        expand.performClick();
        idleUntil(() -> false, 20, 200, 500);
        for (String habit : new String[]{"Drink Water", "Drink Tea"}) {
            View row = find(today.binding.recyclerView, habit);
            assertTrue(habit, row.getWidth() > 0 && row.getHeight() > 0);
        }
        expand.performClick();
        idleUntil(() -> false, 20, 200, 500);
        assertNull(find(today.binding.recyclerView, "Drink Tea"));
    }

    /** The journey's letter card shows its title inside the card that takes the tap, and the card has a size; the tap
     * dismisses it, and it is not back on the next refresh. */
    @Test
    public void theLevelCardTakesTheTap() throws Exception {
        JourneyContent.save("track1", SkillTrackType.FREE, "Sleep Deeply", "");
        ((SkillManager) provided("skillManager")).selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), false);
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        today.presenter.refreshCards();
        idleUntil(() -> find(today.binding.recyclerView, "Level 1") != null, 50, 200, 500);
        View card = find(today.binding.recyclerView, "Level 1");
        while (card.getId() != R.id.cardView) {
            card = (View) card.getParent();
        }
        assertTrue(card.hasOnClickListeners() && card.getHeight() > 0);
        card.performClick();
        idleUntil(() -> find(today.binding.recyclerView, "Level 1") == null, 50, 200, 500);
        today.presenter.refreshCards();
        idleUntil(() -> false, 20, 200, 500);
        assertNull(find(today.binding.recyclerView, "Level 1"));
    }

    /** An in-progress goal's remove button takes the goal off Today, and it is not back on the next refresh. */
    @Test
    public void theGoalCardsRemoveButtonRemovesIt() throws Exception {
        JourneyContent.save("track1", SkillTrackType.FREE, "Sleep Deeply", "");
        ((SkillManager) provided("skillManager")).selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), false);
        SkillLevel level = repositories.getSkillLevelRepository().getById("level1");
        level.set(SkillLevel.TYPE, SkillLevelType.GOAL.name());
        repositories.getSkillLevelRepository().save(level.setGoalId("goal1").setState(SkillState.IN_PROGRESS).setRead(false));
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        today.presenter.refreshCards();
        idleUntil(() -> find(today.binding.recyclerView, "Drink water") != null, 50, 200, 500);
        card(today, "Drink water").findViewById(R.id.cardButtonRemove).performClick();
        idleUntil(() -> find(today.binding.recyclerView, "Drink water") == null, 50, 200, 500);
        today.presenter.refreshCards();
        idleUntil(() -> false, 20, 200, 500);
        assertNull(find(today.binding.recyclerView, "Drink water"));
    }

    /** A ritual due within the hour and without habits offers to add one: the button opens the ritual, where habits are added. */
    @Test
    public void theRitualCardWithoutHabitsOpensTheRitualToAddOne() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(6, 30, 0, 0).getMillis());
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        today.presenter.refreshCards();
        idleUntil(() -> false, 20, 200, 500);
        View add = card(today, "Morning Ritual").findViewById(R.id.addHabitTextView);
        assertTrue(add.isShown());
        add.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RitualDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(repositories.getRitualRepository().getByType(RitualType.MORNING).getId(), opened.getLongExtra("ritualId", -1));
    }

    /** With the energy journey, a live challenge under way, current, Today's live-challenge card shows its day, title
     * and both counts inside its content, the view the challenge's colour is painted on. */
    @Test
    public void theLiveChallengeCardShowsItsTextsInsideItsColouredContent() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 17, 12, 0, DateTimeZone.UTC).getMillis()); // within its dates
        syncBackendContent();
        ((DataInitializer) provided("dataInitializer")).startJourney("6Gr4B9SkA3");
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        today.presenter.refreshCards();
        idleUntil(() -> find(today.binding.recyclerView, "An Unexpected Journey") != null, 50, 200, 500);
        View content = first(today.binding.recyclerView, View.class, v -> v.getId() == R.id.contentLayout);
        for (int text : new int[]{R.id.dayNumberText, R.id.challengeTitle, R.id.completedMembersText, R.id.inProgressMembersText}) {
            TextView shown = content.findViewById(text);
            assertTrue(shown.getText().length() > 0 && shown.getHeight() > 0 && bounds(content).contains(bounds(shown)));
        }
    }

    /** A content card and a motivator leave Today when swiped and are not back on a refresh or a new launch; the
     * ritual's card can't be swiped away. */
    @Test
    public void swipedCardsStayOffToday() throws Exception {
        JourneyContent.save("track1", SkillTrackType.FREE, "Sleep Deeply", "");
        ((SkillManager) provided("skillManager")).selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), false);
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (SkillLevelType type : new SkillLevelType[]{SkillLevelType.CONTENT, SkillLevelType.MOTIVATOR}) {
            SkillLevel level = repositories.getSkillLevelRepository().getById("level1");
            level.set(SkillLevel.TYPE, type.name());
            repositories.getSkillLevelRepository().save(level.setRead(false));
            today.presenter.refreshCards();
            idleUntil(() -> find(today.binding.recyclerView, "Level 1") != null, 50, 200, 500);
            swipe(today, "Level 1");
            today.presenter.refreshCards();
            idleUntil(() -> false, 20, 200, 500);
            assertNull(type.name(), find(today.binding.recyclerView, "Level 1"));
        }
        swipe(today, "Morning Ritual");
        assertNotNull(find(today.binding.recyclerView, "Morning Ritual"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idleUntil(() -> shows(again, "Morning Ritual"), 50, 200, 500);
        assertFalse(shows(again, "Level 1"));
    }

    /** The ritual whose alarm is on shows its launch button on its Today card, which opens the ritual; a ritual
     * whose alarm is off, on Today for a pending snooze, shows none. */
    @Test
    public void theRitualCardLaunchesARitualWithAnAlarm() throws Exception {
        TodayFragment today = (TodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        View launch = card(today, "Morning Ritual").findViewById(R.id.ritualActionImageView);
        assertTrue(launch.isShown() && ((ImageView) launch).getDrawable() != null);
        launch.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RitualDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(repositories.getRitualRepository().getByType(RitualType.MORNING).getId(), opened.getLongExtra("ritualId", -1));
        Ritual evening = repositories.getRitualRepository().getByType(RitualType.EVENING);
        ((ReminderManager) provided("reminderManager")).scheduleReminder(evening, DateTime.now().plusMinutes(10), ReminderType.ALARM_SNOOZE);
        today.presenter.refreshCards();
        idleUntil(() -> false, 20, 200, 500);
        today.binding.recyclerView.scrollToPosition(today.cardsAdapter.getItemCount() - 1);
        idleUntil(() -> find(today.binding.recyclerView, evening.getName()) != null, 50, 200, 500);
        assertFalse(card(today, evening.getName()).findViewById(R.id.ritualActionImageView).isShown());
    }

    /** The list's child, a whole card, that shows this text. */
    private static View card(TodayFragment today, String text) {
        View card = find(today.binding.recyclerView, text);
        while (card.getParent() != today.binding.recyclerView) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** Drags the card that shows this text sideways past the list's edge, as a finger does, and lets go. */
    private static void swipe(TodayFragment today, String text) throws InterruptedException {
        RecyclerView list = today.binding.recyclerView;
        list.getItemAnimator().endAnimations(); // cards come and move with the frames that the paused clock holds back
        View card = card(today, text);
        float x = card.getWidth() / 4f;
        float y = card.getTop() + card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x + i * card.getWidth() / 8f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x + 10 * card.getWidth() / 8f, y, 0));
        // Frame by frame for a second: the helper hands the swipe on only once the list's animations are over, re-posting
        // itself meanwhile, so the clock has to move between its turns.
        for (int i = 0; i < 60; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int n = 0; n < 50 && !ShadowLooper.shadowMainLooper().isIdle(); n++) {
                ShadowLooper.shadowMainLooper().runOneTask();
            }
            Thread.sleep(5);
        }
        idleUntil(() -> false, 20, 200, 500);
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Today's add action is an icon, leaving the bar's room to the date; the unselected tabs show in a colour
     * of their own; each tab opens its screen when tapped on its middle;
     * Coaching lays out every ritual's calendar, shows a done ritual's percentage over its picture on the day's timeline
     * and scrolls to its period picker; Journey lists both skills of a journey. */
    @Test
    public void theTabsOpenTheirScreens() throws Exception {
        TextView add = activity.findViewById(R.id.action_add_ritual);
        assertTrue(add.getText().length() == 0 && add.getCompoundDrawables()[0] != null);
        int selected = ((TextView) find(activity.findViewById(R.id.bottomNavigation), "Today")).getCurrentTextColor();
        for (String tab : new String[]{"Journey", "Discover", "Coaching"}) {
            int color = ((TextView) find(activity.findViewById(R.id.bottomNavigation), tab)).getCurrentTextColor();
            assertNotEquals(0, Color.alpha(color));
            assertNotEquals(selected, color);
        }
        // Before the morning alarm, so the day's timeline holds the ritual, done with its habit.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(5, 0, 0, 0).getMillis());
        for (Ritual ritual : repositories.getRitualRepository().getAll()) {
            repositories.getStatRepository().setStatMaxValue(StatType.DAILY, ritual.getId(), null, DateTime.now(), "RITUAL_SUCCESS", 2L);
        }
        Ritual morning = repositories.getRitualRepository().getByType(RitualType.MORNING);
        Habit water = new Habit().setId("hWater").setName("Drink Water").setColor("#26afc8");
        repositories.getHabitRepository().create(water).waitForCompletion();
        ((RitualEditManager) provided("ritualEditManager")).createUserHabit(morning, new ArrayList<>(), water);
        StatFragment stat = (StatFragment) tapTab("Coaching");
        ViewGroup calendars = stat.getView().findViewById(R.id.monthlyListView);
        idleUntil(() -> calendars.getChildCount() > 1, 50, 200, 500);
        assertTrue(calendars.getChildCount() > 1);
        for (int i = 0; i < calendars.getChildCount(); i++) {
            assertTrue(calendars.getChildAt(i).getWidth() > 0 && calendars.getChildAt(i).getHeight() > 0);
        }
        idleUntil(() -> find(stat.getView().findViewById(R.id.todayTimelineView), "100%") != null, 50, 200, 500);
        View percent = find(stat.getView().findViewById(R.id.todayTimelineView), "100%");
        assertTrue(percent.getHeight() > 0 && bounds(((View) percent.getParent()).findViewById(R.id.ritualImageView)).contains(bounds(percent)));
        View scrolled = stat.getView().findViewById(R.id.periodSpinner);
        assertTrue(scrolled.isShown() && scrolled.getHeight() > 0);
        while (!(scrolled instanceof ScrollView)) {
            scrolled = (View) scrolled.getParent();
        }

        JourneyContent.save("track1", SkillTrackType.FREE, "Sleep Deeply", "");
        Skill second = new Skill().setSkillTrackId("track1");
        second.set(Skill.OBJECT_ID, "skill2");
        second.set(Skill.TITLE, "Sleep early");
        second.set(Skill.POSITION, 2);
        second.set(Skill.COLOR, "#33cc66");
        repositories.getSkillRepository().save(second);
        ((SkillManager) provided("skillManager")).selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), false);
        assertTrue(tapTab("Journey") instanceof SkillTrackFragment);
        idleUntil(() -> shows(activity, "Sleep early"), 50, 200, 500);
        for (String text : new String[]{"Wind down", "Sleep early", "Not started yet", "Not unlocked yet"}) {
            assertTrue(text, find(activity.findViewById(R.id.container), text).getHeight() > 0);
        }
        // Back on Today; the same fragment, its view made anew, lists the cards again.
        TodayFragment today = (TodayFragment) tapTab("Today");
        activity.getSupportFragmentManager().beginTransaction().detach(today).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(today).commitNow();
        idleUntil(() -> today.binding.recyclerView.getChildCount() > 0, 50, 200, 500);
        assertTrue(today.binding.recyclerView.getChildCount() > 0);
    }

    /** Taps the Discover card with this title and hands home the link it opens, as the app's link handler does. */
    private void followJourneyCard(String title) throws InterruptedException {
        click(activity, title);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 50, 200, 500);
        Activity handler = Robolectric.buildActivity(DeepLinkHandlerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        activity.onNewIntent(shadowOf(handler).getNextStartedActivity());
    }

    /** A new user's Discover, with no config but the shipped one, shows its collections, their cards named and pictured
     * from the synced journeys and the bundled trainings; a tapped journey card opens its journey through the app's journey link:
     * for this unpaid user a paid journey's start screen, which offers premium in light words, the journey not started (with another journey
     * current, the switch screen, whose "Start the new journey" opens the start screen); a training card opens its training. */
    @Test
    public void discoverShowsTheEditorialCollections() throws Exception {
        openDiscover();
        idleUntil(() -> shows(activity, "A Fabulous Night") && shows(activity, "7-Minute Workout"), 150, 200, 500);
        assertTrue(shows(activity, "Journeys to start") && shows(activity, "Trainings to try"));
        showsPicture("A Fabulous Night");
        showsPicture("7-Minute Workout");
        SkillManager skills = provided("skillManager");
        followJourneyCard("A Fabulous Night");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 50, 200, 500);
        Intent paid = shadowOf(activity).getNextStartedActivity();
        assertEquals("4tzpq7JxbS", paid.getStringExtra("trackId"));
        Activity offer = Robolectric.buildActivity(SkillTrackActivity.class, paid).setup().get();
        idleUntil(() -> offer.findViewById(R.id.buttonStartTrack) != null && offer.findViewById(R.id.buttonStartTrack).hasOnClickListeners(), 100, 20);
        offer.findViewById(R.id.buttonStartTrack).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 100, 20);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Go premium"));
        for (int text : new int[]{R.id.title, R.id.description}) { // light, to read on the offer's dark picture
            assertTrue(ColorUtils.calculateLuminance(((TextView) ShadowDialog.getLatestDialog().findViewById(text)).getCurrentTextColor()) > 0.5);
        }
        assertFalse(skills.hasCurrentSkillTrack());
        skills.selectSkillTrack(repositories.getSkillTrackRepository().getById("6Gr4B9SkA3"), false);
        followJourneyCard("Celebrating Healthy Eating");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 50, 200, 500);
        Intent switching = shadowOf(activity).getNextStartedActivity();
        Activity switchScreen = Robolectric.buildActivity(SwitchJourneyActivity.class, switching).setup().get();
        click(switchScreen, "Start the new journey");
        shadowOf(activity).receiveResult(switching, Activity.RESULT_OK, shadowOf(switchScreen).getResultIntent());
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkillTrackActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("z6Sm2HQHP0", start.getStringExtra("trackId"));
        click(activity, "7-Minute Workout");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 50, 200, 500);
        Intent training = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), training.getComponent().getClassName());
        assertEquals("QJaHbe93pN", training.getStringExtra("trainingId"));
    }

    /** A BIG collection that the remote config names shows each card's picture, the next card as the row scrolls to it;
     * its full-bleed card, the free journey's, shows its picture and its texts on the card's colour, and a tap starts it.
     * Discover shows nothing of the floating menu; back on Today its button shows with its icon and opens and closes the menu. */
    @Test
    public void discoverShowsABigCollectionAndAFullBleedCard() throws Exception {
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.singletonMap("editorial_config", "{\"version\":\"1\",\"fullBleedCard\":"
                + "{\"skilltrackId\":\"6Gr4B9SkA3\",\"deeplink\":\"co.sylavik.mmf.app:/main?defaultjourney=6Gr4B9SkA3\"},\"collections\":"
                + "[{\"title\":\"Start here\",\"type\":\"BIG\",\"cards\":[{\"skilltrackId\":\"4tzpq7JxbS\"},{\"trainingId\":\"QJaHbe93pN\"}]}]}"));
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
        openDiscover();
        showsPicture("A Fabulous Night");
        ((RecyclerView) activity.findViewById(R.id.recyclerViewBigCardCollection)).scrollToPosition(1);
        showsPicture("7-Minute Workout");
        showsPicture("An Unexpected Journey");
        FloatingActionMenu menu = activity.findViewById(R.id.fab);
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertFalse(menu.getChildAt(i).isShown());
        }
        View fullBleed = listening(find(activity.findViewById(R.id.container), "An Unexpected Journey"));
        for (int text : new int[]{R.id.title, R.id.subtitle}) {
            assertTrue(bounds(fullBleed.findViewById(R.id.backgroundView)).contains(bounds(fullBleed.findViewById(text))));
        }
        followJourneyCard("An Unexpected Journey");
        SkillManager skills = provided("skillManager");
        idleUntil(() -> "6Gr4B9SkA3".equals(skills.currentTrackId.get()), 50, 200, 500);
        assertEquals("6Gr4B9SkA3", skills.currentTrackId.get());
        assertTrue(tapTab("Today") instanceof TodayFragment);
        assertTrue(menu.menuButton.isShown() && menu.getMenuIconView().isShown());
        for (boolean opens : new boolean[]{true, false}) {
            menu.menuButton.performClick();
            idleUntil(() -> false, 5, 200, 500);
            assertEquals(opens, find(menu, "Morning Ritual") != null);
        }
    }

    /** Syncs the journeys and trainings from the backend and opens Discover on them. */
    private void openDiscover() throws Exception {
        LocalBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        new SkillTrackSyncAdapter(app).onPerformSync(AuthenticatorService.createAccount(app), new Bundle(), app.getString(R.string.content_authority_skills), null, new SyncResult());
        ((DataInitializer) provided("dataInitializer")).populateContent();
        assertTrue(tapTab("Discover") instanceof EditorialFragment);
    }

    /** The Discover card with this title comes on screen and shows its picture. */
    private void showsPicture(String title) throws InterruptedException {
        idleUntil(() -> shows(activity, title), 150, 200, 500);
        ImageView picture = listening(find(activity.findViewById(R.id.container), title)).findViewById(R.id.image);
        idleUntil(() -> picture.getDrawable() != null, 50, 200, 0);
        assertNotNull(title, picture.getDrawable());
    }
}
