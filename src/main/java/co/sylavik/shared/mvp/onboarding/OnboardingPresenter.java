/*
 * Drives one onboarding through the shared `onboarding` and `stepIndex` state: `launch` loads the
 * onboarding in the background alongside a delay, then `nextStep` asks `resolveNextStep` for the
 * following index and `showStep` sends that step to the view by its class. An index at or past the
 * step count hands over to `finish`, which builds the user's data off the UI thread before setting
 * `introCompleted`. `history` records the indices that were left, so `goBack` can restore them.
 * Task continuations run on the UI thread executor, while `prepare` writes `onboarding` from a
 * background thread before that continuation reads it.
 */
package co.sylavik.shared.mvp.onboarding;

import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.EnabledOnboarding;
import co.sylavik.shared.data.Onboarding;
import co.sylavik.shared.data.OnboardingAction;
import co.sylavik.shared.data.OnboardingActionEnd;
import co.sylavik.shared.data.OnboardingActionJump;
import co.sylavik.shared.data.OnboardingActionScript;
import co.sylavik.shared.data.OnboardingQuestion;
import co.sylavik.shared.data.OnboardingStep;
import co.sylavik.shared.data.OnboardingStepActions;
import co.sylavik.shared.data.OnboardingStepChallenge;
import co.sylavik.shared.data.OnboardingStepDownload;
import co.sylavik.shared.data.OnboardingStepEnd;
import co.sylavik.shared.data.OnboardingStepGoalStart;
import co.sylavik.shared.data.OnboardingStepInterstitial;
import co.sylavik.shared.data.OnboardingStepJourneyPlan;
import co.sylavik.shared.data.OnboardingStepJourneyStart;
import co.sylavik.shared.data.OnboardingStepNotificationAlert;
import co.sylavik.shared.data.OnboardingStepQuestions;
import co.sylavik.shared.data.OnboardingStepWebView;
import co.sylavik.shared.data.OnboardingStepWelcome;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.OnboardingProvider;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;
import co.sylavik.shared.mvp.onboarding.internal.OnboardingConfigStorage;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.store.Store;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.device.NetworkStatusWatcher;
import co.sylavik.shared.util.Strings;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * Runs the onboarding the remote config describes: shows its steps one after the other, follows
 * the jumps and ends of its logic, keeps the answers, and at the end creates the user's rituals
 * and journey and marks the intro as done.
 */
public class OnboardingPresenter implements OnboardingContract.Presenter {
    private static final String TAG = "OnboardingPresenter";

    private final OnboardingProvider onboardingProvider;
    private final RemoteConfig remoteConfig;
    private final SyncManager syncManager;
    private final UserStorage userStorage;
    private final UserAuthManager userAuthManager;
    private final StorableBoolean introCompleted;
    private final UiStorage uiStorage;
    private final NetworkStatusWatcher networkStatusWatcher;
    private final Store store;
    private final DataInitializer dataInitializer;
    private final AbstractedAnalytics analytics;
    private final OnboardingConfigStorage configStorage;
    private final RuleEngine ruleEngine;
    private final ViewHolder<OnboardingContract.View> viewHolder = new ViewHolder<>();
    /**
     * Indices of the steps moved away from, most recent on top; `stepIndex` -1 is never pushed.
     */
    private final Deque<Integer> history = new ArrayDeque<>();

    /**
     * Null until loaded or after `start`; `nextStep` does nothing while it is null.
     */
    Onboarding onboarding;
    /**
     * -1 means no step has been shown yet, which `resolveNextStep` maps to the first step.
     */
    int stepIndex = -1;
    private EnabledOnboarding enabledOnboarding;
    /**
     * Keeps a second `launch` from loading again; cleared by `start`, by a failed load and by
     * `download` when offline, so a later `launch` can try again.
     */
    private boolean launched;

    public OnboardingPresenter(OnboardingProvider onboardingProvider, RemoteConfig remoteConfig, SyncManager syncManager,
                               UserStorage userStorage, UserAuthManager userAuthManager, StorableBoolean introCompleted,
                               UiStorage uiStorage, NetworkStatusWatcher networkStatusWatcher, Store store,
                               DataInitializer dataInitializer, AbstractedAnalytics analytics,
                               OnboardingConfigStorage configStorage, RuleEngine ruleEngine) {
        this.onboardingProvider = onboardingProvider;
        this.remoteConfig = remoteConfig;
        this.syncManager = syncManager;
        this.userStorage = userStorage;
        this.userAuthManager = userAuthManager;
        this.introCompleted = introCompleted;
        this.uiStorage = uiStorage;
        this.networkStatusWatcher = networkStatusWatcher;
        this.store = store;
        this.dataInitializer = dataInitializer;
        this.analytics = analytics;
        this.configStorage = configStorage;
        this.ruleEngine = ruleEngine;
    }

