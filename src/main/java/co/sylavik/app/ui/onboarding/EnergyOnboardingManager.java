/*
 * Runs a step-by-step first-run flow across the app's screens, reacting to activity lifecycle
 * callbacks by showing tips, dialogs and interstitial screens and by scheduling reminders. The
 * ordered step list, a journey id and a property map are set first and checked by validate. The
 * current step is persisted as a key in keyValueStorage, so progress outlives this object, and it
 * falls back to the first configured step. onActivityResumed picks the work for the current step
 * and the resumed screen type. User taps or finished tasks then call handleStep, which stores the
 * following step or, after the last one, marks onboarding complete and resets the journey.
 */
package co.sylavik.app.ui.onboarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.interstitial.InterstitialScreenActivity;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.views.showtipsview.TipView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.JourneyResetHelper;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifier;
import co.sylavik.shared.mvp.onboarding.OnboardingItemsModifier;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Callback;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.compat.Preconditions;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Implements OnboardingManager over RemoteConfig.Onboarding.EnergyStep values. setSteps,
 * setJourneyId and setProperties fill the fields that validate checks and that getCurrentStep and
 * the dialogs read, so they must run before any lifecycle callback.
 */
public class EnergyOnboardingManager implements OnboardingManager {

    private static final String TAG = "EnergyOnboardingManager";
    /**
     * Namespace under which every key of this flow is stored in keyValueStorage.
     */
    private static final String KEY_CONTROLLER = "SurveyOnboardingController";
    /**
     * Holds the key string of the step the user must do next; handleStep writes it and
     * getCurrentStep reads it.
     */
    private static final String KEY_CURRENT_STEP = "currentStep";
    /**
     * One-time flag set after the headline reminder chain runs, so resuming MainActivity again in
     * STEP_COMPLETE_HABIT does not start that chain a second time.
     */
    private static final String KEY_HAS_SCHEDULED_NOTIF = "hasScheduledNotif";
    /**
     * Boolean extra read from the result Intent in onActivityResult.
     */
    private static final String KEY_SKILL_LEVEL_COMPLETED = "skillLevelCompleted";
    /**
     * Property keys looked up in the map given to setProperties; the two _ENABLED keys switch a
     * dialog off only when their value is exactly "no", see isFeatureEnabled.
     */
    private static final String ONBOARDING_DIALOG_FEEDBACK_ENABLED = "onboarding_dialog_feedback_enabled";
    private static final String ONBOARDING_DIALOG_CREATE_REMINDER_ENABLED = "onboarding_dialog_create_reminder_enabled";
    /**
     * Optional remote body text for the reminder dialog; a {{NAME}} placeholder in it is replaced
     * with the user's name.
     */
    private static final String ONBOARDING_DIALOG_REMINDER_TEXT = "onboarding_dialog_reminder_text";
    /**
     * Shared by every instance and returned by getItemsModifier while onboarding runs; it is
     * configured with the MORNING and CUSTOM ritual types.
     */
    private static final OnboardingItemsModifier defaultItemsModifier = new OnboardingItemsModifier()
        .withRitualType(RitualType.MORNING)
        .withRitualType(RitualType.CUSTOM);

    final Repositories repositories;
    final Picasso picasso;
    final SubKeyValueStorage keyValueStorage;
    final UserStorage userStorage;
    final ReminderManager reminderManager;
    final SkillManager skillManager;
    /**
     * Persistent completion flag; most callbacks read it to decide between onboarding behaviour
     * and the normal UI, and handleStep sets it through OnboardingController after the last step.
     */
    final StorableBoolean onboardingCompleted;
    final InAppMessageApi inAppMessageApi;
    final RemoteConfig remoteConfig;
    final JourneyResetHelper journeyResetHelper;
    final RitualResolver ritualResolver;
    final AbstractedAnalytics analytics;

    /**
     * Ordered, null-free steps from setSteps; a step's position here decides what handleStep
     * stores next.
     */
    List<RemoteConfig.Onboarding.EnergyStep> steps;
    /**
     * Remote flags and texts; validate replaces a null map with an empty one, since
     * isFeatureEnabled and showReminderDialog read it directly.
     */
    Map<String, String> properties;
    /**
     * Set from a result Intent in onActivityResult and kept only in memory; when true, the goal
     * steps wait 4000 ms instead of 1500 ms before showing their UI.
     */
    boolean skillLevelCompleted;
    /**
     * Used both for resetJourney and as the id passed to getSkillTrack when loading the first
     * skill.
     */
    String journeyId;

