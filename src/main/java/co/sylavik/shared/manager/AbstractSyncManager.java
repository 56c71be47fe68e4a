/*
 * Runs the content sync as a chain of tasks. Each repository call is wrapped by step, so a fault
 * becomes a SyncException naming the kind that failed. Because the links use onSuccessTask, a
 * fault skips every later link. The public entry points share syncJourneys and syncTrainings.
 * After a training sync succeeds, every registered listener hears that the synced trainings
 * reached 100. The volatile restoringBackup flag, set through setRestoringBackup, decides whether
 * scheduleSkillTrackSync hands a SkillSyncOperation to the scheduler.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.operation.OperationScheduler;
import co.sylavik.shared.operation.SkillSyncOperation;
import co.sylavik.shared.task.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Brings the content up to date from the content host, one kind after the other: habits, then the journeys (tracks,
 * skills, goals and levels, in that order since each refers to the one before), then the trainings and their steps.
 * A step that fails ends the sync with a SyncException; what was synced before it is kept.
 */
public abstract class AbstractSyncManager implements SyncManager {
    protected final UserHabitRepository userHabitRepository;
    protected final RitualRepository ritualRepository;
    protected final ReminderRepository reminderRepository;
    protected final UserActionRepository userActionRepository;
    protected final SkillTrackRepository skillTrackRepository;
    protected final SkillLevelRepository skillLevelRepository;
    protected final HabitRepository habitRepository;
    protected final SkillRepository skillRepository;
    protected final SkillGoalRepository skillGoalRepository;
    protected final TrainingRepository trainingRepository;
    protected final SkillManager skillManager;
    protected final TrainingStepRepository trainingStepRepository;
    protected final OperationScheduler operationScheduler;
    protected final ChallengesConfigProvider challengesConfigProvider;
    protected final StorableBoolean pathActivated;
    protected final UiStorage uiStorage;
    protected final RemoteConfig remoteConfig;
    /**
     * The copy-on-write list lets listeners be added or removed while notifyTrainingsUpdated loops
     * over them; that loop works on a snapshot and never throws ConcurrentModificationException.
     */
    private final List<TrainingUpdateProgressListener> trainingListeners = new CopyOnWriteArrayList<>();
    /**
     * The flag is volatile because setRestoringBackup and scheduleSkillTrackSync may run on
     * different threads, and the reader must see the latest write.
     */
    private volatile boolean restoringBackup;

    protected AbstractSyncManager(UserHabitRepository userHabitRepository, RitualRepository ritualRepository,
                                  ReminderRepository reminderRepository, UserActionRepository userActionRepository,
                                  SkillTrackRepository skillTrackRepository, SkillLevelRepository skillLevelRepository,
                                  HabitRepository habitRepository, SkillRepository skillRepository,
                                  SkillGoalRepository skillGoalRepository, TrainingRepository trainingRepository,
                                  SkillManager skillManager, TrainingStepRepository trainingStepRepository,
                                  OperationScheduler operationScheduler, ChallengesConfigProvider challengesConfigProvider,
                                  StorableBoolean pathActivated, UiStorage uiStorage, RemoteConfig remoteConfig) {
        this.userHabitRepository = userHabitRepository;
        this.ritualRepository = ritualRepository;
        this.reminderRepository = reminderRepository;
        this.userActionRepository = userActionRepository;
        this.skillTrackRepository = skillTrackRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.habitRepository = habitRepository;
        this.skillRepository = skillRepository;
        this.skillGoalRepository = skillGoalRepository;
        this.trainingRepository = trainingRepository;
        this.skillManager = skillManager;
        this.trainingStepRepository = trainingStepRepository;
        this.operationScheduler = operationScheduler;
        this.challengesConfigProvider = challengesConfigProvider;
        this.pathActivated = pathActivated;
        this.uiStorage = uiStorage;
        this.remoteConfig = remoteConfig;
    }

    /**
     * Same as sync(false, false): no forced sync and no preview.
     */
    @Override
    public final Task<Void> sync() {
        return sync(false, false);
    }