    @Override
    public void attach(OnboardingContract.View view) {
        viewHolder.attach(view);
    }

    /**
     * The argument is ignored: whatever view is attached gets detached.
     */
    @Override
    public void detach(OnboardingContract.View view) {
        viewHolder.detach();
    }

    /** Forgets the loaded onboarding, so the next launch reads the config again. */
    @Override
    public void start() {
        onboarding = null;
        stepIndex = -1;
        history.clear();
        launched = false;
    }

    /**
     * Keeps how the onboarding was launched and reports it; the first call also loads the
     * onboarding and seeds the content, then shows the first step once the launch delay is over.
     */
    @Override
    public void launch(String onboardingType, Boolean forceLoading, Map<String, String> userAttributes,
                               String source, String email, int launchDelay) {
        // Launch parameters are saved and the event tracked on every call, even when this
        // presenter has already launched.
        configStorage.saveLaunchParams(onboardingType, source, email, userAttributes);
        if (forceLoading != null) {
            onboardingProvider.setForceLoading(forceLoading);
        }
        analytics.trackEvent("Onboarding Launched");
        if (launched) {
            return;
        }
        launched = true;
        // Both tasks must complete, so the first step appears only after the load and the
        // `launchDelay` wait have both finished, whichever takes longer.
        Task.whenAll(java.util.Arrays.asList(Task.callInBackground(this::prepare), Task.delay(launchDelay)))
                .continueWith(task -> {
                    // A load that completes without error but leaves `onboarding` null counts as a
                    // failure too; `launched` is reset so the retry can call `launch` again.
                    if (task.isFaulted() || onboarding == null) {
                        Ln.e(TAG, task.getError(), "Unable to load the onboarding");
                        launched = false;
                        if (viewHolder.isAttached()) {
                            viewHolder.getView().showRetryError();
                        }
                    } else {
                        nextStep();
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs on a background thread; if `getOnboarding` throws, the content is not populated and the
     * task faults.
     */
    private Void prepare() throws Exception {
        onboarding = onboardingProvider.getOnboarding();
        dataInitializer.populateContent();
        return null;
    }

    @Override
    public void setEnabledOnboarding(EnabledOnboarding enabledOnboarding) {
        this.enabledOnboarding = enabledOnboarding;
        if (enabledOnboarding == null) {
            return;
        }
        // The key of the enabled onboarding becomes the saved onboarding type; the other launch
        // parameters are saved as null.
        configStorage.saveLaunchParams(enabledOnboarding.key, null, null, null);
        try {
            // Loads on the calling thread. The index becomes that of the first welcome step, or -1
            // when there is none, so the next `nextStep` shows the step after the welcome, or step
            // 0. If the load throws, both `onboarding` and `stepIndex` keep their previous values.
            onboarding = onboardingProvider.getOnboarding();
            stepIndex = -1;
            List<OnboardingStep> steps = onboarding.getSteps();
            for (int i = 0; i < steps.size(); i++) {
                if (steps.get(i) instanceof OnboardingStepWelcome) {
                    stepIndex = i;
                    break;
                }
            }
        } catch (Exception e) {
            Ln.e(TAG, e, "Unable to load onboarding %s", enabledOnboarding.key);
        }
    }

    @Override
    public void nextStep() {
        if (onboarding == null) {
            return;
        }
        int next = resolveNextStep(onboarding, stepIndex, ruleEngine);
        // Covers both an end action, which returns exactly the step count, and running past the
        // last step.
        if (next >= onboarding.getSteps().size()) {
            finish();
        } else {
            // Skipping -1 means `goBack` from the first shown step returns to -1.
            if (stepIndex >= 0) {
                history.push(stepIndex);
            }
            showStep(next);
        }
    }

    /**
     * The index of the step after the given one: the target of the first jump whose condition
     * holds, the end (the step count) when an end action's condition holds, else the next index.
     * Script actions are run on the way.
     */
    static int resolveNextStep(Onboarding onboarding, int index, RuleEngine ruleEngine) {
        List<OnboardingStep> steps = onboarding.getSteps();
        // Also holds for an empty step list: 0 is returned, and `nextStep` then sees 0 >= 0 and
        // finishes.
        if (index < 0) {
            return 0;
        }
        String stepId = steps.get(index).getStepId();
        // Every logic entry whose step id matches is scanned in order, and each entry's actions in
        // order, so scripts listed before a taken jump or end run and later ones don't. A step
        // with a null id matches nothing and simply advances.
        List<OnboardingStepActions> logic = onboarding.getLogic() == null ? Collections.emptyList() : onboarding.getLogic();
        for (OnboardingStepActions stepActions : logic) {
            if (stepId == null || !stepId.equals(stepActions.getStepId())) {
                continue;
            }
            for (OnboardingAction action : stepActions.getActions()) {
                if (action instanceof OnboardingActionScript) {
                    ruleEngine.evaluateEvent(((OnboardingActionScript) action).getScript(), TriggeredEvent.BLANK);
                } else if (action instanceof OnboardingActionJump) {
                    OnboardingActionJump jump = (OnboardingActionJump) action;
                    // A jump whose target id matches no step falls through to the next action
                    // instead of ending the search. Example: steps [a, b, c] with logic for a =
                    // [script, jump to c]; the script runs, then index 2 is returned if the
                    // condition holds, else index 1 from the default.
                    if (holds(jump.getCondition(), ruleEngine)) {
                        for (int i = 0; i < steps.size(); i++) {
                            if (jump.getTo().equals(steps.get(i).getStepId())) {
                                return i;
                            }
                        }
                    }
                } else if (action instanceof OnboardingActionEnd && holds(((OnboardingActionEnd) action).getCondition(), ruleEngine)) {
                    return steps.size();
                }
            }
        }
        return index + 1;
    }

    /**
     * A null or empty condition counts as true, which makes a jump or end without a condition
     * unconditional.
     */
    private static boolean holds(String condition, RuleEngine ruleEngine) {
        return Strings.isNullOrEmpty(condition) || ruleEngine.evaluateCondition(condition, TriggeredEvent.BLANK);
    }

    private void showStep(int index) {
        // Set before the attach check, so with no view the position still moves and a later
        // `nextStep` continues from it.
        stepIndex = index;
        if (!viewHolder.isAttached()) {
            return;
        }
        OnboardingContract.View view = viewHolder.getView();
        OnboardingStep step = onboarding.getSteps().get(index);
        // Integer percent of steps reached; e.g. the third of eight steps gives (2 + 1) * 100 / 8
        // = 37, and the last step gives 100.
        view.showProgress((index + 1) * 100 / onboarding.getSteps().size());
        if (step instanceof OnboardingStepWelcome) {
            view.showWelcome();
        } else if (step instanceof OnboardingStepQuestions) {
            OnboardingStepQuestions questions = (OnboardingStepQuestions) step;
            view.showQuestions(questions.getQuestions(), questions.getOnboardingIntro(), configStorage.getAnswers(), enabledOnboarding);
        } else if (step instanceof OnboardingStepEnd) {
            view.showStepEnd((OnboardingStepEnd) step);
        } else if (step instanceof OnboardingStepJourneyPlan) {
            view.showJourneyPlan((OnboardingStepJourneyPlan) step);
        } else if (step instanceof OnboardingStepGoalStart) {
            showGoal((OnboardingStepGoalStart) step);
        } else if (step instanceof OnboardingStepInterstitial) {
            view.showInterstitial((OnboardingStepInterstitial) step);
        } else if (step instanceof OnboardingStepWebView) {
            view.showWebView((OnboardingStepWebView) step);
        } else if (step instanceof OnboardingStepJourneyStart) {
            view.showJourneyStart(onboarding.getJourneyId());
        } else if (step instanceof OnboardingStepChallenge) {
            view.showChallenge(onboarding.getJourneyId());
        } else if (step instanceof OnboardingStepNotificationAlert) {
            view.showNotificationAlert();
        } else if (step instanceof OnboardingStepDownload) {
            download();
        } else {
            // Step types without a view are skipped; since `stepIndex` already points at them,
            // `nextStep` pushes their index into `history` like that of any shown step.
            nextStep();
        }
    }

    private void showGoal(OnboardingStepGoalStart step) {
        final String journeyId = onboarding.getJourneyId();
        Task.<SkillLevel>callInBackground(() -> {
            // The journey is started before its goal is looked up, in the same background task.
            dataInitializer.startJourney(journeyId);
            return onboardingProvider.repositories.getSkillLevelRepository().findGoalBySkillTrackId(journeyId);
        }).continueWith(task -> {
            SkillLevel level = task.getResult();
            // No goal level for the journey skips the step; a detached view gets nothing and the
            // flow waits.
            if (level == null) {
                nextStep();
            } else if (viewHolder.isAttached()) {
                viewHolder.getView().showGoalStart(step, level);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** Shows the download animation while the content syncs; the animation's end moves on. */
    private void download() {
        // Only reached from `showStep` after its attach check, so the view is attached here.
        viewHolder.getView().showDownload();
        if (!networkStatusWatcher.isConnected()) {
            viewHolder.getView().showRetryError();
            // Going back restores the previous step's index, so a later `launch` resolves forward
            // from there into this step again.
            goBack();
            launched = false;
            return;
        }
        syncManager.sync(true, false)
                .continueWith(task -> {
                    if (!viewHolder.isAttached()) {
                        return null;
                    }
                    // On a failed sync `stepIndex` stays on this step; the view only gets the
                    // retry error.
                    if (task.isFaulted()) {
                        viewHolder.getView().showRetryError();
                    } else {
                        viewHolder.getView().completeDownloadAnimation();
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void finish() {
        // The journey id is read on the UI thread before the background work starts.
        final String journeyId = onboarding.getJourneyId();
        Task.callInBackground(() -> {
            // Rituals are created before the journey is started; either throwing faults the task
            // and skips the rest.
            dataInitializer.createRituals();
            dataInitializer.startJourney(journeyId);
            return null;
        }).continueWith(task -> {
            if (task.isFaulted()) {
                Ln.e(TAG, task.getError(), "Failed to set up the user's data");
                // The step is shown again, so that the user can retry; its place in the history
                // is as it was before the first try.
                showStep(stepIndex);
                return null;
            }
            // The intro is marked completed only after the data setup succeeded, and even when no
            // view is attached.
            introCompleted.set(true);
            analytics.trackEvent("Onboarding Completed");
            if (viewHolder.isAttached()) {
                viewHolder.getView().finishOnboarding();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** The user took the onboarding goal: its journey becomes the current one. */
    @Override
    public void onContinue() {
        if (onboarding != null) {
            final String journeyId = onboarding.getJourneyId();
            // The task is not waited on and its outcome is not observed, so this returns at once.
            Task.callInBackground(() -> {
                dataInitializer.startJourney(journeyId);
                return null;
            });
        }
    }

    @Override
    public void goBack() {
        // Only moves the index and shows nothing; the next `nextStep` resolves from the restored
        // step. Example: after showing steps 0, 2 and 3 the history holds 2 on top of 0, so
        // `goBack` from 3 sets `stepIndex` to 2.
        stepIndex = history.isEmpty() ? -1 : history.pop();
    }

    @Override
    public void onFinish() {
        analytics.trackEvent("Onboarding Intro Finished");
    }

    @Override
    public void saveName(String name) {
        configStorage.saveName(name);
    }

    @Override
    public void saveEmail(String email) {
        configStorage.saveEmail(email);
    }

    @Override
    public void saveRitualTime(int hourOfDay, int minute, boolean fullScreen, RitualType ritualType, int weekendOffset) {
        configStorage.saveRitualTime(ritualType, hourOfDay, minute, fullScreen, weekendOffset);
    }

    @Override
    public void saveWeekendTime(int hourOfDay, int minute) {
        configStorage.saveWeekendTime(hourOfDay, minute);
    }

    @Override
    public void saveAnswer(OnboardingQuestion question, OnboardingQuestion.AnswerType answerType) {
        String answer;
        switch (answerType) {
            case NEGATIVE:
                answer = question.getNegativeButtonText();
                break;
            case NEUTRAL:
                answer = question.getNeutralButtonText();
                break;
            // Positive and every other answer type use the positive button text.
            default:
                answer = question.getPositiveButtonText();
        }
        // The key is the header title, or the question's class simple name when the title is null
        // or empty; the value is the button text, or the answer type's name when that text is
        // null. Example: a neutral answer to an untitled question with no neutral text stores the
        // class simple name with "NEUTRAL".
        configStorage.saveAnswer(Strings.isNullOrEmpty(question.getHeaderTitle()) ? question.getClass().getSimpleName() : question.getHeaderTitle(),
                answer == null ? answerType.name() : answer);
    }
}
