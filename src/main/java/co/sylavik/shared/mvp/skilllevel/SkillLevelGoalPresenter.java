/*
 * Drives the goal level screen by chaining the load, startGoal, recreateRitual and setReminderTime
 * calls of BaseGoalPresenter. loadSkillLevel loads the level, then queries its goal's action types
 * in the background, and shows both with the target ritual on the UI thread. acceptGoal starts at
 * once only when presenter data has a target ritual with an alarm. Otherwise it hands over to the
 * view's dialog, and onTimeSelected later recreates the ritual, sets its time and starts. Each
 * result goes to the view only if one is still attached.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;

import java.util.List;

/**
 * A goal level: shows the goal and its ritual, and accepting it starts the goal. When the ritual
 * has no alarm yet, the user is first asked for a time.
 */
public class SkillLevelGoalPresenter extends BaseGoalPresenter implements SkillLevelGoalContract.Presenter {
    /**
     * Passed to startGoal as the source of every start made by this presenter.
     */
    static final String SOURCE = "goal";
    private final SkillGoalHabitStatRepository skillGoalHabitStatRepository;
    /**
     * Set by attachView and cleared by detachView; every view call below first checks isAttached,
     * since tasks can finish after the view has gone.
     */
    private final ViewHolder<SkillLevelGoalContract.View> viewHolder = new ViewHolder<>();

    public SkillLevelGoalPresenter(SkillLevelRepository skillLevelRepository, SkillGoalHabitStatRepository skillGoalHabitStatRepository,
                                   ReminderRepository reminderRepository, ReminderManager reminderManager, RitualEditManager ritualEditManager,
                                   RitualResolver ritualResolver, SkillManager skillManager, UserStorage userStorage,
                                   RemoteJourneyChallengesConfigProvider journeyChallengesConfigProvider) {
        super(skillLevelRepository, reminderRepository, reminderManager, skillManager, ritualEditManager, ritualResolver, userStorage,
                journeyChallengesConfigProvider);
        this.skillGoalHabitStatRepository = skillGoalHabitStatRepository;
    }

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException if the view does not implement SkillLevelGoalContract.View.
        viewHolder.attach((SkillLevelGoalContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadSkillLevel(String skillLevelId) {
        // The action-type query reads the level from getPresenterData, so it runs only after load
        // succeeds, on the background executor.
        return load(skillLevelId)
                .<List<SimpleActionType>>onSuccess(task -> skillGoalHabitStatRepository.getActionTypes(SkillLevelSpec.getSkillGoal(getPresenterData().getSkillLevel())),
                        Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> {
                    // A fault in either step, or a detached view, skips the display; the returned
                    // task still completes with null rather than faulting.
                    if (!task.isFaulted() && viewHolder.isAttached()) {
                        SkillLevelPresenterData data = getPresenterData();
                        List<SimpleActionType> actionTypes = task.getResult();
                        viewHolder.getView().showSkillLevel(data.getSkillLevel(), data.getTargetRitual(), actionTypes, DateTimeProvider.now());
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> acceptGoal() {
        SkillLevelPresenterData data = getPresenterData();
        // Example: a ritual that exists but has no active reminder gives hasTargetRitual true and
        // getTargetRitualHasAlarm false, so the dialog shows and nothing starts; only a ritual
        // with an alarm reaches start here.
        if (!data.hasTargetRitual() || !data.getTargetRitualHasAlarm()) {
            if (viewHolder.isAttached()) {
                viewHolder.getView().showGoalAcceptDialog();
            }
            // Already complete with null, so callers get a task either way; no goal has been
            // started at this point.
            return Task.forResult(null);
        }
        return start();
    }

    @Override
    public Task<Void> onTimeSelected(int hourOfDay, int minute) {
        // Each onSuccessTask step runs only after the previous one succeeds: recreate the ritual,
        // set its time, e.g. onTimeSelected(7, 30) for 07:30, then start; a fault anywhere skips
        // the rest and faults the returned task.
        return recreateRitual(new SkillLevelStartResult())
                .onSuccessTask(task -> setReminderTime(hourOfDay, minute))
                .onSuccessTask(task -> start());
    }

    private Task<Void> start() {
        // Captured before the asynchronous start, so the ids sent to the view below are this
        // level's even if presenter data is replaced meanwhile.
        final SkillLevel level = getPresenterData().getSkillLevel();
        return startGoal(SOURCE).onSuccess(task -> {
            if (!viewHolder.isAttached()) {
                return null;
            }
            SkillLevelGoalContract.View view = viewHolder.getView();
            SkillLevelStartResult result = task.getResult();
            // A replaced id equal to the started level's own id is skipped, so the view is never
            // told to remove the goal it is then told was accepted.
            for (String replacedLevelId : result.replacedLevelIds) {
                if (!replacedLevelId.equals(level.getId())) {
                    view.onGoalRemoved(replacedLevelId);
                }
            }
            for (Long ritualId : result.updatedRitualIds) {
                view.onRitualAdded(ritualId);
            }
            // Acceptance is reported only after all removals and ritual additions have been sent.
            view.onGoalAccepted(level.getId());
            view.showChallengeAccepted();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