    public EnergyOnboardingManager(Repositories repositories,
                                   Picasso picasso,
                                   SubKeyValueStorage keyValueStorage,
                                   UserStorage userStorage,
                                   SkillManager skillManager,
                                   ReminderManager reminderManager,
                                   StorableBoolean onboardingCompleted,
                                   InAppMessageApi inAppMessageApi,
                                   RemoteConfig remoteConfig,
                                   JourneyResetHelper journeyResetHelper,
                                   RitualResolver ritualResolver,
                                   AbstractedAnalytics analytics) {
        this.repositories = repositories;
        this.picasso = picasso;
        this.keyValueStorage = keyValueStorage;
        this.userStorage = userStorage;
        this.reminderManager = reminderManager;
        this.skillManager = skillManager;
        this.onboardingCompleted = onboardingCompleted;
        this.inAppMessageApi = inAppMessageApi;
        this.remoteConfig = remoteConfig;
        this.journeyResetHelper = journeyResetHelper;
        this.ritualResolver = ritualResolver;
        this.analytics = analytics;
    }

    @Override
    public final void setSteps(List<String> stepNames) {
        // Names are mapped through findStep; unknown names are logged and dropped. Nulls are
        // removed both before and after mapping because ImmutableList.copyOf rejects null
        // elements, and the lazy transform means the logging happens during copyOf. Example: ["a",
        // null, "x", "b"] where only "a" and "b" match keys gives [A, B].
        this.steps = ImmutableList.copyOf(FluentIterable.from(stepNames)
            .filter(s -> s != null)
            .transform(s -> {
                RemoteConfig.Onboarding.EnergyStep step = findStep(s);
                if (step == null) {
                    Ln.e(TAG, "OnboardingStep.Energy not found for \"%s\"", s);
                }
                return step;
            })
            .filter(step -> step != null));
    }

    @Override
    public final void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public final void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    @Override
    public final void validate() {
        // Fails through Preconditions.checkState when steps were never set, when every name was
        // dropped by setSteps, or when the journey id is null or empty. getCurrentStep relies on
        // steps having a first element.
        Preconditions.checkState(steps != null && !steps.isEmpty(), "Steps are not specified.");
        Preconditions.checkState(journeyId != null && !journeyId.isEmpty(), "JourneyId is not specified.");
        // A missing property map is tolerated with a warning and replaced by an empty map, so
        // every feature flag then reads as enabled.
        if (properties == null) {
            Ln.w(TAG, "Properties were null. Was this intentional? steps count %d, journeyId %s", steps.size(), journeyId);
            properties = ImmutableMap.of();
        }
    }

    /**
     * Advances the flow after the user finishes a step. The step's position in steps decides the
     * outcome: the last position completes onboarding, and any other stores the key of the step
     * after it. Example: with steps [A, B, C], handleStep(B) stores C's key, and handleStep(C)
     * marks completion.
     */
    private void handleStep(RemoteConfig.Onboarding.EnergyStep step, BaseActivity activity) {
        // Completing the habit also turns on the reminders of the ritual tied to the current
        // track. This background chain is started and not awaited, so the step change below
        // happens right away.
        if(step.equals(RemoteConfig.Onboarding.EnergyStep.STEP_COMPLETE_HABIT)) {
            Task.callInBackground(() -> loadRitual())
                    //Enable the reminders of the loaded ritual
                    .continueWith(task -> enableRitualReminders(task));
        }

        int stepIndex = steps.indexOf(step);
        if (stepIndex == steps.size() - 1) {
            //User completed Onboarding
            OnboardingController.markOnboardingComplete(onboardingCompleted, userStorage);
            // The journey is reset for the screen the user is on; only after that task finishes
            // are the tips cleared, on the UI thread.
            journeyResetHelper.resetJourney(journeyId, activity.getScreenName())
                    .continueWith(voidTask -> showMainInterstitial(activity, voidTask), Task.UI_THREAD_EXECUTOR);
        } else {
            RemoteConfig.Onboarding.EnergyStep nextStep = steps.get(stepIndex + 1);
            // Persisting the next key is what moves the flow: the next onActivityResumed reads it
            // through getCurrentStep.
            keyValueStorage.putString(KEY_CONTROLLER, KEY_CURRENT_STEP, nextStep.key);
        }
    }

    /**
     * Runs on a background thread. It reads the current track id from SkillManager, loads that
     * track and lets RitualResolver pick the ritual for the track's type. It fails through
     * checkState when no ritual resolves, which faults the task.
     */
    private Ritual loadRitual() throws Exception {
        String skillTrackId = skillManager.currentTrackId.get();
        SkillTrack track = repositories.getSkillTrackRepository().getSkillTrack(skillTrackId);
        Optional<Ritual> ritualOptional = ritualResolver.resolve(track.getType());
        Preconditions.checkState(ritualOptional.isPresent(), "Could not find Ritual.");
        return ritualOptional.get();
    }