    @Override
    public final Task<Void> sync(boolean force, boolean previewMode) {
        // The habits sync call starts at once, while the later ones start only in their
        // continuations. Journeys get a null track id here. Trainings get categories and a null
        // training id, so the final notification covers all stored trainings.
        return step("habits", habitRepository.sync(force, previewMode))
                .onSuccessTask(task -> syncJourneys(force, null, previewMode))
                .onSuccessTask(task -> syncTrainings(force, true, null));
    }

    @Override
    public final Task<Void> syncSkillTrack(boolean force, String skillTrackId) {
        return syncJourneys(force, skillTrackId, false);
    }

    /**
     * Each link is created inside the previous one's continuation, so a failed skills sync means
     * goals and levels are never requested.
     */
    private Task<Void> syncJourneys(boolean force, String skillTrackId, boolean previewMode) {
        return step("skill tracks", skillTrackRepository.sync(force, skillTrackId, previewMode))
                .onSuccessTask(task -> step("skills", skillRepository.sync(force, skillTrackId, previewMode)))
                .onSuccessTask(task -> step("skill goals", skillGoalRepository.sync(force, skillTrackId, previewMode)))
                .onSuccessTask(task -> step("skill levels", skillLevelRepository.sync(force, skillTrackId, previewMode)));
    }

    @Override
    public final void scheduleSkillTrackSync(String skillTrackId) {
        // The request is dropped, not queued. A caller that wants the journey synced after the
        // restore has to schedule it again.
        if (restoringBackup) {
            Ln.info("SyncManager", "No journey sync while a backup is restored");
            return;
        }
        operationScheduler.schedule(new SkillSyncOperation(skillTrackId));
    }

    @Override
    public final Task<Void> syncTrainings(boolean force, boolean syncCategories, String trainingId) {
        // trainingId is passed unchanged to the steps repository and to notifyTrainingsUpdated,
        // which reads null as "every stored training".
        Task<Void> trainings = step("trainings", trainingRepository.sync(force, trainingId));
        // When asked for, categories sync after trainings and before training steps. A category
        // failure also skips the steps sync.
        if (syncCategories) {
            trainings = trainings.onSuccessTask(task -> step("training categories", trainingRepository.syncCategories(force)));
        }
        return trainings
                .onSuccessTask(task -> step("training steps", trainingStepRepository.sync(force, trainingId)))
                .onSuccess(task -> {
                    notifyTrainingsUpdated(trainingId);
                    return null;
                });
    }

    @Override
    public final Task<Void> fetchTrainings() {
        return syncTrainings(false, true, null);
    }

    /**
     * Each listener is called once per training. For example, 3 stored trainings and 2 listeners
     * with a null id make 6 setProgress calls. A given id that is not stored makes none.
     */
    private void notifyTrainingsUpdated(String trainingId) {
        List<Training> trainings = new ArrayList<>();
        if (trainingId != null) {
            Training training = trainingRepository.getById(trainingId);
            if (training != null) {
                trainings.add(training);
            }
        } else {
            trainings.addAll(trainingRepository.getAll());
        }
        for (Training training : trainings) {
            for (TrainingUpdateProgressListener listener : trainingListeners) {
                listener.setProgress(training, 100);
            }
        }
    }

    @Override
    public final void addTrainingUpdateProgressListener(TrainingUpdateProgressListener listener) {
        trainingListeners.add(listener);
    }

    @Override
    public final void removeTrainingUpdateProgressListener(TrainingUpdateProgressListener listener) {
        trainingListeners.remove(listener);
    }

    @Override
    public final void setRestoringBackup(boolean restoringBackup) {
        this.restoringBackup = restoringBackup;
    }

    private static Task<Void> step(String what, Task<Void> task) {
        // continueWithTask runs whether the task failed or not. A faulted task is replaced by a
        // new faulted task whose SyncException keeps the original error as its cause. Any other
        // task is returned as it is, so its result passes on untouched.
        return task.continueWithTask(t -> t.isFaulted()
                ? Task.<Void>forError(new SyncException("Failed to sync " + what, t.getError()))
                : t);
    }
}
