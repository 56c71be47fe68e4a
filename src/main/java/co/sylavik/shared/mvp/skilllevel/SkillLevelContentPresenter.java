/*
 * Drives the content-level screen on top of BaseGoalPresenter, using its load, getPresenterData,
 * startGoal, recreateRitual and completeSkillLevel. loadSkillLevel loads the level, marks it
 * started and cancels its notification in the background, then shows it together with the next
 * level. startLevel needs a target ritual with an alarm. setReminderTime recreates the ritual,
 * sets the time through the base class and then calls startLevel again. Task outcomes reach the
 * view through UI-thread continuations that first check that a view is attached.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;

/**
 * A content level (a letter, an audio or a video): reading it marks it started, finishing it
 * completes it and unlocks what comes next. A letter may also start its journey's goal.
 */
public class SkillLevelContentPresenter extends BaseGoalPresenter implements SkillLevelContentContract.Presenter {
    /**
     * Passed as the source argument of both startGoal and completeSkillLevel.
     */
    static final String SOURCE = "content";
    private final SkillLevelRepository skillLevelRepository;
    private final SkillManager skillManager;
    private final NotificationManager notificationManager;
    private final Feature feature;
    /**
     * This holder is separate from any the base class may keep, and every view call in this class
     * goes through it.
     */
    private final ViewHolder<SkillLevelContentContract.View> viewHolder = new ViewHolder<>();

    public SkillLevelContentPresenter(SkillLevelRepository skillLevelRepository, ReminderRepository reminderRepository, ReminderManager reminderManager,
                                      SkillManager skillManager, RitualEditManager ritualEditManager, RitualResolver ritualResolver,
                                      NotificationManager notificationManager, UserStorage userStorage, Feature feature,
                                      RemoteJourneyChallengesConfigProvider journeyChallengesConfigProvider) {
        super(skillLevelRepository, reminderRepository, reminderManager, skillManager, ritualEditManager, ritualResolver, userStorage,
                journeyChallengesConfigProvider);
        // skillLevelRepository and skillManager also go to the base constructor; these copies are
        // the ones this class's own methods use.
        this.skillLevelRepository = skillLevelRepository;
        this.skillManager = skillManager;
        this.notificationManager = notificationManager;
        this.feature = feature;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException if the view is not a SkillLevelContentContract.View.
        viewHolder.attach((SkillLevelContentContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        // Detaches whatever view is held, whichever view is passed.
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadSkillLevel(String skillLevelId) {
        // onSuccess runs only if load succeeded; otherwise the fault passes straight to the
        // continueWith below.
        return load(skillLevelId).onSuccess(task -> {
            SkillLevel level = getPresenterData().getSkillLevel();
            skillManager.markLevelStarted(level, true);
            notificationManager.cancelContentNotification(level);
            // Looks up the level whose position is one higher, passing the id of the level's
            // skill. A level at position 4 looks for position 5.
            return skillLevelRepository.findByPositionAndSkillTrackId(level.getPosition() + 1, SkillLevelSpec.getSkill(level).getId());
        }, Task.BACKGROUND_EXECUTOR).continueWith(task -> {
            if (viewHolder.isAttached()) {
                // A failure in load or in the background step lands here and shows that
                // exception's message.
                if (task.isFaulted()) {
                    viewHolder.getView().showMessage(task.getError().getMessage());
                } else {
                    // The current level comes from the presenter data, and the next level comes
                    // from the lookup's result.
                    viewHolder.getView().showLevels(getPresenterData().getSkillLevel(), task.getResult());
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** Starts the goal the letter offers; its ritual needs an alarm time first. */
    @Override
    public Task<Void> startLevel() {
        SkillLevelPresenterData data = getPresenterData();
        // Without a target ritual, or when that ritual has no alarm, no goal starts: the view
        // shows progress and the task completes with null at once.
        if (!data.hasTargetRitual() || !data.getTargetRitualHasAlarm()) {
            if (viewHolder.isAttached()) {
                // This call runs on the calling thread, not through the UI executor used by the
                // branch below.
                viewHolder.getView().showProgress();
            }
            return Task.forResult(null);
        }
        // The result of startGoal lists the ids of the rituals it changed.
        return startGoal(SOURCE).continueWith(task -> {
            if (!viewHolder.isAttached()) {
                return null;
            }
            if (task.isFaulted()) {
                viewHolder.getView().showError();
                return null;
            }
            // The view gets one showRitual call per updated ritual id, then the goal's name as the
            // title, and then the progress indicator is hidden.
            for (Long ritualId : task.getResult().updatedRitualIds) {
                viewHolder.getView().showRitual(ritualId);
            }
            viewHolder.getView().showTitle(SkillLevelSpec.getSkillGoal(getPresenterData().getSkillLevel()).getName());
            viewHolder.getView().hideProgress();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> setReminderTime(int hourOfDay, int minute) {
        // The order matters: the ritual is recreated before the time is set, and startLevel runs
        // last. Because each link is onSuccessTask, a failing step skips the rest. Calling super
        // prevents this override from recursing into itself.
        return recreateRitual(new SkillLevelStartResult())
                .onSuccessTask(task -> super.setReminderTime(hourOfDay, minute))
                .onSuccessTask(task -> startLevel());
    }

    @Override
    public Task<Void> finishLevel() {
        // Unlike loadSkillLevel, success shows nothing new; it only hides the progress indicator,
        // and a failure shows the exception's message.
        return completeSkillLevel(new SkillLevelStartResult(), false, SOURCE).continueWith(task -> {
            if (viewHolder.isAttached()) {
                if (task.isFaulted()) {
                    viewHolder.getView().showMessage(task.getError().getMessage());
                } else {
                    viewHolder.getView().hideProgress();
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