    /**
     * Continuation of loadRitual: marks every reminder stored for the ritual as enabled and hands
     * each one to ReminderManager for scheduling. It returns null because the continuation has no
     * result.
     */
    private Object enableRitualReminders(Task ritualTask) throws Exception {
        Ritual ritual = (Ritual) ritualTask.getResult();
        List<Reminder> reminders = repositories.getReminderRepository().getReminders(ritual);
        for (Reminder reminder : reminders) {
            reminder.setEnabled(true);
            reminderManager.scheduleReminder(ritual, reminder);
        }
        return null;
    }

    /**
     * Entry point for each resumed screen. While onboarding is incomplete, it switches on the
     * stored step and, within each step, on the activity type; screens not named for a step get
     * nothing. After completion it only restores the screen switcher on MainActivity.
     */
    @Override
    public final void onActivityResumed(final BaseActivity activity) {
        if (!onboardingCompleted.get() && !onboardingCompleted.get()) {
            // Base wait before the goal dialog in STEP_COMMIT_TO_GOAL when no skill level was just
            // completed.
            long defaultDelay = 1500;
            switch (getCurrentStep()) {
                case STEP_COMPLETE_HABIT:
                    if (activity instanceof MainActivity) {
                        // The headline reminder chain runs once: journeyId is loaded as a skill
                        // track, its first skill's first level is resolved off the UI thread, and
                        // scheduleHeadlineReminder then sets the flag.
                        if (!keyValueStorage.getBoolean(KEY_CONTROLLER, KEY_HAS_SCHEDULED_NOTIF)) {
                            Task.callInBackground(() -> repositories.getSkillTrackRepository().getSkillTrack(journeyId))
                                    .continueWith(Task::getResult)
                                    .continueWith(this::loadSkillLevel, Task.BACKGROUND_EXECUTOR)
                                    .continueWith(this::scheduleHeadlineReminder);
                        }
                        // The screen switcher stays hidden during onboarding and is shown again at
                        // the end of this method once completion is recorded.
                        MainActivity mainActivity = (MainActivity) activity; {
                            mainActivity.screenSwitcher.hide();
                        }
                        // The ritual tip needs the skill goal of the current track, so the goal is
                        // loaded in the background and the tip is shown on the UI thread only when
                        // the load succeeds.
                        Task.callInBackground(this::loadSkillGoal)
                                .onSuccess(task -> showRitualTip(mainActivity, task), Task.UI_THREAD_EXECUTOR);
                    } else if (activity instanceof RitualDetailActivity) { {
                            // The completion dialog is built now but shown only after the user
                            // taps done in the ritual detail tip, see onCheckboxTapped. It cannot
                            // be cancelled, and its single button dismisses it.
                            DialogBuilder builder = new DialogBuilder(activity);
                            builder.picasso = picasso;
                            builder.positiveText = activity.getString(R.string.onboarding_button_continue);
                            builder.setPositiveColor(R.color.theme_color_accent);
                            builder.cancelable = false;
                            builder.callback = new DialogBuilder.ButtonCallback() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            };
                            DialogBuilder.HeaderImage headerImage = builder.headerImage();
                            headerImage.imageResId = R.drawable.ic_awesome_space_travel;
                            Dialog dialog = headerImage.setTitle(R.string.onboarding_dialog_habit_complete_title).withSimpleBody()
                                    .setText(R.string.onboarding_dialog_habit_complete_text).setTextColor(R.color.black).build();

                            RitualDetailActivity dispatcherActivity = (RitualDetailActivity) activity;
                            OnboardingController.showRitualDetailTip(dispatcherActivity,
                                    activity.getString(R.string.onboarding_tip_tap_done),
                                    view -> onCheckboxTapped(activity, dialog, view));
                        }
                    }
                    break;
                case STEP_READ_LETTER: {
                    if (activity instanceof SkillLevelActivity) {
                        // Reading the letter on the skill level screen schedules the reminder for
                        // that level; the step advances only when the returned task succeeds with
                        // true.
                        OnboardingController.scheduleSkillReminder(((SkillLevelActivity) activity).skillLevelId, repositories.getSkillLevelRepository(), reminderManager)
                                .onSuccess(task -> onLetterRead(activity, task), Task.UI_THREAD_EXECUTOR);
                    } else if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity; {
                            mainActivity.screenSwitcher.hide();
                        }
                        // On the main screen, the first skill level's headline is marked as sent,
                        // then a 1500 ms pause comes before the letter tip, whose tap advances the
                        // step.
                        Task.callInBackground(this::completeFirstSkillLevel)
                                .continueWithTask(EnergyOnboardingManager::delayTask)
                                .continueWith(task -> showLetterTip(mainActivity, task), Task.UI_THREAD_EXECUTOR);
                    }
                }
                break;
                case STEP_COMMIT_TO_GOAL: {
                    if (activity instanceof SkillLevelActivity) {
                        // On the skill level screen this step only schedules the reminder; the
                        // dialog belongs to the main screen.
                        OnboardingController.scheduleSkillReminder(((SkillLevelActivity) activity).skillLevelId, repositories.getSkillLevelRepository(), reminderManager);
                    } else if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity; {
                            TipView.dismissExisting(mainActivity);
                            mainActivity.screenSwitcher.hide();
                        }

                        // Callbacks are chained: each choice in the commit dialog runs its own
                        // dialog and then onFinish, which restores the switcher and shows the end
                        // dialog.
                        Callback.NoParam onFinish = () -> finishGoalOnboarding(mainActivity, activity);
                        Callback.NoParam onCommit = () -> commitToGoal(mainActivity, onFinish);
                        Callback.NoParam onSimple = () -> commitToGoalSimple(mainActivity, onFinish);

                        // Waits 4000 ms when onActivityResult reported a completed skill level,
                        // otherwise 1500 ms. It then loads the first skill of the journey's track
                        // in the background and shows the commit dialog on the UI thread.
                        Task.delay(skillLevelCompleted ? 4000 : defaultDelay)
                                .continueWith(task -> loadFirstSkill(task), Task.BACKGROUND_EXECUTOR)
                                .onSuccess(task -> showGoalDialog(mainActivity, onCommit, onSimple, task), Task.UI_THREAD_EXECUTOR);
                    }
                }
                break;
                case STEP_COMMIT_TO_GOAL_SIMPLE: {
                    if (activity instanceof SkillLevelActivity) {
                        OnboardingController.scheduleSkillReminder(((SkillLevelActivity) activity).skillLevelId, repositories.getSkillLevelRepository(), reminderManager);
                    } else if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity; {
                            TipView.dismissExisting(mainActivity);
                            mainActivity.screenSwitcher.hide();
                        }


                        // Same wait rule as STEP_COMMIT_TO_GOAL, but no dialog is offered: the
                        // step completes after the delay, posted on the main screen's root view.
                        int delayMs = skillLevelCompleted ? 4000 : 1500;

                        mainActivity.mainScreen.getRootView().postDelayed(() -> completeSimpleGoalStep(mainActivity, activity), delayMs);
                    }
                }
                break;
                case STEP_COMMIT_TO_GOAL_INTERSTITIAL:
                    if (activity instanceof SkillLevelActivity) {
                        OnboardingController.scheduleSkillReminder(((SkillLevelActivity) activity).skillLevelId, repositories.getSkillLevelRepository(), reminderManager);
                    } else if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        TipView.dismissExisting(mainActivity);

                        // Unlike the other goal steps, the switcher is not hidden and the wait is
                        // a fixed 1500 ms. Both dialog choices end in onFinish, which posts the
                        // interstitial screen and then advances the step.
                        Callback.NoParam onFinish = () -> commitToGoalInterstitial(mainActivity);
                        Callback.NoParam onReminder = () -> commitWithReminder(mainActivity, onFinish);
                        Callback.NoParam onFeedback = () -> commitWithFeedback(mainActivity, onFinish);

                        Task.delay(1500)
                                .continueWith(task -> loadFirstSkillForInterstitial(task), Task.BACKGROUND_EXECUTOR)
                                .onSuccess(task -> showInterstitialGoalDialog(mainActivity, onReminder, onFeedback, task), Task.UI_THREAD_EXECUTOR);
                    }
                    break;
                case STEP_COMMIT_TO_GOAL_SIMPLE_INTERSTITIAL:
                    if (activity instanceof SkillLevelActivity) {
                        OnboardingController.scheduleSkillReminder(((SkillLevelActivity) activity).skillLevelId, repositories.getSkillLevelRepository(), reminderManager);
                    } else if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        TipView.dismissExisting(mainActivity);
                        // No commit dialog here: the interstitial is posted at once, and the step
                        // advances right after it is launched.
                        postInterstitial(mainActivity, () -> completeInterstitialSimpleStep(mainActivity));
                    }
                    break;
                default:
                    break;

            }
        }

        //Show them again once onboarding is completed
        if (onboardingCompleted.get()
                && activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.screenSwitcher.show();
        }
    }

    /**
     * Schedules the HEADLINE reminder for the first skill level 13 minutes from now, unless its
     * headline was already sent. The flag is stored whatever the outcome, including a null level,
     * so the chain does not run again on later resumes.
     */
    private Object scheduleHeadlineReminder(Task headlineTask) throws Exception {
        SkillLevel headlineSkillLevel = (SkillLevel) headlineTask.getResult();
        if (headlineSkillLevel != null
                && !headlineSkillLevel.getHeadLineSent()) {

            reminderManager.scheduleReminder(headlineSkillLevel,
                    DateTimeProvider.now().plusMinutes(13),
                    ReminderType.HEADLINE);
        }
        keyValueStorage.putBoolean(KEY_CONTROLLER, KEY_HAS_SCHEDULED_NOTIF, true);
        return null;
    }

    /**
     * Loads the skill goal of the track that SkillManager reports as current; the result may be
     * null, which showRitualTip checks.
     */
    private SkillGoal loadSkillGoal() throws Exception {
        return repositories.getSkillLevelRepository().findSkillGoalByTrackId(skillManager.currentTrackId.get());
    }

    /**
     * Shows the ritual tip only when a goal was found; the tap handler passed here only tracks an
     * analytics event.
     */
    private Object showRitualTip(MainActivity mainActivity, Task firstGoalTask) throws Exception {
        SkillGoal skillGoal = (SkillGoal) firstGoalTask.getResult();
        if (skillGoal != null) {
            OnboardingController.showRitualTip(mainActivity,
                    mainActivity.getString(R.string.onboarding_tip_tap_ritual),
                    properties, userStorage, skillGoal,
                    view -> trackRitualTap(view));
        }
        return null;
    }

    private void trackRitualTap(View v) {
        analytics.trackEvent("Tap Ritual WT");
    }

    /**
     * Tracks the tap and advances past STEP_COMPLETE_HABIT, then shows the completion dialog 700
     * ms later through the tapped view's handler.
     */
    private void onCheckboxTapped(BaseActivity mainActivity, Dialog dialog, View view) {
        analytics.trackEvent("Tap Checkbox WT");
        handleStep(RemoteConfig.Onboarding.EnergyStep.STEP_COMPLETE_HABIT, mainActivity);
        //Show the dialog after a short delay
       view.postDelayed(
                () -> showDialogSafely(mainActivity, dialog),
                700L);
    }

    /**
     * Shows the dialog through BaseActivity.showDialog rather than calling Dialog.show directly.
     */
    private static void showDialogSafely(BaseActivity activity, Dialog dialog) {
        activity.showDialog(dialog);
    }

    /**
     * The task result is the Boolean from OnboardingController.scheduleSkillReminder; false leaves
     * the step unchanged.
     */
    private Object onLetterRead(BaseActivity activity, Task completeTask) throws Exception {
        boolean done = (Boolean) completeTask.getResult();
        if (done) {
            handleStep(RemoteConfig.Onboarding.EnergyStep.STEP_READ_LETTER, activity);
        }
        return null;
    }

    /**
     * Finds the journey's first skill (position 1) and that skill's first level. If the level's
     * headline is not yet sent, it cancels the pending headline reminder, marks the headline sent
     * now, saves the level and logs the letter-sent event. A second run changes nothing because
     * the sent check guards it.
     */
    private Object completeFirstSkillLevel() throws Exception {
        SkillTrack track = repositories.getSkillTrackRepository().getSkillTrack(journeyId);
        Skill firstSkill = repositories.getSkillRepository().getSkillByPosition(track.getId(), 1);
        SkillLevel genericLevel = repositories.getSkillLevelRepository().getSkillLevelByPosition(1, firstSkill.getId());

        if (!genericLevel.getHeadLineSent()) {
            reminderManager.cancelHeadlineReminder(genericLevel);
            genericLevel.setHeadLineSent(true);
            genericLevel.setHeadLineSentAt(DateTimeProvider.now());
            repositories.getSkillLevelRepository().save(genericLevel);
            Analytics.trackSkillLetterSent(genericLevel, false);
        }
        return null;
    }

    /**
     * Ignores the finished task and returns a new 1500 ms delay task for the chain to wait on.
     */
    private static Task delayTask(Task task) throws Exception {
        return Task.delay(1500);
    }

    /**
     * The card image tip's tap handler is onLetterTapped, which advances STEP_READ_LETTER.
     */
    private Object showLetterTip(MainActivity mainActivity, Task task) throws Exception {
        OnboardingController.showCardImageTip(mainActivity, view -> onLetterTapped(mainActivity, view));
        return null;
    }

    private void onLetterTapped(MainActivity mainActivity, View view) {
        analytics.trackEvent("Tap Letter WT");
        handleStep(RemoteConfig.Onboarding.EnergyStep.STEP_READ_LETTER, mainActivity);
    }

    /**
     * Final continuation of the STEP_COMMIT_TO_GOAL dialogs: restores the switcher hidden in
     * onActivityResumed and shows the end dialog. In the caller, both arguments are the same
     * MainActivity.
     */
    private void finishGoalOnboarding(MainActivity mainActivity, BaseActivity baseActivity) {
        {
            mainActivity.screenSwitcher.show();
        }
        OnboardingController.showEndDialog((MainActivity) baseActivity, userStorage, picasso);
    }

    /**
     * The reminder dialog is shown before the step advances; if STEP_COMMIT_TO_GOAL is the last
     * configured step, handleStep marks onboarding complete while the dialog is still open.
     */
    private void commitToGoal(MainActivity mainActivity, Callback.NoParam onFinish) {
        showReminderDialog(mainActivity, onFinish);
        handleStep(RemoteConfig.Onboarding.EnergyStep.STEP_COMMIT_TO_GOAL, mainActivity);
    }

    /**
     * Advances STEP_COMMIT_TO_GOAL like commitToGoal, but offers the feedback dialog instead of
     * the reminder one.
     */
    private void commitToGoalSimple(MainActivity mainActivity, Callback.NoParam onFinish) {
        maybeShowFeedback(mainActivity, onFinish);
        handleStep(RemoteConfig.Onboarding.EnergyStep.STEP_COMMIT_TO_GOAL, mainActivity);
    }

    /**
     * The finished delay task is ignored; this returns the first skill (position 1) of the track
     * loaded with journeyId, for the commit dialog.
     */
    private Skill loadFirstSkill(Task task) throws Exception {
        SkillTrack track = repositories.getSkillTrackRepository().getSkillTrack(journeyId);
        return repositories.getSkillRepository().getSkillByPosition(track.getId(), 1);
    }

    /**
     * The Void return lets this serve as an onSuccess continuation; the skill comes from
     * loadFirstSkill.
     */
    private Void showGoalDialog(MainActivity mainActivity, Callback.NoParam onCommit, Callback.NoParam onSimple, Task task) throws Exception {
        OnboardingController.showCommitDialog((Skill) task.getResult(), properties, mainActivity, picasso, userStorage, onCommit, onSimple);
        return null;
    }

    /**
     * Advances the step, restores the switcher and shows the end dialog, in that order.
     */
    private void completeSimpleGoalStep(MainActivity mainActivity, BaseActivity activity) {
        handleStep(RemoteConfig.Onboarding.EnergyStep.STEP_COMMIT_TO_GOAL_SIMPLE, mainActivity);
        {
            mainActivity.screenSwitcher.show();
        }
        OnboardingController.showEndDialog((MainActivity) activity, userStorage, picasso);
    }

    /**
     * Reached after the reminder or feedback dialog of the interstitial goal step; launching the
     * screen and advancing the step both happen through postInterstitial's callback.
     */
    private void commitToGoalInterstitial(MainActivity mainActivity) {
        postInterstitial(mainActivity, () -> completeInterstitialStep(mainActivity));
    }

    private void completeInterstitialStep(MainActivity mainActivity) {
        handleStep(RemoteConfig.Onboarding.EnergyStep.STEP_COMMIT_TO_GOAL_INTERSTITIAL, mainActivity);
    }

    private void commitWithReminder(MainActivity mainActivity, Callback.NoParam onFinish) {
        showReminderDialog(mainActivity, onFinish);
    }

    private void commitWithFeedback(MainActivity mainActivity, Callback.NoParam onFinish) {
        maybeShowFeedback(mainActivity, onFinish);
    }

    /**
     * Same lookup as loadFirstSkill: the first skill of the track loaded with journeyId.
     */
    private Skill loadFirstSkillForInterstitial(Task task) throws Exception {
        SkillTrack track = repositories.getSkillTrackRepository().getSkillTrack(journeyId);
        return repositories.getSkillRepository().getSkillByPosition(track.getId(), 1);
    }

    private Void showInterstitialGoalDialog(MainActivity mainActivity, Callback.NoParam onReminder, Callback.NoParam onFeedback, Task task) throws Exception {
        OnboardingController.showCommitDialog((Skill) task.getResult(), properties, mainActivity, picasso, userStorage, onReminder, onFeedback);
        return null;
    }

    private void completeInterstitialSimpleStep(MainActivity mainActivity) {
        handleStep(RemoteConfig.Onboarding.EnergyStep.STEP_COMMIT_TO_GOAL_SIMPLE_INTERSTITIAL, mainActivity);
    }

    /**
     * Continuation after the journey reset: clears onboarding tips from MainActivity and leaves
     * other screens as they are.
     */
    private static Object showMainInterstitial(BaseActivity activity, Task task) throws Exception {
        if (activity instanceof MainActivity) {
            OnboardingController.clearTips((MainActivity) activity);
        }
        return null;
    }

    /**
     * A feature is on unless its key is present with the exact value "no". Example: {} gives true,
     * {"k": "no"} gives false, and {"k": "NO"} gives true because equals is case-sensitive. It
     * relies on validate having replaced a null map.
     */
    private boolean isFeatureEnabled(String key) {
        return !properties.containsKey(key) || !properties.get(key).equals("no");
    }

    /**
     * Posts to the root view's message queue, so the launch runs on the UI thread after the
     * current callback returns.
     */
    private void postInterstitial(MainActivity mainActivity, Callback.NoParam callback) {
        mainActivity.mainScreen.getRootView()
                .post(() -> showInterstitialScreen(mainActivity, callback));
    }

    private void showInterstitialScreen(MainActivity mainActivity, Callback.NoParam callback) {
        // The interstitial content is a JSON string from remote config, passed straight to the new
        // activity. With no config, the launch is skipped and logged, but callback still runs, so
        // the step advances either way.
        String json = remoteConfig.getString("config_onboarding_inter");

        if (!Strings.isNullOrEmpty(json)) {
            Intent intent = InterstitialScreenActivity.newIntent(mainActivity, json);
            mainActivity.startActivity(intent);
        } else {
            Ln.e(TAG, "Failed to download json interstitial config");
        }

        callback.invoke();
    }

    /**
     * Captures whether the skill level screen reported a completed level, which lengthens the wait
     * in the goal steps. Other request codes, non-OK results, null data and other steps are
     * ignored.
     */
    @Override
    public final void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (onboardingCompleted.get()) {
            return;
        }

        if(activity instanceof MainActivity && getCurrentStep() == RemoteConfig.Onboarding.EnergyStep.STEP_COMMIT_TO_GOAL) {
            if (requestCode == 5
                    && resultCode == Activity.RESULT_OK
                    && data != null) {
                skillLevelCompleted = data.getBooleanExtra(KEY_SKILL_LEVEL_COMPLETED, false);
            }
        }
    }

    /**
     * Honours the feedback flag. When enabled, the current track's skill goal is loaded in the
     * background and the dialog is shown on the UI thread; otherwise callback runs at once.
     */
    private void maybeShowFeedback(MainActivity mainActivity, Callback.NoParam callback) {
        if (isFeatureEnabled(ONBOARDING_DIALOG_FEEDBACK_ENABLED)) {
            Task.callInBackground(this::loadFeedbackSkillGoal).onSuccess(task -> showFeedbackDialog(mainActivity, callback, task), Task.UI_THREAD_EXECUTOR);
        } else {
            callback.invoke();
        }
    }

    private SkillGoal loadFeedbackSkillGoal() throws Exception {
        return repositories.getSkillLevelRepository().findSkillGoalByTrackId(skillManager.currentTrackId.get());
    }

    /**
     * The dialog receives sendFeedback for the text the user submits and onFinish for the end of
     * the flow; without a goal, nothing is shown from here.
     */
    private Object showFeedbackDialog(final MainActivity activity, final Callback.NoParam onFinish, Task task) throws Exception {
        if (((SkillGoal) task.getResult()) != null) {
            OnboardingController.showFeedbackDialog(activity, picasso, properties, userStorage, (SkillGoal) task.getResult(), this::sendFeedback, onFinish);
        }
        return null;
    }

    /**
     * Posts the feedback text through InAppMessageApi with fixed channel labels and a null last
     * argument.
     */
    private void sendFeedback(String feedback) {
        inAppMessageApi.sendMessage(feedback, "onboarding-water", "#onboarding-feedback", null);
    }

    /**
     * Offers an evening reminder at 21:00, today if that time is still ahead and otherwise
     * tomorrow. Example: at 18:30 the reminder is set for today at 21:00, and at 22:15 for
     * tomorrow at 21:00. When the property disables it, callback runs without a dialog.
     */
    private void showReminderDialog(MainActivity mainActivity, Callback.NoParam callback) {
        if (isFeatureEnabled(ONBOARDING_DIALOG_CREATE_REMINDER_ENABLED)) {

            String timeText;
            DateTime reminderTime;

            DateTime now = DateTimeProvider.now();
            // Seconds and milliseconds are zeroed so the reminder lands exactly on 21:00:00.000
            // and the before-now comparison is exact.
            DateTime eveningTime = now.withHourOfDay(21).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            String hourText = TimeHelper.formatTime(mainActivity, eveningTime.getHourOfDay(), eveningTime.getMinuteOfHour());
            if (eveningTime.isBefore(DateTimeProvider.now())) {
                timeText = mainActivity.getString(R.string.onboarding_tomorrow_at, hourText);
                reminderTime = eveningTime.plusDays(1);
            } else {
                timeText = mainActivity.getString(R.string.onboarding_today_at, hourText);
                reminderTime = eveningTime;
            }

            // A remote text replaces the default body entirely; it gets the name through {{NAME}}
            // but not the time text.
            Optional<String> reminderText = Optional.ofNullable(properties.get(ONBOARDING_DIALOG_REMINDER_TEXT));

            DialogBuilder builder = new DialogBuilder(mainActivity);
            builder.picasso = picasso;
            builder.positiveText = mainActivity.getString(R.string.onboarding_dialog_reminder_positive_button).toUpperCase(Utils.getLocale());
            builder.negativeText = mainActivity.getString(R.string.onboarding_dialog_reminder_negative_button).toUpperCase(Utils.getLocale());
            builder.setPositiveColor(R.color.theme_color_accent);
            builder.cancelable = false;
            // Both buttons continue the flow through callback; only the positive one schedules the
            // SMART reminder for reminderTime.
            builder.callback = new DialogBuilder.ButtonCallback() {

                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.dismiss();
                    reminderManager.scheduleReminder(reminderTime, ReminderType.SMART, true);
                    callback.invoke();
                }

                @Override
                public void onNegative() {
                    callback.invoke();
                }
            };
            DialogBuilder.HeaderImage headerImage = builder.headerImage();
            headerImage.imageResId = R.drawable.ic_put_water_by_bed;
            DialogBuilder.Simple simple = headerImage.setTitle(R.string.onboarding_dialog_reminder_title).withSimpleBody();
            // getName is given a fixed fallback literal for the name in both the remote and the
            // default text.
            simple.text = reminderText.isPresent() ?
                        reminderText.get()
                                .replace("{{NAME}}", userStorage.getName("Fabulous Traveler")) :
                         mainActivity.getString(R.string.onboarding_dialog_reminder_text, userStorage.getName("Fabulous Traveler"), timeText);

            mainActivity.showDialog(simple.build());
        } else {
            callback.invoke();
        }
    }

    /**
     * Returns false while onboarding runs and the user is on the habit step (main or ritual detail
     * screen) or on the letter step on the main screen. It returns true in every other case,
     * including after completion.
     */
    @Override
    public final boolean onBackPressed(BaseActivity baseActivity) {

        boolean onboardingIsOngoing = !onboardingCompleted.get();

        if (onboardingIsOngoing) {
            boolean onMain = baseActivity instanceof MainActivity;
            if ((onMain && getCurrentStep() == RemoteConfig.Onboarding.EnergyStep.STEP_COMPLETE_HABIT) ||
                    (baseActivity instanceof RitualDetailActivity && getCurrentStep() == RemoteConfig.Onboarding.EnergyStep.STEP_COMPLETE_HABIT) ||
                    (onMain && getCurrentStep() == RemoteConfig.Onboarding.EnergyStep.STEP_READ_LETTER)) {
                //Do not show tip in those cases
                return false;
            }
        }

        return true;
    }

    @Override
    public final void onActivityDestroyed(BaseActivity mainActivity) {

    }

    /**
     * During onboarding, the shared modifier with the MORNING and CUSTOM ritual types is returned;
     * afterwards, ItemsModifier.NONE.
     */
    @Override
    public final ItemsModifier getItemsModifier() {
        if (onboardingCompleted.get()) {
            return ItemsModifier.NONE;
        } else {
            return defaultItemsModifier;
        }
    }

    @Override
    public final boolean isOnboardingCompleted() {
        return onboardingCompleted.get();
    }

    /**
     * Hides the add-ritual action on the main screen until onboarding completes.
     */
    @Override
    public final void onPrepareOptionsMenu(BaseActivity mainActivity, Menu menu) {
        if (!onboardingCompleted.get() && mainActivity instanceof MainActivity) {
            MenuItem addMenu = menu.findItem(R.id.action_add_ritual);
            addMenu.setVisible(false);
        }
    }

    /**
     * Continuation of the track load in onActivityResumed: returns level 1 of the track's first
     * skill, which scheduleHeadlineReminder then receives.
     */
    private SkillLevel loadSkillLevel(Task skillTrackTask) throws Exception {
        SkillTrack skillTrack = (SkillTrack) skillTrackTask.getResult();
        Skill firstSkill = repositories.getSkillRepository().getSkillByPosition(skillTrack.getId(), 1);

        return repositories.getSkillLevelRepository().getSkillLevelByPosition(1, firstSkill.getId());
    }

    /**
     * Reads the stored step key; a missing or unrecognised key falls back to the first configured
     * step. findStep scans all EnergyStep values, so a stored step that is no longer in steps is
     * still returned.
     */
    private RemoteConfig.Onboarding.EnergyStep getCurrentStep() {
        RemoteConfig.Onboarding.EnergyStep currentStep = findStep(keyValueStorage.getString(KEY_CONTROLLER, KEY_CURRENT_STEP, null));
        if (currentStep != null) {
            return currentStep;
        }
        return steps.get(0);
    }

    /**
     * Linear scan of the EnergyStep values, comparing each key exactly. Null, empty and unmatched
     * keys give null, which both setSteps and getCurrentStep handle.
     */
    public static RemoteConfig.Onboarding.EnergyStep findStep(String key) {
        if (!Strings.isNullOrEmpty(key)) {
            for (RemoteConfig.Onboarding.EnergyStep energyStep : RemoteConfig.Onboarding.EnergyStep.values()) {
                if (energyStep.key.equals(key)) {
                    return energyStep;
                }
            }
        }
        return null;
    }
}
