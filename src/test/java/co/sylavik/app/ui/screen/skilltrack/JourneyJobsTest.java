package co.sylavik.app.ui.screen.skilltrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import co.sylavik.app.android.PlayRitualService;
import co.sylavik.app.ui.dialogs.FabulousSphereDialog;
import co.sylavik.app.ui.dialogs.GoalDialog;
import co.sylavik.app.ui.dialogs.InternetRequiredDialog;
import co.sylavik.app.ui.dialogs.ReminderDialog;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.screen.skill.SkillActivity;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity;
import co.sylavik.app.ui.screen.switchjourney.SwitchJourneyActivity;
import co.sylavik.app.ui.views.DaysView;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.enums.GoalType;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.manager.JourneyResetHelper;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.time.DateTimeProvider;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static co.sylavik.app.ui.screen.RitualTestKit.awaitStartSync;
import static co.sylavik.app.ui.screen.RitualTestKit.click;
import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.first;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.listening;
import static co.sylavik.app.ui.screen.RitualTestKit.opened;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.syncBackendContent;
import static co.sylavik.app.ui.screen.RitualTestKit.sized;
import static co.sylavik.app.ui.screen.RitualTestKit.start;

/** Journeys, on a journey saved through the app's own repositories as a content sync saves it. */
@RunWith(RobolectricTestRunner.class)
public class JourneyJobsTest {
    private Application app;
    private Repositories repositories;
    private SkillManager skillManager;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        repositories = provided("repositories");
        skillManager = provided("skillManager");
        JourneyContent.save("track1", SkillTrackType.FREE, "Sleep Deeply", "");
    }

    /** The list shows the journey; tapping the current one opens its start screen. */
    @Test
    public void theJourneyListShowsAJourneyAndOpensIt() throws Exception {
        skillManager.selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), false);
        Activity activity = Robolectric.buildActivity(SkillTrackListActivity.class, SkillTrackListActivity.getIntent(app)).setup().get();
        idleUntil(() -> shows(activity, "Sleep Deeply"), 100, 20);
        assertTrue(shows(activity, "Sleep Deeply"));
        assertTrue("the row's picture has a size to fit into", sized(activity.findViewById(co.sylavik.mmf.app.R.id.trackimageView)));
        click(activity, "Sleep Deeply");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkillTrackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("track1", next.getStringExtra("trackId"));
    }

    /** The start screen starts the journey at its first level; a finished journey shows its end text. */
    @Test
    public void aJourneyStartsFromItsStartScreenAndEndsOnItsEndScreen() throws Exception {
        Activity start = Robolectric.buildActivity(SkillTrackActivity.class, SkillTrackActivity.createIntent(app, "track1")).setup().get();
        idleUntil(() -> shows(start, "A calmer evening"), 100, 20);
        View picture = start.findViewById(co.sylavik.mmf.app.R.id.trackBackgroundImageView);
        assertTrue("the header picture fills its width", sized(picture) && picture.getWidth() == ((View) picture.getParent()).getWidth());
        start.findViewById(co.sylavik.mmf.app.R.id.buttonStartTrack).performClick();
        idleUntil(start::isFinishing, 100, 20);
        assertTrue(start.isFinishing());
        assertEquals("track1", skillManager.currentTrackId.get());
        assertEquals("level1", skillManager.getCurrentSkillLevelId());

        Activity end = Robolectric.buildActivity(SkillTrackActivity.class, SkillTrackActivity.createIntentWithoutStart(app, "track1")).setup().get();
        idleUntil(() -> shows(end, "You made it"), 100, 20);
        assertTrue(shows(end, "You made it"));
    }

    /** An unpaid user's tap on a premium journey's start button offers the subscription and starts nothing. */
    @Test
    public void aPremiumJourneyStaysLockedForAnUnpaidUser() throws Exception {
        JourneyContent.save("paid1", SkillTrackType.PAID, "Deep Focus", "p");
        Activity start = Robolectric.buildActivity(SkillTrackActivity.class,
                SkillTrackActivity.createIntentBypassingWarning(app, "paid1", false)).setup().get();
        idleUntil(() -> shows(start, "A calmer evening"), 100, 20);
        start.findViewById(co.sylavik.mmf.app.R.id.buttonStartTrack).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FabulousSphereDialog, 100, 20);
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() instanceof FabulousSphereDialog);
        assertFalse(start.isFinishing());
        assertFalse("paid1".equals(skillManager.currentTrackId.get()));
    }

    /** A completed challenge's track screen, opened without start, shows the challenge completed card. */
    @Test
    public void aCompletedChallengeShowsItsCompletedCard() throws Exception {
        JourneyContent.save("challenge1", SkillTrackType.FREE_CHALLENGE, "Deep Work Week", "c");
        Activity end = Robolectric.buildActivity(SkillTrackActivity.class, SkillTrackActivity.createIntentWithoutStart(app, "challenge1")).setup().get();
        idleUntil(() -> shows(end, "Deep Work Week"), 100, 20);
        assertTrue(shows(end, app.getString(co.sylavik.mmf.app.R.string.well_done, "Deep Work Week")));
        end.findViewById(co.sylavik.mmf.app.R.id.closeButton).performClick();
        assertTrue(end.isFinishing());
    }

    /**
     * A link to another journey while one is in progress opens the switch screen from home; choosing the new
     * journey hands it back to be opened; restarting puts the journey back on its first goal.
     */
    @Test
    public void aJourneyIsSwitchedToOrRestarted() throws Exception {
        ShadowChoreographer.setPaused(true); // the ritual bubble's glow loops forever: frames run only as the clock moves
        ((StorableBoolean) provided("storableBoolean_onboardingCompleted")).set(true);
        JourneyContent.save("track2", SkillTrackType.FREE, "Eat Well", "e");
        skillManager.selectSkillTrack(repositories.getSkillTrackRepository().getById("track2"), false);
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("defaultjourney", "track1")).setup().get();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 100, 20);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SwitchJourneyActivity.class.getName(), open.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SwitchJourneyActivity.class, open).setup().get();
        activity.findViewById(co.sylavik.mmf.app.R.id.newJourneyButton).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("switchNewJourney", false));
        assertEquals("track1", result.getStringExtra("trackId"));

        ((DataInitializer) provided("dataInitializer")).createRituals();
        Ritual morning = repositories.getRitualRepository().getByType(RitualType.MORNING);
        morning.setStreak(4);
        repositories.getRitualRepository().save(morning);
        skillManager.selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), true);
        skillManager.unlockGoalLevel(repositories.getSkillLevelRepository().getById("level2"), DateTime.now(), null);
        assertEquals(SkillState.IN_PROGRESS, repositories.getSkillLevelRepository().getById("level2").getState());
        Task<Void> reset = ((JourneyResetHelper) provided("journeyResetHelper")).resetJourney("track1", "test");
        reset.waitForCompletion();
        assertNull(reset.getError());
        assertEquals(SkillState.UNLOCKED, repositories.getSkillLevelRepository().getById("level2").getState());
        assertEquals(0, (int) repositories.getRitualRepository().getByType(RitualType.MORNING).getStreak());
    }

    /** The skill screen lists its levels; tapping the unlocked one opens it. */
    @Test
    public void theSkillScreenListsItsLevelsAndOpensOne() throws Exception {
        skillManager.selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), false);
        Activity activity = Robolectric.buildActivity(SkillActivity.class, SkillActivity.createIntent(app, "skill1")).setup().get();
        View root = activity.getWindow().getDecorView();
        ListView list = (ListView) activity.findViewById(co.sylavik.mmf.app.R.id.skillListView);
        idleUntil(() -> list.getCount() > 2, 100, 20);
        list.setSelection(1);
        ShadowLooper.idleMainLooper();
        View row = find(root, "Title 1");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(co.sylavik.mmf.app.R.id.skillLevelButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkillLevelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("level1", next.getStringExtra("skillLevelId"));
    }

    /** A content level shows its letter with the goal it leads to, its opening reported as the user's; completing it finishes the level. */
    @Test
    public void aContentLevelIsReadAndCompleted() throws Exception {
        skillManager.selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), false);
        List<Object> sent = new CopyOnWriteArrayList<>();
        Analytics.addTree(new Analytics.Tree() {
            @Override public void identify() {}
            @Override public void trackEventWithProperties(String event, Analytics.EventProperties properties) {
                if (event.equals("Skill Letter Sent")) sent.add(properties.get("EventType"));
            }
        });
        Activity activity = Robolectric.buildActivity(SkillLevelActivity.class, SkillLevelActivity.createIntent(app, "level1")).setup().get();
        idleUntil(() -> activity.findViewById(co.sylavik.mmf.app.R.id.webViewSkillLevel) != null, 100, 20);
        WebView letter = (WebView) activity.findViewById(co.sylavik.mmf.app.R.id.webViewSkillLevel);
        idleUntil(() -> shadowOf(letter).getLastLoadDataWithBaseURL() != null, 100, 20);
        assertTrue(shows(activity, "Title 1"));
        String html = shadowOf(letter).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Read 1"));
        assertTrue(html.contains("Drink water"));
        idleUntil(() -> !sent.isEmpty(), 100, 20);
        assertEquals(Collections.singletonList("USER"), sent);
        shadowOf(activity).clickMenuItem(co.sylavik.mmf.app.R.id.action_complete);
        idleUntil(activity::isFinishing, 100, 20);
        assertTrue(activity.isFinishing());
        assertEquals(SkillState.COMPLETED, repositories.getSkillLevelRepository().getById("level1").getState());
    }

    /** Read to its end, a letter offers its goal: the offer shows the skill's picture, the goal's days, description
     * and accept button; its close control shows a word and closes it; accepting starts the goal. */
    @Test
    public void aLettersGoalOfferIsShownClosedAndAccepted() throws Exception {
        awaitStartSync(); // the app's start sync, ending while the letter shows, would reload it and drop the offer's snackbar
        ShadowChoreographer.setPaused(true); // the complete icon's pulse loops forever: frames run only as the clock moves
        ((DataInitializer) provided("dataInitializer")).createRituals();
        SkillLevel level = repositories.getSkillLevelRepository().getById("level1");
        level.setGoalId("goal1"); // as the content's letters carry their skill's goal
        repositories.getSkillLevelRepository().save(level);
        Skill skill = SkillLevelSpec.getSkill(level);
        SkillSpec.setIcon(skill, skill.get(Skill.IMAGE));
        repositories.getSkillRepository().save(skill);
        SkillGoal goal = repositories.getSkillGoalRepository().findById("goal1");
        goal.set(SkillGoal.DESCRIPTION, "A glass each morning");
        repositories.getSkillGoalRepository().save(goal);
        skillManager.selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), false);
        Activity activity = Robolectric.buildActivity(SkillLevelActivity.class, SkillLevelActivity.createIntent(app, "level1")).setup().get();
        idleUntil(() -> shows(activity, "Title 1"), 100, 20);

        Dialog offer = offerGoal(activity);
        ImageView picture = offer.findViewById(co.sylavik.mmf.app.R.id.goalIcon);
        idleUntil(() -> picture.getDrawable() != null, 100, 20);
        assertTrue("the skill's picture is shown", sized(picture) && picture.getDrawable() != null);
        assertPictureOnHeader(offer.getWindow().getDecorView(), skill);
        assertTrue("the goal's days are shown", sized(offer.findViewById(co.sylavik.mmf.app.R.id.goalDaysView)));
        assertTrue("the goal's description is shown", sized(find(offer.getWindow().getDecorView(), "A glass each morning")));
        assertTrue("the accept button is shown", sized(find(offer.getWindow().getDecorView(), app.getString(co.sylavik.mmf.app.R.string.challenge_accept))));
        View close = find(offer.getWindow().getDecorView(), app.getString(co.sylavik.mmf.app.R.string.not_now));
        assertTrue("the close control shows its word", sized(close));
        close.performClick();
        assertFalse(offer.isShowing());

        offerGoal(activity).findViewById(co.sylavik.mmf.app.R.id.goalButtonAccept).performClick();
        idleUntil(() -> repositories.getSkillLevelRepository().getById("level2").getState() == SkillState.IN_PROGRESS, 100, 20);
        assertEquals(SkillState.IN_PROGRESS, repositories.getSkillLevelRepository().getById("level2").getState());
    }

    /** On the backend's content: only the current journey is refused as in progress; another one opens. */
    @Test
    public void onTheBackendsContentOnlyTheCurrentJourneyIsRefused() throws Exception {
        syncBackendContent();
        skillManager.selectSkillTrack(repositories.getSkillTrackRepository().getById("6Gr4B9SkA3"), false);
        Activity activity = Robolectric.buildActivity(SkillTrackListActivity.class, SkillTrackListActivity.getIntent(app)).setup().get();
        idleUntil(() -> shows(activity, "An Unexpected Journey"), 100, 20);
        click(activity, "An Unexpected Journey");
        String inProgress = app.getString(co.sylavik.mmf.app.R.string.track_list_inprogress_message);
        idleUntil(() -> shows(activity, inProgress), 100, 20);
        assertTrue(shows(activity, inProgress));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Another journey isn't refused: its content is asked for, as for any journey not begun here.
        // Its row may lie below the window, under the rows above it: the list is scrolled to it.
        ListView list = first(activity.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount() && !shows(activity, "A Fabulous Night"); i++) {
            list.setSelection(i);
            ShadowLooper.idleMainLooper();
        }
        listening(find(activity.getWindow().getDecorView(), "A Fabulous Night")).performClick();
        InternetRequiredDialog dialog = (InternetRequiredDialog) ShadowDialog.getLatestDialog();
        // The dialog's entrance runs; its download button fetches the journey and opens its start screen
        // (a paid journey: its start button then offers the subscription, as aPremiumJourneyStaysLockedForAnUnpaidUser checks).
        idleUntil(() -> false, 30, 50);
        find(dialog.getWindow().getDecorView(), app.getString(co.sylavik.mmf.app.R.string.download_now)).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 250, 20);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkillTrackActivity.class.getName(), next.getComponent().getClassName());
        Activity start = Robolectric.buildActivity(SkillTrackActivity.class, next).setup().get();
        idleUntil(() -> shows(start, "A Fabulous Night"), 100, 20);
        assertTrue(shows(start, "A Fabulous Night"));
    }

    /** A one-time reminder set for 8:30 tomorrow is told with its own time, not 8:00. */
    @Test
    public void aReminderForTomorrowMorningIsToldWithItsTime() {
        String told = ReminderDialog.describeReminderTime(app, DateTimeProvider.now().plusDays(1).withTime(8, 30, 0, 0));
        assertTrue(told, told.startsWith(app.getString(co.sylavik.mmf.app.R.string.reminder_tomorrow_morning) + ", " + TimeHelper.formatTime(app, 8, 30)));
    }

    /** An audio letter, a motivator and a one-time reminder open and their completion is kept; a goal, its skill's
     * picture on a header in the skill's colour, is accepted for the morning ritual, whose alarm is set. */
    @Test
    public void everyKindOfLevelOpensAndIsCompleted() throws Exception {
        ((DataInitializer) provided("dataInitializer")).createRituals();
        skillManager.selectSkillTrack(repositories.getSkillTrackRepository().getById("track1"), true);
        for (SkillLevelType type : new SkillLevelType[]{SkillLevelType.CONTENT_AUDIO, SkillLevelType.MOTIVATOR, SkillLevelType.ONE_TIME_REMINDER}) {
            SkillLevel level = repositories.getSkillLevelRepository().getById("level1");
            level.set(SkillLevel.TYPE, type.name());
            level.set(SkillLevel.STATE, SkillState.UNLOCKED.name());
            repositories.getSkillLevelRepository().save(level);
            Activity activity = Robolectric.buildActivity(SkillLevelActivity.class, SkillLevelActivity.createIntent(app, "level1")).setup().get();
            idleUntil(() -> shows(activity, "Title 1"), 100, 20);
            assertTrue(type + " shows its title", shows(activity, "Title 1"));
            shadowOf(activity).clickMenuItem(co.sylavik.mmf.app.R.id.action_complete);
            idleUntil(() -> repositories.getSkillLevelRepository().getById("level1").getState() == SkillState.COMPLETED, 100, 20);
            assertEquals(type + " is kept completed", SkillState.COMPLETED, repositories.getSkillLevelRepository().getById("level1").getState());
        }

        SkillGoal goal = repositories.getSkillGoalRepository().findById("goal1");
        goal.set(SkillGoal.DESCRIPTION, "A glass each morning");
        repositories.getSkillGoalRepository().save(goal);
        Activity activity = Robolectric.buildActivity(SkillLevelActivity.class, SkillLevelActivity.createIntent(app, "level2")).setup().get();
        idleUntil(() -> shows(activity, "A glass each morning"), 100, 20);
        ImageView picture = activity.findViewById(co.sylavik.mmf.app.R.id.goalIcon);
        idleUntil(() -> picture.getDrawable() != null, 100, 20);
        assertTrue("the skill's picture is fitted into a view that has a size", sized(picture) && picture.getDrawable() != null);
        assertPictureOnHeader(activity.getWindow().getDecorView(), SkillLevelSpec.getSkill(repositories.getSkillLevelRepository().getById("level2")));
        click(activity, app.getString(co.sylavik.mmf.app.R.string.challenge_accept));
        idleUntil(() -> repositories.getSkillLevelRepository().getById("level2").getState() == SkillState.IN_PROGRESS, 100, 20);
        assertEquals(SkillState.IN_PROGRESS, repositories.getSkillLevelRepository().getById("level2").getState());
    }

    /** A video level recreated (the phone turned) still moves on to its content when slide-down is tapped. */
    @Test
    public void aRecreatedVideoLevelSlidesDownToItsContent() throws Exception {
        SkillLevel level = repositories.getSkillLevelRepository().getById("level1");
        level.set(SkillLevel.TYPE, SkillLevelType.CONTENT_VIDEO.name());
        repositories.getSkillLevelRepository().save(level);
        org.robolectric.android.controller.ActivityController<SkillLevelActivity> controller =
                Robolectric.buildActivity(SkillLevelActivity.class, SkillLevelActivity.createIntent(app, "level1")).setup();
        idleUntil(() -> false, 10);
        controller.recreate();
        idleUntil(() -> false, 10);
        SkillLevelActivity activity = controller.get();
        activity.findViewById(co.sylavik.mmf.app.R.id.slideDownText).performClick();
        View pager = activity.getSupportFragmentManager().findFragmentById(co.sylavik.mmf.app.R.id.container).getView();
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
    }

    /** On the backend's content: the energy journey's audio letter opens on its bundled page and is completed;
     * its goal, description and accept button on screen, is accepted and gives the morning ritual the goal's habit; that habit
     * done in the player on each of the goal's days moves the goal on and, on the last, completes it and the journey;
     * the goal's days are numbered circles, filled as they are done. */
    @Test
    public void theEnergyJourneysFirstLevelsGiveTheMorningRitualItsGoalHabit() throws Exception {
        syncBackendContent();
        DataInitializer initializer = provided("dataInitializer");
        initializer.createRituals();
        DateTimeUtils.setCurrentMillisOffset(-86400000L); // begun the day before, the journey opens its goal on the letter's reading (a level a day)
        initializer.startJourney("6Gr4B9SkA3");
        DateTimeUtils.setCurrentMillisSystem();
        Activity letter = Robolectric.buildActivity(SkillLevelActivity.class, SkillLevelActivity.createIntent(app, "bfE3HgY1Cy")).setup().get();
        idleUntil(() -> shows(letter, "Get your morning ritual in place"), 100, 20);
        letter.findViewById(co.sylavik.mmf.app.R.id.readLetterButton).performClick();
        WebView page = (WebView) letter.findViewById(co.sylavik.mmf.app.R.id.webViewSkillLevel);
        idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 100, 20);
        assertTrue(String.valueOf(shadowOf(page).getLastLoadDataWithBaseURL().data).contains("<h1>Get your morning ritual in place</h1>"));
        shadowOf(letter).clickMenuItem(co.sylavik.mmf.app.R.id.action_complete);
        idleUntil(() -> repositories.getSkillLevelRepository().getById("bfE3HgY1Cy").getState() == SkillState.COMPLETED, 100, 20);
        assertEquals(SkillState.COMPLETED, repositories.getSkillLevelRepository().getById("bfE3HgY1Cy").getState());

        Activity goal = Robolectric.buildActivity(SkillLevelActivity.class, SkillLevelActivity.createIntent(app, "w7Ywna8n5c")).setup().get();
        String accept = app.getString(co.sylavik.mmf.app.R.string.challenge_accept);
        idleUntil(() -> shows(goal, "Drink Water when you wake up") && shows(goal, accept), 100, 20);
        View button = find(goal.getWindow().getDecorView(), accept);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        assertTrue("the accept button is on screen", at[1] + button.getHeight() <= goal.getWindow().getDecorView().getHeight());
        click(goal, accept);
        Ritual morning = repositories.getRitualRepository().getByType(RitualType.MORNING);
        idleUntil(() -> !repositories.getUserHabitRepository().getUserHabits(morning).isEmpty(), 100, 20);
        assertEquals("hMUfhBGtXv", repositories.getUserHabitRepository().getUserHabits(morning).get(0).getHabitId());
        assertEquals(SkillState.IN_PROGRESS, repositories.getSkillLevelRepository().getById("w7Ywna8n5c").getState());

        // Drink Water done in the player, started from the ritual detail, on each of the goal's three days.
        ShadowChoreographer.setPaused(true);
        PlayRitualService service = Robolectric.buildService(PlayRitualService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayRitualService.class), service.onBind(new Intent()));
        SkillGoal waterGoal = repositories.getSkillGoalRepository().findById("3Y3Np65bKB");
        Activity detail = start(RitualDetailActivity.class, RitualDetailActivity.createRitualIntent(app, morning.getId(), false));
        try {
            for (int day = 1; day <= 3; day++) {
                DateTimeUtils.setCurrentMillisOffset((day - 1) * 86400000L);
                detail.findViewById(co.sylavik.mmf.app.R.id.launchRitualButton).performClick();
                Intent play = shadowOf(detail).getNextStartedActivity();
                PlayRitualActivity player = start(PlayRitualActivity.class, play);
                idleUntil(() -> player.findViewById(co.sylavik.mmf.app.R.id.buttonHabitDone) != null
                        && player.findViewById(co.sylavik.mmf.app.R.id.buttonHabitDone).hasOnClickListeners(), 100);
                player.findViewById(co.sylavik.mmf.app.R.id.buttonHabitDone).performClick();
                idleUntil(() -> player.findViewById(co.sylavik.mmf.app.R.id.returnHome) != null, 100);
                player.findViewById(co.sylavik.mmf.app.R.id.returnHome).performClick();
                Intent back = shadowOf(player).getResultIntent();
                assertEquals(day, ((SkillGoalHabitStatRepository) provided("skillGoalHabitStatRepository")).getProgress(waterGoal));
                assertEquals(day < 3 ? SkillState.IN_PROGRESS : SkillState.COMPLETED, back.getSerializableExtra("newCurrentSkillGoalState"));
                shadowOf(detail).receiveResult(play, Activity.RESULT_OK, back);
                if (day == 1) { // the goal's three days, the first done, on the goal screen, Today's goal card and the goal offer
                    assertEquals("1* 2 3", circles(goalScreen()));
                    ((StorableBoolean) provided("storableBoolean_onboardingCompleted")).set(true);
                    Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
                    idleUntil(() -> first(home.getWindow().getDecorView(), DaysView.class) != null, 100);
                    assertEquals("1* 2 3", circles(first(home.getWindow().getDecorView(), DaysView.class)));
                    assertTrue("Today's goal card shows its circles", sized(first(home.getWindow().getDecorView(), DaysView.class)));
                    SkillLevel letterLevel = repositories.getSkillLevelRepository().getById("bfE3HgY1Cy");
                    Dialog offer = new GoalDialog(letter, SkillLevelSpec.getSkillGoal(letterLevel), SkillLevelSpec.getSkill(letterLevel));
                    offer.show(); // as the letter shows it
                    assertEquals("1* 2 3", circles(offer.findViewById(co.sylavik.mmf.app.R.id.goalDaysView)));
                }
            }
            assertEquals("1* 2* 3*", circles(goalScreen()));
            // The journey's one goal on the device is reached: back on the ritual detail its end opens, once; the goal screen is told.
            idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 100);
            assertEquals(SkillTrackActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
            assertEquals(SkillState.COMPLETED, repositories.getSkillLevelRepository().getById("w7Ywna8n5c").getState());
            Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            idleUntil(() -> false, 50);
            assertEquals("shown once", 0, opened(home, SkillTrackActivity.class));
            detail.finish();
            assertEquals(SkillState.COMPLETED, shadowOf(detail).getResultIntent().getSerializableExtra("newCurrentSkillGoalState"));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** With no journey chosen, the Journey tab shows its empty state. */
    @Test
    public void theJourneyTabWithNoJourneyShowsItsEmptyState() throws Exception {
        ShadowChoreographer.setPaused(true);
        ((StorableBoolean) provided("storableBoolean_onboardingCompleted")).set(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        home.showSkillsTab();
        String empty = app.getString(co.sylavik.mmf.app.R.string.skill_track_empty_state_text);
        idleUntil(() -> shows(home, empty), 100, 20);
        assertTrue(shows(home, empty));
    }

    /** A days view reused (as a list recycles it) for a three-day goal after a one-time goal draws no leftover label pill. */
    @Test
    public void aReusedDaysViewDropsTheOneTimeLabel() throws Exception {
        DaysView days = new DaysView(app);
        days.setActions(Collections.singletonList(SimpleActionType.NONE), GoalType.NORMAL, DateTime.now(), false);
        days.setActions(Arrays.asList(SimpleActionType.COMPLETE, SimpleActionType.NONE, SimpleActionType.NONE), GoalType.NORMAL, DateTime.now(), false);
        Field pill = DaysView.class.getDeclaredField("hasLabel");
        pill.setAccessible(true);
        assertEquals("1* 2 3", circles(days));
        assertFalse(pill.getBoolean(days));
    }

    /** The energy goal's screen, as its level opens it: its days view. */
    private View goalScreen() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(SkillLevelActivity.class, SkillLevelActivity.createIntent(app, "w7Ywna8n5c")).setup().get();
        idleUntil(() -> shows(screen, "Drink Water when you wake up"), 100, 20);
        return screen.findViewById(co.sylavik.mmf.app.R.id.goalDaysView);
    }

    /** The circles a days view draws: each one's label, with "*" where it is filled. */
    @SuppressWarnings("unchecked")
    private static String circles(View days) throws ReflectiveOperationException {
        Field items = DaysView.class.getDeclaredField("items");
        items.setAccessible(true);
        StringBuilder drawn = new StringBuilder();
        for (Pair<String, SimpleActionType> item : (List<Pair<String, SimpleActionType>>) items.get(days)) {
            drawn.append(' ').append(item.first).append(item.second == SimpleActionType.COMPLETE ? "*" : "");
        }
        return drawn.toString().trim();
    }

    /** The skill's picture lies inside the goal's header, above its title, and the header has the skill's colour. */
    private static void assertPictureOnHeader(View root, Skill skill) {
        View header = root.findViewById(co.sylavik.mmf.app.R.id.goalDetailsContainer), picture = root.findViewById(co.sylavik.mmf.app.R.id.goalIcon);
        int[] h = new int[2], p = new int[2], t = new int[2];
        header.getLocationInWindow(h);
        picture.getLocationInWindow(p);
        root.findViewById(co.sylavik.mmf.app.R.id.goalTitle).getLocationInWindow(t);
        assertTrue("the picture lies inside the header, above the title", header.getHeight() > picture.getHeight()
                && p[0] >= h[0] && p[0] + picture.getWidth() <= h[0] + header.getWidth()
                && p[1] >= h[1] && p[1] + picture.getHeight() <= h[1] + header.getHeight() && t[1] >= h[1] + header.getHeight());
        assertEquals("the header has the skill's colour", Color.parseColor(skill.getColor()), ((ColorDrawable) header.getBackground()).getColor());
    }

    /** Swipes the letter up to its end and lifts the finger, then taps the goal snackbar's "Show me": the offer it opens. */
    private static Dialog offerGoal(Activity activity) throws Exception {
        ObservableScrollView letter = first(activity.getWindow().getDecorView(), ObservableScrollView.class);
        idleUntil(() -> !letter.isLayoutRequested(), 100, 20); // its text may be set but not yet laid out: frames run only as the clock moves
        long t = SystemClock.uptimeMillis();
        float x = letter.getWidth() / 2f;
        float y = letter.getHeight() - 10;
        letter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            letter.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        letter.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 400, 0));
        String showMe = activity.getString(co.sylavik.mmf.app.R.string.show_me);
        idleUntil(() -> shows(activity, showMe), 500, 20);
        assertTrue("the goal snackbar's " + showMe + " shows", shows(activity, showMe));
        click(activity, showMe);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 500, 20);
        assertTrue("the goal's offer shows", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
