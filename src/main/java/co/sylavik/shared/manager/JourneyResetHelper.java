/*
 * Resets the user's progress on a skill track back to its first level, as a background task. It
 * loads the track, the first level of its first skill and the level last reached. It then resets
 * the onboarding ritual for the track type and all its user habits, deletes all stats and that
 * ritual's user actions, clears the last level's goal progress and unlocks level one for the given
 * goal. The ritual is saved and its reminders updated last.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.Stat;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.compat.Preconditions;

import com.yahoo.squidb.sql.Delete;

import java.util.List;


public class JourneyResetHelper {
    private final Repositories repositories;
    private final SkillManager skillManager;
    private final ReminderManager reminderManager;
    private final RitualResolver ritualResolver;

    public JourneyResetHelper(Repositories repositories,
                              SkillManager skillManager,
                              ReminderManager reminderManager,
                              RitualResolver ritualResolver) {
        this.repositories = repositories;
        this.skillManager = skillManager;
        this.reminderManager = reminderManager;
        this.ritualResolver = ritualResolver;
    }

    public final Task<Void> resetJourney(final String currentTrackId, final String goalId) {
        return Task.callInBackground(() -> performJourneyReset(currentTrackId, goalId));
    }

    private Void performJourneyReset(String currentTrackId, String goalId) throws Exception {
        SkillTrack skillTrack = repositories.skillTracks().getById(currentTrackId);
        // Positions start at 1; note the argument order differs between the skill and skill-level
        // lookups.
        Skill firstSkill = repositories.skills().getByPosition(skillTrack.getId(), 1);
        SkillLevel levelOne = repositories.skillLevels().getByPosition(1, firstSkill.getId());
        // Read before unlockGoalLevel, so the goal progress cleared is that of the level being
        // left.
        SkillLevel currentSkillLevel = SkillTrackRepository.getLastLevel(repositories.skills(), repositories.skillLevels(), skillTrack);

        Optional<Ritual> ritual = ritualResolver.resolve(skillTrack.getType());
        // Without an onboarding ritual this throws and fails the returned task before any data is
        // changed.
        Preconditions.checkState(ritual.isPresent(), "Could not find ritual for onboarding. Cannot proceed.");
        Ritual onboardingRitual = ritual.get();

        List<UserHabit> userHabits = repositories.userHabits().findByRitualId(onboardingRitual.getId());

        //Reset ritual count and anchor
        onboardingRitual.setStartDate(DateTimeProvider.now());
        onboardingRitual.setLastDone(null);
        onboardingRitual.setStreak(0);
        onboardingRitual.set(Ritual.nbDoneProperty, 0);
        for (UserHabit userHabit : userHabits) {
            userHabit.setLastDone(null);
            userHabit.setStreak(0);
            userHabit.setNbDone(0);
            // Each habit is saved right away, unlike the ritual.
            repositories.userHabits().save(userHabit);
        }

        repositories.stats().database.deleteWhere(Stat.class, null);
        skillManager.clearGoalProgress(currentSkillLevel);
        skillManager.unlockGoalLevel(levelOne, DateTimeProvider.now(), goalId);
        UserActionRepository userActionRepository = repositories.userActions();
        long ritualId = onboardingRitual.getId();
        // Only the onboarding ritual's actions are deleted; its id is boxed for the eq condition.
        userActionRepository.database.delete(
                Delete.from(UserAction.table).where(UserAction.ritualIdProperty.eq(Long.valueOf(ritualId))));
        repositories.rituals().save(onboardingRitual);
        // Reminders are updated from the ritual as saved, with its new start date.
        reminderManager.updateReminders(onboardingRitual);
        return null;
    }
}
