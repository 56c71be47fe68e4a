package co.sylavik.shared.manager;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UserStorage;

/**
 * What a rule needs to find the goal of the current journey and the habits it covers.
 */
public class SkillGoalResolver {
    public final UserHabitRepository userHabitRepository;
    public final SkillLevelRepository skillLevelRepository;
    public final UserStorage userStorage;

    public SkillGoalResolver(UserHabitRepository userHabitRepository, SkillLevelRepository skillLevelRepository, UserStorage userStorage) {
        this.userHabitRepository = userHabitRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.userStorage = userStorage;
    }
}
