/*
 * Gives access to the app's repositories while putting off their construction. Each repository is
 * held as a dagger.Lazy and built only when its getter first calls get(), and Dagger's Lazy then
 * returns that same instance. The constructor only stores the Lazy handles, so creating this
 * object builds no repository and costs little even with many dependencies. Each getter is a
 * one-line delegation to its own field, so no state is shared between repositories here.
 */
package co.sylavik.app.data.source;

import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.OperationHolderRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RingtoneRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalHabitActionRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.TipRepository;
import co.sylavik.shared.data.source.TrainingCategoryRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.superpower.storage.SuperPowerRepository;

import dagger.Lazy;

/**
 * Implementation of Repositories interface backed by lazily loaded repositories
 */
public class RepositoriesLazyLoaded implements Repositories {

    /**
     * There is one Lazy per repository type. The fields are final and set once in the constructor,
     * so the instance a getter yields is fixed for the object's lifetime.
     */
    private final Lazy<StatRepository> statRepository;
    private final Lazy<HabitRepository> habitRepository;
    private final Lazy<UserHabitRepository> userHabitRepository;
    private final Lazy<UserActionRepository> userActionRepository;
    private final Lazy<RitualRepository> ritualRepository;
    private final Lazy<ReminderRepository> reminderRepository;
    private final Lazy<TipRepository> tipRepository;
    private final Lazy<TrainingCategoryRepository> trainingCategoryRepository;
    private final Lazy<TrainingRepository> trainingRepository;
    private final Lazy<TrainingStepRepository> trainingStepRepository;
    private final Lazy<ReportRepository> reportRepository;
    private final Lazy<SkillRepository> skillRepository;
    private final Lazy<SkillLevelRepository> skillLevelRepository;
    private final Lazy<SkillTrackRepository> skillTrackRepository;
    private final Lazy<SkillGoalRepository> skillGoalRepository;
    private final Lazy<RingtoneRepository> ringtoneRepository;
    private final Lazy<CardRepository> cardRepository;
    private final Lazy<SkillGoalHabitActionRepository> skillGoalHabitActionRepository;
    private final Lazy<SkillGoalHabitStatRepository> skillGoalHabitStatRepository;
    private final Lazy<OperationHolderRepository> operationHolderRepository;
    private final Lazy<SuperPowerRepository> superPowerRepository;

    /**
     * The arguments come in the same order as the fields and are not checked. A null handle
     * surfaces as NullPointerException only when its getter is called, not here.
     */
    public RepositoriesLazyLoaded(Lazy<StatRepository> statRepository,
                                  Lazy<HabitRepository> habitRepository,
                                  Lazy<UserHabitRepository> userHabitRepository,
                                  Lazy<UserActionRepository> userActionRepository,
                                  Lazy<RitualRepository> ritualRepository,
                                  Lazy<ReminderRepository> reminderRepository,
                                  Lazy<TipRepository> tipRepository,
                                  Lazy<TrainingCategoryRepository> trainingCategoryRepository,
                                  Lazy<TrainingRepository> trainingRepository,
                                  Lazy<TrainingStepRepository> trainingStepRepository,
                                  Lazy<ReportRepository> reportRepository,
                                  Lazy<SkillRepository> skillRepository,
                                  Lazy<SkillLevelRepository> skillLevelRepository,
                                  Lazy<SkillTrackRepository> skillTrackRepository,
                                  Lazy<SkillGoalRepository> skillGoalRepository,
                                  Lazy<RingtoneRepository> ringtoneRepository,
                                  Lazy<CardRepository> cardRepository,
                                  Lazy<SkillGoalHabitActionRepository> skillGoalHabitActionRepository,
                                  Lazy<SkillGoalHabitStatRepository> skillGoalHabitStatRepository,
                                  Lazy<OperationHolderRepository> operationHolderRepository,
                                  Lazy<SuperPowerRepository> superPowerRepository) {
        this.statRepository = statRepository;
        this.habitRepository = habitRepository;
        this.userHabitRepository = userHabitRepository;
        this.userActionRepository = userActionRepository;
        this.ritualRepository = ritualRepository;
        this.reminderRepository = reminderRepository;
        this.tipRepository = tipRepository;
        this.trainingCategoryRepository = trainingCategoryRepository;
        this.trainingRepository = trainingRepository;
        this.trainingStepRepository = trainingStepRepository;
        this.reportRepository = reportRepository;
        this.skillRepository = skillRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillTrackRepository = skillTrackRepository;
        this.skillGoalRepository = skillGoalRepository;
        this.ringtoneRepository = ringtoneRepository;
        this.cardRepository = cardRepository;
        this.skillGoalHabitActionRepository = skillGoalHabitActionRepository;
        this.skillGoalHabitStatRepository = skillGoalHabitStatRepository;
        this.operationHolderRepository = operationHolderRepository;
        this.superPowerRepository = superPowerRepository;
    }

    /**
     * The first call runs whatever builds the stat repository, so any cost or failure of that
     * construction appears here rather than at injection time.
     */
    @Override
    public final StatRepository getStatRepository() {
        return statRepository.get();
    }

    /**
     * HabitSearchProviderImpl.searchHabits takes a HabitRepository argument, which this getter can
     * supply, and calls getHabits on it in a background task.
     */
    @Override
    public final HabitRepository getHabitRepository() {
        return habitRepository.get();
    }

    @Override
    public final UserHabitRepository getUserHabitRepository() {
        return userHabitRepository.get();
    }

    /**
     * Calling this again is cheap after the first time, because Lazy hands back its cached
     * instance instead of building a new one.
     */
    @Override
    public final UserActionRepository getUserActionRepository() {
        return userActionRepository.get();
    }

    @Override
    public final RitualRepository getRitualRepository() {
        return ritualRepository.get();
    }

    @Override
    public final ReminderRepository getReminderRepository() {
        return reminderRepository.get();
    }

    /**
     * A tip repository that is never requested is never built, since nothing else here touches
     * this field.
     */
    @Override
    public final TipRepository getTipRepository() {
        return tipRepository.get();
    }

    @Override
    public final TrainingCategoryRepository getTrainingCategoryRepository() {
        return trainingCategoryRepository.get();
    }

    /**
     * Training, training step and training category repositories have separate handles, so
     * requesting one does not build the others.
     */
    @Override
    public final TrainingRepository getTrainingRepository() {
        return trainingRepository.get();
    }

    @Override
    public final TrainingStepRepository getTrainingStepRepository() {
        return trainingStepRepository.get();
    }

    @Override
    public final ReportRepository getReportRepository() {
        return reportRepository.get();
    }

    @Override
    public final SkillRepository getSkillRepository() {
        return skillRepository.get();
    }

    @Override
    public final SkillLevelRepository getSkillLevelRepository() {
        return skillLevelRepository.get();
    }

    @Override
    public final SkillTrackRepository getSkillTrackRepository() {
        return skillTrackRepository.get();
    }

    @Override
    public final SkillGoalRepository getSkillGoalRepository() {
        return skillGoalRepository.get();
    }

    /**
     * Under Dagger's Lazy contract two calls return the identical object, so identity comparisons
     * between results hold.
     */
    @Override
    public final RingtoneRepository getRingtoneRepository() {
        return ringtoneRepository.get();
    }

    @Override
    public final CardRepository getCardRepository() {
        return cardRepository.get();
    }

    /**
     * The result is the same object on every call, so any state held in that repository is shared
     * by all callers that go through this object.
     */
    @Override
    public final SkillGoalHabitStatRepository getSkillGoalHabitStatRepository() {
        return skillGoalHabitStatRepository.get();
    }
}
