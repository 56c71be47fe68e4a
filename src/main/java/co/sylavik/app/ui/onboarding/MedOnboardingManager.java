/*
 * Runs a medication-themed onboarding as a step machine whose order comes from step names passed
 * to setSteps and whose current step is kept in subKeyValueStorage. The host sets steps, journey
 * id and properties, then calls validate, and afterwards forwards activity lifecycle events
 * (resume, result, back press, destroy). Each resume reads the stored step and, depending on which
 * activity is showing, starts a background task that loads skills, goals or habit counts, then
 * shows a tip or dialog on the UI thread. User actions in those tips and dialogs call advanceStep,
 * which stores the next step or marks onboarding complete. The in-memory flags habitAdded,
 * addHabitResultPending and skillLevelCompleted carry state between resumes of different
 * activities.
 */
package co.sylavik.app.ui.onboarding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.addhabit.AddHabitActivity;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailFragment;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.SearchHabitView;
import co.sylavik.app.ui.views.showtipsview.TipView;
import co.sylavik.app.ui.views.showtipsview.TipViewBuilder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifier;
import co.sylavik.shared.mvp.onboarding.OnboardingItemsModifier;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Callback;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import com.devspark.robototextview.widget.RobotoEditText;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class MedOnboardingManager implements OnboardingManager {
    private static final String TAG = "MedOnboardingManager";

    /**
     * Ritual whose habits are counted in the add and complete habit steps, and which the shared
     * items modifier targets.
     */
    static final RitualType morningRitualType = RitualType.MORNING;

    /**
     * One shared modifier for every instance, returned by getItemsModifier only while onboarding
     * is not yet complete.
     */
    private static final OnboardingItemsModifier itemsModifier = new OnboardingItemsModifier()
            .withRitualType(morningRitualType);

    /**
     * Sub-key and key under which the current step's value string is stored, so the step is read
     * back from storage on each resume rather than held in a field.
     */
    private static final String CURRENT_STEP = "currentStep";
    private static final String STORAGE_KEY = "MedOnboardingManager";

    /**
     * Set by onHabitAdded and held only in memory; once true, RitualDetailActivity switches from
     * the add-habit tip to the habit-count dialog, and AddHabitActivity stops showing the search
     * tip.
     */
    boolean habitAdded = false;
    /**
     * Set when AddHabitActivity gets a result for request code 1 or 2, and cleared by the next
     * resume of that activity, which then returns before touching the listener or showing tips.
     */
    boolean addHabitResultPending = false;
    /**
     * Read from the MainActivity result of request 5 during the commit step; picks a 4000 ms
     * rather than 1500 ms wait before the commit dialog.
     */
    boolean skillLevelCompleted;
    /**
     * Id of the skill track loaded by completeSkillLevel and loadSkill; validate requires it when
     * the letter or commit step is configured.
     */
    String journeyId;

    /**
     * Ordered, immutable list built by setSteps; null until then. advanceStep follows this order,
     * and getCurrentStep falls back to its first entry.
     */
    List<RemoteConfig.Onboarding.MedStep> steps = null;
    /**
     * Remote text overrides; validate replaces null with an empty map, which showReminderDialog
     * relies on when it calls get.
     */
    Map<String, String> properties = null;

    final Repositories repositories;
    final SkillTrackRepository skillTrackRepository;
    final SkillLevelRepository skillLevelRepository;
    final SkillRepository skillRepository;
    final RitualRepository ritualRepository;
    final UserHabitRepository userHabitRepository;
    final ReminderManager reminderManager;
    final SkillManager skillManager;
    final UserStorage userStorage;
    final StorableBoolean onboardingCompleted;
    final Picasso picasso;
    final SubKeyValueStorage subKeyValueStorage;
    final AbstractedAnalytics analytics;

    /**
     * Linear scan over all MedStep constants comparing their value field; returns null for a null,
     * empty or unmatched name, so callers must handle null.
     */
    public static RemoteConfig.Onboarding.MedStep findStep(String name) {
        if (!Strings.isNullOrEmpty(name)) {
            for (RemoteConfig.Onboarding.MedStep candidate : RemoteConfig.Onboarding.MedStep.values()) {
                if (candidate.value.equals(name)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    public MedOnboardingManager(Repositories repositories,
                                SkillTrackRepository skillTrackRepository,
                                SkillLevelRepository skillLevelRepository,
                                SkillRepository skillRepository,
                                RitualRepository ritualRepository,
                                UserHabitRepository userHabitRepository,
                                ReminderManager reminderManager,
                                SkillManager skillManager,
                                UserStorage userStorage,
                                StorableBoolean onboardingCompleted,
                                Picasso picasso,
                                SubKeyValueStorage subKeyValueStorage,
                                AbstractedAnalytics analytics) {
        this.repositories = repositories;
        this.skillTrackRepository = skillTrackRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillRepository = skillRepository;
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.reminderManager = reminderManager;
        this.skillManager = skillManager;
        this.userStorage = userStorage;
        this.onboardingCompleted = onboardingCompleted;
        this.picasso = picasso;
        this.subKeyValueStorage = subKeyValueStorage;
        this.analytics = analytics;
    }

    /**
     * Drops null names, maps each remaining name through findStep, logs and drops names with no
     * match, and keeps order and duplicates. Example: a null entry, an unknown name and the
     * ADD_HABIT value give a list holding only STEP_ADD_HABIT, plus one error log. With
     * duplicates, advanceStep uses the first occurrence.
     */
    @Override
    public final void setSteps(List<String> stepNames) {
        steps = ImmutableList
                .copyOf(FluentIterable.from(stepNames)
                        .filter(MedOnboardingManager::isTextPresent)
                        .transform(new Function<String, RemoteConfig.Onboarding.MedStep>() {
                            @Override
                            public RemoteConfig.Onboarding.MedStep apply(String name) {
                                final RemoteConfig.Onboarding.MedStep medStep = findStep(name);
                                if (medStep == null) {
                                    Ln.e(TAG, "OnboardingStep.Med not found for \"%s\"", name);
                                }
                                return medStep;
                            }
                        })
                        .filter(MedOnboardingManager::isStepPresent));
    }

    @Override
    public final void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public final void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    /**
     * Must run after the setters and before lifecycle callbacks; Preconditions.checkState throws
     * IllegalStateException when no steps survived setSteps, or when the letter or commit step is
     * present without a non-empty journey id.
     */
    @Override
    public final void validate() {
        Preconditions.checkState(steps != null && !steps.isEmpty(), "Steps must be set");

        final boolean journeyIdNecessary =
                steps.contains(RemoteConfig.Onboarding.MedStep.STEP_READ_LETTER) ||
                        steps.contains(RemoteConfig.Onboarding.MedStep.STEP_COMMIT_TO_GOAL);
        if (journeyIdNecessary) {
            Preconditions.checkState(journeyId != null && !journeyId.isEmpty(), "JourneyId is not specified.");
        }

        if (properties == null) {
            Ln.w(TAG, "Properties were null. Was this intentional? steps count %d, journeyId %s", steps.size(), journeyId);
            properties = ImmutableMap.of();
        }
    }

    /**
     * After completion this only re-enables MainActivity's screen switcher; otherwise it
     * dispatches on the stored step, and activities not handled by that step's case do nothing.
     */
    @Override
    public final void onActivityResumed(BaseActivity activity) {
        if (onboardingCompleted.get()) {
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.screenSwitcher.enable();
            }
            return;
        }
        if (onboardingCompleted.get()) {
            return;
        }

        final RemoteConfig.Onboarding.MedStep currentStep = getCurrentStep();
        switch (currentStep) {
            // In SkillLevelActivity the reminder task's Boolean decides whether the letter step
            // advances; in MainActivity the first skill level is completed in the background
            // before the letter tip appears.
            case STEP_READ_LETTER:
                if (activity instanceof SkillLevelActivity) {
                    final SkillLevelActivity skillLevelActivity = (SkillLevelActivity) activity;
                    final Task<Boolean> task = OnboardingController
                            .scheduleSkillReminder(skillLevelActivity.skillLevelId,
                                    repositories.getSkillLevelRepository(),
                                    reminderManager);
                    task.continueWith(this::onReadLetterChecked, Task.UI_THREAD_EXECUTOR);
                } else if (activity instanceof MainActivity) {
                    final MainActivity mainActivity = (MainActivity) activity;
                    // Removes any tip already shown so repeated resumes do not stack tips, and the
                    // switcher stays disabled until openSkillLevel re-enables it.
                    TipView.dismissExisting(mainActivity);
                    mainActivity.screenSwitcher.disable();
                    // completeSkillLevel returns a 1500 ms delay task, and onSuccessTask waits for
                    // it, so the tip shows after the save plus that delay.
                    Task.forResult((Void) null)
                            .onSuccessTask(this::completeSkillLevel, Task.BACKGROUND_EXECUTOR)
                            .onSuccess((task) -> showLetterTip(mainActivity, task), Task.UI_THREAD_EXECUTOR);
                }
                break;
            // The SkillLevelActivity branch only schedules the reminder and ignores the result;
            // the commit step is advanced from MainActivity's dialogs.
            case STEP_COMMIT_TO_GOAL:
                if (activity instanceof SkillLevelActivity) {
                    final SkillLevelActivity skillLevelActivity = (SkillLevelActivity) activity;
                    OnboardingController
                            .scheduleSkillReminder(skillLevelActivity.skillLevelId,
                                    repositories.getSkillLevelRepository(),
                                    reminderManager);
                } else if (activity instanceof MainActivity) {
                    final MainActivity mainActivity = (MainActivity) activity;
                    TipView.dismissExisting(mainActivity);
                    mainActivity.screenSwitcher.disable();
                    // Both dialog paths end in openCallback: the reminder path shows the reminder
                    // dialog first, and the commit path advances the step, then opens.
                    final Callback.NoParam openCallback = () -> openSkillLevel(mainActivity);
                    final Callback.NoParam reminderCallback = () -> showReminderDialog(mainActivity, openCallback);
                    final Callback.NoParam commitCallback = () -> runAndCommit(openCallback);

                    // Example: returning from request 5 with skillLevelCompleted true waits 4000
                    // ms, otherwise 1500 ms; then the first skill loads in the background and the
                    // commit dialog shows on the UI thread.
                    final Task<Void> delay = Task.delay(
                            skillLevelCompleted
                                    ? 4000
                                    : 1500);
                    delay.onSuccess(this::loadSkill, Task.BACKGROUND_EXECUTOR)
                            .continueWith((task) -> showCommitDialog(mainActivity,
                                    reminderCallback,
                                    commitCallback,
                                    task),
                                    Task.UI_THREAD_EXECUTOR);
                }
                break;
            case STEP_ADD_HABIT:
                // Loads the goal for the current track in the background; showRitualTip shows
                // nothing when it is null.
                if (activity instanceof MainActivity) {
                    final MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.screenSwitcher.disable();
                    final Task<SkillGoal> task = Task.callInBackground(this::loadSkillGoal);
                    task
                            .continueWith((showRitualTipTask) -> showRitualTip(mainActivity, showRitualTipTask),
                                    Task.UI_THREAD_EXECUTOR);
                } else if (activity instanceof RitualDetailActivity) {
                    final RitualDetailActivity ritualDetailActivity = (RitualDetailActivity) activity;
                    final RitualDetailFragment ritualDetailFragment = ritualDetailActivity
                            .getRitualDetailFragment();
                    // Before any habit is added, the add button is made visible and highlighted;
                    // afterwards the morning ritual's habits are counted to choose between the
                    // add-med and add-another dialogs.
                    if (habitAdded) {
                        Task.callInBackground(this::countRitualHabits)
                                .continueWith((task) -> onRitualDetailTip(ritualDetailActivity, ritualDetailFragment, task),
                                        Task.UI_THREAD_EXECUTOR);
                    } else {
                        final View addHabitView = ritualDetailFragment.addHabitImageButton;
                        addHabitView.setVisibility(View.VISIBLE);
                        // Circular highlight of radius 40 that catches clicks, shown after 1000
                        // ms; its callback only logs the event.
                        new TipViewBuilder(ritualDetailActivity)
                                .withTarget(addHabitView)
                                .withRadius(40)
                                .withCatchClicks()
                                .withText(ritualDetailActivity.getString(R.string.med_onboarding_tip_tap_add_habit))
                                .withDelay(1000)
                                .withCallback(view -> analytics.trackEvent("Tap Add Habit MED WT"))
                                .tipView
                                .show(ritualDetailActivity);
                    }
                } else if (activity instanceof AddHabitActivity) {
                    // Skips exactly one resume, the one that follows the result handled in
                    // onActivityResult.
                    if (addHabitResultPending) {
                        addHabitResultPending = false;
                        return;
                    }
                    final AddHabitActivity addHabitActivity = (AddHabitActivity) activity;
                    // The listener is replaced so it captures this activity instance, and it is
                    // set before the habitAdded check so later additions are still reported.
                    addHabitActivity.habitAddedListener = null;
                    addHabitActivity.habitAddedListener = (source) -> onHabitAdded(addHabitActivity,
                            source);
                    if (MedOnboardingManager.this.habitAdded) {
                        return;
                    }
                    final SearchHabitView searchHabitView = addHabitActivity.searchHabitView;
                    searchHabitView.clearFocus();

                    TipViewBuilder tipViewBuilder = new TipViewBuilder(addHabitActivity)
                            .withTarget(searchHabitView);
                    // Rectangular highlight over the search view; tapping it clears the field,
                    // focuses it and opens the keyboard.
                    tipViewBuilder.tipView.setRectangleMask(true);
                    tipViewBuilder.withCatchClicks().withText(addHabitActivity.getString(R
                            .string.med_onboarding_tip_tap_search_edit))
                            .withDelay(1000)
                            .withCallback(view -> focusSearch(addHabitActivity))
                            .tipView
                            .show(addHabitActivity);
                }
                break;
            case STEP_COMPLETE_HABIT:
                // Counts the morning ritual's habits in the background; zero shows the add-med
                // dialog, otherwise the checkbox tip and the completion callback are set.
                if (activity instanceof RitualDetailActivity) {
                    final RitualDetailActivity ritualDetailActivity = (RitualDetailActivity) activity;
                    Task.callInBackground(this::loadCompletedHabitCount)
                            .continueWith((task) -> onHabitCompleteCheck(ritualDetailActivity, task),
                                    Task.UI_THREAD_EXECUTOR);
                }
                break;
        }
    }

    /**
     * Returns false only for RitualDetailActivity during the add or complete habit steps while
     * onboarding is incomplete, and true in every other case.
     */
    @Override
    public final boolean onBackPressed(BaseActivity activity) {
        if (!onboardingCompleted.get()) {
            final RemoteConfig.Onboarding.MedStep currentStep = getCurrentStep();
            if (activity instanceof RitualDetailActivity &&
                    (currentStep == RemoteConfig.Onboarding.MedStep.STEP_COMPLETE_HABIT ||
                            currentStep == RemoteConfig.Onboarding.MedStep.STEP_ADD_HABIT)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final ItemsModifier getItemsModifier() {
        if (onboardingCompleted.get()) {
            return ItemsModifier.DEFAULT;
        } else {
            return itemsModifier;
        }
    }

    @Override
    public final boolean isOnboardingCompleted() {
        return onboardingCompleted.get();
    }

    /**
     * Ignored after completion. For AddHabitActivity any result of request 1 or 2 sets the pending
     * flag regardless of result code; for MainActivity only request 5 with RESULT_OK and non-null
     * data in the commit step updates skillLevelCompleted, defaulting to false when the extra is
     * absent.
     */
    @Override
    public final void onActivityResult(BaseActivity activity,
                                       int requestCode,
                                       int resultCode,
                                       Intent data) {
        if (onboardingCompleted.get()) {
            return;
        }
        if (activity instanceof AddHabitActivity) {
            switch (requestCode) {
                case 1:
                case 2:
                    addHabitResultPending = true;
                    break;
            }
        } else if (activity instanceof MainActivity) {
            if (getCurrentStep() == RemoteConfig.Onboarding.MedStep.STEP_COMMIT_TO_GOAL &&
                    requestCode == 5 &&
                    resultCode == Activity.RESULT_OK &&
                    data != null) {
                skillLevelCompleted = data
                        .getBooleanExtra("skillLevelCompleted", false);
            }
        }
    }

    @Override
    public final void onPrepareOptionsMenu(BaseActivity activity,
                                    Menu menu) {
    }

    /**
     * Detaches the onboarding listener and habit-completed callback from a destroyed activity so
     * they no longer fire into it.
     */
    @Override
    public final void onActivityDestroyed(BaseActivity activity) {
        if (activity instanceof AddHabitActivity) {
            final AddHabitActivity addHabitActivity = (AddHabitActivity) activity;
            addHabitActivity.habitAddedListener = null;
        } else if (activity instanceof RitualDetailActivity) {
            final RitualDetailActivity ritualDetailActivity = (RitualDetailActivity) activity;
            ritualDetailActivity.clearHabitCompletedCallback();
        }
    }

    /**
     * Uses the skill manager's current track id, not journeyId; runs on a background thread via
     * Task.callInBackground.
     */
    private SkillGoal loadSkillGoal() throws Exception {
        return repositories.getSkillLevelRepository().findSkillGoalByTrackId(skillManager.currentTrackId.get());
    }

    /**
     * Returns null only to satisfy the continuation's return type.
     */
    private Object showRitualTip(MainActivity mainActivity, Task<SkillGoal> showRitualTipTask) throws
                                                                                               Exception {
        final SkillGoal next = showRitualTipTask.getResult();
        if (next != null) {
            OnboardingController.showRitualTip(mainActivity, mainActivity.getString(R
                    .string.med_onboarding_tip_tap_ritual), properties, this.userStorage, next, this::onRitualTapped);
        }
        return null;
    }

    private void onRitualTapped(final View view) {
        analytics.trackEvent("Tap Ritual MED WT");
    }

    /**
     * Counts every habit attached to the morning ritual; getByType must find that ritual.
     */
    private Integer countRitualHabits() throws Exception {
        final Ritual ritual = ritualRepository.getByType(morningRitualType);
        return userHabitRepository.countByRitual(ritual.getId());
    }

    /**
     * Zero habits shows the add-med dialog; otherwise the add-another dialog, whose continue
     * button advances the add-habit step and re-runs the resume logic.
     */
    private Object onRitualDetailTip(RitualDetailActivity ritualDetailActivity,
                                   RitualDetailFragment ritualDetailFragment,
                                   Task<Integer> task) throws Exception {
        if (task.getResult() == 0) {
            showAddMedDialog(ritualDetailActivity, () -> ritualDetailActivity.getRitualDetailFragment().openAddHabit());
        } else {
            showMedDialog(ritualDetailActivity,
                    () -> ritualDetailFragment.openAddHabit(),
                    () -> onRitualDetailReady(ritualDetailActivity));
        }
        return null;
    }

    /**
     * Re-runs the resume dispatch on the same activity so the step just stored by advanceStep
     * shows its tip without a real resume; after add-habit this reaches the complete-habit branch.
     */
    private void onRitualDetailReady(RitualDetailActivity ritualDetailActivity) {
        onActivityResumed(ritualDetailActivity);
    }

    /**
     * habitAdded is set before the completion check, so it flips even after onboarding ends; the
     * source only selects the analytics event name.
     */
    private void onHabitAdded(AddHabitActivity addHabitActivity, AddHabitActivity.OnHabitAddedListener
            .Source source) {
        habitAdded = true;
        if (onboardingCompleted.get()) {
            return;
        }
        switch (source) {
            case FROM_LIST:
                analytics.trackEvent("Tap Add Habit From List MED WT");
                break;
            case FROM_DETAILS:
                analytics.trackEvent("Tap Add Habit From Details MED WT");
                break;
            case NEW_HABIT:
                analytics.trackEvent("Tap Add Habit From New Habit MED WT");
                break;
        }
        // Add another clears and refocuses search; continue advances the add-habit step and closes
        // this activity.
        showMedDialog(addHabitActivity, () -> focusSearch(addHabitActivity),
                () -> closeAddHabit(addHabitActivity));
    }

    /**
     * Clearing the text before focusing leaves an empty query for the next habit search.
     */
    private void focusSearch(AddHabitActivity addHabitActivity) {
        final RobotoEditText searchEditText = addHabitActivity.searchHabitView.getSearchEditText();
        searchEditText.setText("");
        searchEditText.requestFocus();
        KeyboardUtil.showKeyboard(addHabitActivity, searchEditText);
    }

    /**
     * Clears the listener before finishing so no further additions reach this manager from the
     * closing activity.
     */
    private static void closeAddHabit(AddHabitActivity addHabitActivity) {
        addHabitActivity.habitAddedListener = null;
        addHabitActivity.finish();
    }

    /**
     * Same count query as countRitualHabits: all habits attached to the morning ritual.
     */
    private Integer loadCompletedHabitCount() throws Exception {
        final Ritual ritual = ritualRepository.getByType(morningRitualType);
        return userHabitRepository.countByRitual(ritual.getId());
    }

    /**
     * The callback is cleared before being set so only one completion handler is attached across
     * repeated resumes.
     */
    private Object onHabitCompleteCheck(RitualDetailActivity ritualDetailActivity,
            Task<Integer> task) throws Exception {
        final Integer ritualHabitCount = task.getResult();
        if (ritualHabitCount == 0) {
            showAddMedDialog(ritualDetailActivity, () -> ritualDetailActivity.getRitualDetailFragment().openAddHabit());
        } else {
            ritualDetailActivity.clearHabitCompletedCallback();
            ritualDetailActivity.setHabitCompletedCallback(() -> showHabitCompletedDialog
                    (ritualDetailActivity));
            OnboardingController.showRitualDetailTip(
                    ritualDetailActivity, ritualDetailActivity.getString(R.string
                            .med_onboarding_tip_tap_complete_habit), this::onHabitCheckboxTapped);
        }
        return null;
    }

    private void onHabitCheckboxTapped(final View view) {
        analytics.trackEvent("Tap Habit Checkbox MED WT");
    }

    /**
     * Advances only when the reminder task yields true.
     */
    private Object onReadLetterChecked(Task<Boolean> task) throws Exception {
        if (task.getResult()) {
            advanceStep(RemoteConfig.Onboarding.MedStep.STEP_READ_LETTER);
        }
        return null;
    }

    // Marks the first level of the journey's first skill as completed, then waits before the letter tip.
    private Task<Void> completeSkillLevel(Task<Void> task) throws Exception {
        // Uses the first skill of the journey's track and that skill's first level.
        final SkillTrack skillTrack = skillTrackRepository.getById(journeyId);
        final Skill skill = skillRepository.getByPosition(skillTrack.getId(), 1);
        final SkillLevel skillLevel = skillLevelRepository.getByPosition(1, skill.getId());
        // An already completed level is not saved or logged again, so repeated resumes of this
        // step do not duplicate the analytics event; the delay is still returned.
        if (!skillLevel.isCompleted()) {
            reminderManager.cancelHeadlineReminder(skillLevel);
            skillLevel.setCompleted(true);
            skillLevelRepository.save(skillLevel);
            Analytics.trackSkillLevelComplete(skillLevel, SkillState.COMPLETED);
        }
        return Task.delay(1500);
    }

    /**
     * Shows the tip on the card image; tapping it logs and advances the letter step.
     */
    private Object showLetterTip(MainActivity mainActivity, Task<Void> task) throws Exception {
        OnboardingController.showCardImageTip(mainActivity, this::onLetterTapped);
        return null;
    }

    private void onLetterTapped(final View view) {
        analytics.trackEvent("Tap Letter MED WT");
        // advanceStep takes the step by name, so if the SkillLevelActivity path also advances this
        // step, the same next step is stored both times.
        advanceStep(RemoteConfig.Onboarding.MedStep.STEP_READ_LETTER);
    }

    /**
     * Re-enables the switcher disabled during the commit step and shows the end dialog.
     */
    private void openSkillLevel(MainActivity mainActivity) {
        mainActivity.screenSwitcher.enable();
        OnboardingController.showEndDialog(mainActivity, userStorage, picasso);
    }

    /**
     * Offers a reminder at 21:00 today, or tomorrow if that time has passed. Example: at 22:15 the
     * time is moved to 21:00 tomorrow and the tomorrow text is used; at 20:30 it stays today.
     */
    private void showReminderDialog(MainActivity mainActivity, Callback.NoParam openCallback) {
        DateTime reminderTime = DateTimeProvider.now().withHourOfDay(21).withMinuteOfHour(0)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0);
        String time = TimeHelper.formatTime(mainActivity, reminderTime.getHourOfDay(), reminderTime
                .getMinuteOfHour());
        String date;
        if (reminderTime.isBefore(DateTimeProvider.now())) {
            reminderTime = reminderTime.plusDays(1);
            date = mainActivity.getString(R.string.onboarding_tomorrow_at, time);
        } else {
            date = mainActivity.getString(R.string.onboarding_today_at, time);
        }
        // Effectively final copy captured by the anonymous button callback.
        final DateTime scheduledTime = reminderTime;
        // When the remote override exists, only {{NAME}} is replaced and the date text is not
        // included.
        final Optional<String> customText = Optional
                .fromNullable(properties.get("onboarding_dialog_reminder_text"));
        final DialogBuilder builder = new DialogBuilder(mainActivity);
        builder.picasso = picasso;
        builder.positiveText = mainActivity.getString(R.string
                .med_onboarding_dialog_reminder_positive_button).toUpperCase(Utils.getLocale());
        builder.negativeText = mainActivity
                .getString(R.string.med_onboarding_dialog_reminder_negative_button).toUpperCase
                        (Utils.getLocale());
        builder.setPositiveColor(R.color.theme_color_accent);
        // Not cancelable, so one of the two buttons must be pressed; both continue to
        // openCallback, and only positive schedules the smart reminder.
        builder.cancelable = false;
        builder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(DialogInterface dialog) {
                reminderManager.scheduleReminder(scheduledTime, ReminderType.SMART, true);
                openCallback.invoke();
            }

            @Override
            public void onNegative() {
                openCallback.invoke();
            }
        };
        final DialogBuilder.HeaderImage headerImage = builder
                .headerImage();
        headerImage.imageResId = R.drawable.img_put_meds_bedside;
        final DialogBuilder.Simple simple = headerImage
                .setTitle(R.string.med_onboarding_dialog_reminder_title)
                .withSimpleBody();
        simple.text = (customText.isPresent() ? customText.get().replace("{{NAME}}", userStorage
                .getName("Fabulous Traveler")) : mainActivity
                .getString(R.string.med_onboarding_dialog_reminder_text,
                        userStorage.getName("Fabulous Traveler"), date));
        mainActivity.showDialog(simple.build());
        // The step advances as soon as the dialog is shown, before any button is pressed.
        advanceStep(RemoteConfig.Onboarding.MedStep.STEP_COMMIT_TO_GOAL);
    }

    /**
     * Advances before opening so the stored step is already updated when the end dialog appears.
     */
    private void runAndCommit(Callback.NoParam openCallback) {
        advanceStep(RemoteConfig.Onboarding.MedStep.STEP_COMMIT_TO_GOAL);
        openCallback.invoke();
    }

    /**
     * First skill of the journey's track, passed to the commit dialog.
     */
    private Skill loadSkill(Task<Void> task) throws Exception {
        final SkillTrack skillTrack = skillTrackRepository.getById(journeyId);
        return skillRepository.getByPosition(skillTrack.getId(), 1);
    }

    private Void showCommitDialog(MainActivity mainActivity,
                                  Callback.NoParam reminderCallback,
                                  Callback.NoParam commitCallback,
                                  Task<Skill> task) throws Exception {
        OnboardingController.showCommitDialog(task.getResult(),
                properties,
                mainActivity,
                picasso,
                userStorage,
                reminderCallback,
                commitCallback);
        return null;
    }

    /**
     * Clears the callback first so the dialog and advance happen once; its only button finishes
     * the ritual detail activity.
     */
    private void showHabitCompletedDialog(RitualDetailActivity ritualDetailActivity) {
        ritualDetailActivity.clearHabitCompletedCallback();
        advanceStep(RemoteConfig.Onboarding.MedStep.STEP_COMPLETE_HABIT);
        final DialogBuilder builder = new DialogBuilder(ritualDetailActivity);
        builder.picasso = picasso;
        builder.positiveText = ritualDetailActivity.getString(R.string
                .med_onboarding_dialog_habit_completed_button);
        builder.setPositiveColor(R.color.theme_color_accent);
        builder.cancelable = false;
        builder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(final DialogInterface dialog) {
                ritualDetailActivity.finish();
            }
        };
        final DialogBuilder.HeaderImage headerImage = builder
                .headerImage();
        headerImage.imageResId = R.drawable.ic_awesome_space_travel;
        // 8 dp converted to pixels, used as the gap above the bottom text.
        int paddingOfDefaultBodyView = UiUtil.dipToPx(8);

        ritualDetailActivity.showDialog(headerImage
                .setTitle(R.string.med_onboarding_dialog_habit_completed_title)
                .withViews()
                .addText(ritualDetailActivity.getString(R.string
                        .med_onboarding_dialog_habit_completed_top_text), 0, -1)
                .addTextWithTopPadding(ritualDetailActivity.getString(R.string
                        .med_onboarding_dialog_habit_completed_bottom_text), -1,
                        paddingOfDefaultBodyView)
                .build());
    }

    /**
     * Non-cancelable dialog with a single button that logs the event and runs the add callback.
     */
    private void showAddMedDialog(RitualDetailActivity baseActivity,
                                          OnAddMedCallback addMedCallback) {
        final DialogBuilder builder = new DialogBuilder(baseActivity);
        builder.picasso = picasso;
        builder.positiveText = baseActivity.getString(R.string
                .med_onboarding_add_med_dialog_positive_button)
                .toUpperCase(Utils.getLocale());
        builder.setPositiveColor(R.color.theme_color_accent);
        builder.cancelable = false;
        builder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(final DialogInterface dialog) {
                analytics.trackEvent("Tap Add MED WT");
                addMedCallback.onAddMed();
            }
        };
        final DialogBuilder.HeaderImage headerImage = builder
                .headerImage();
        headerImage.imageResId = R.drawable.img_medicine_added;
        baseActivity.showDialog(headerImage
                .setTitle(R.string.med_onboarding_add_med_dialog_title)
                .withViews()
                .addText(baseActivity.getString(R.string
                        .med_onboarding_add_med_dialog_text), 0, -1)
                .build());
    }

    /**
     * Shared by RitualDetailActivity and AddHabitActivity; positive repeats the add flow, neutral
     * advances the add-habit step and then runs the continue callback.
     */
    private void showMedDialog(final BaseActivity baseActivity,
                                       final OnAddMedCallback addMedCallback,
                                       final OnContinueToMorningRoutineCallback morningRoutineCallback) {
        final DialogBuilder builder = new DialogBuilder(baseActivity);
        builder.picasso = picasso;
        builder.positiveText = baseActivity.getString(R.string
                .med_onboarding_dialog_positive_button).toUpperCase(Utils.getLocale());
        builder.neutralText = baseActivity.getString(R.string
                .med_onboarding_dialog_neutral_button).toUpperCase(Utils.getLocale());
        builder.setPositiveColor(R.color.theme_color_accent);
        builder.cancelable = false;
        builder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(final DialogInterface dialog) {
                analytics.trackEvent("Tap Add Another MED WT");
                addMedCallback.onAddMed();
            }

            @Override
            public void onNeutral() {
                analytics.trackEvent("Tap To Morning Routine MED WT");
                advanceStep(RemoteConfig.Onboarding.MedStep.STEP_ADD_HABIT);
                morningRoutineCallback.onContinueToMorningRoutine();
            }
        };
        final DialogBuilder.HeaderImage headerImage = builder
                .headerImage();
        headerImage.imageResId = R.drawable.img_medicine_added;
        baseActivity.showDialog(headerImage
                .setTitle(R.string.med_onboarding_dialog_title)
                .withViews()
                .addText(baseActivity.getString(R.string
                        .med_onboarding_dialog_top_text), 0, -1)
                .addText(baseActivity.getString(R.string
                        .med_onboarding_dialog_bottom_text), 0, -1)
                .build());
    }

    // Stores the step after the given one, or completes the onboarding after the last step.
    final void advanceStep(RemoteConfig.Onboarding.MedStep currentStep) {
        // A step missing from the list gives -1 and thus stores the first step. Example: with
        // steps READ_LETTER, COMMIT_TO_GOAL, ADD_HABIT, advancing COMMIT_TO_GOAL finds index 1 and
        // stores ADD_HABIT; advancing ADD_HABIT marks completion and leaves the stored step
        // unchanged.
        int nextStepIndex = steps.indexOf(currentStep);
        if (nextStepIndex == steps.size() - 1) {
            OnboardingController.markOnboardingComplete(onboardingCompleted, userStorage);
            return;
        }
        nextStepIndex += 1;
        final RemoteConfig.Onboarding.MedStep nextStep = steps
                .get(nextStepIndex);
        subKeyValueStorage.putString(STORAGE_KEY, CURRENT_STEP, nextStep.value);
    }

    /**
     * A stored value that findStep maps to a step is returned even if that step is not in the
     * configured list; a missing or unknown value falls back to the first configured step.
     */
    private RemoteConfig.Onboarding.MedStep getCurrentStep() {
        final String currentStep = subKeyValueStorage.getString(STORAGE_KEY, CURRENT_STEP, null);
        final RemoteConfig.Onboarding.MedStep defaultStep = findStep(currentStep);
        if (defaultStep != null) {
            return defaultStep;
        }
        return steps.get(0);
    }

    /**
     * Filter used by setSteps to drop names that findStep did not map.
     */
    private static boolean isStepPresent(final RemoteConfig.Onboarding.MedStep medStep) {
        return medStep != null;
    }

    /**
     * Filter used by setSteps to drop null names before lookup.
     */
    private static boolean isTextPresent(final String name) {
        return name != null;
    }

    /**
     * Run by the add-another dialog's continue button after the add-habit step has advanced.
     */
    interface OnContinueToMorningRoutineCallback {
        void onContinueToMorningRoutine();
    }

    /**
     * Run when the user chooses to add a medication from the add-med or add-another dialogs.
     */
    interface OnAddMedCallback {
        void onAddMed();
    }
}
