package co.sylavik.shared.manager;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;

/**
 * What the rule engine needs to start a journey goal: the levels, the skill manager, the ritual
 * editor, the stored challenge rituals, the journey challenge configs and the ritual lookup.
 */
public class StartSkillGoalHelper {
    public final SkillLevelRepository skillLevelRepository;
    public final SkillManager skillManager;
    public final RitualEditManager ritualEditManager;
    public final UserStorage userStorage;
    public final RemoteJourneyChallengesConfigProvider remoteJourneyChallengesConfigProvider;
    public final RitualResolver ritualResolver;

    public StartSkillGoalHelper(SkillLevelRepository skillLevelRepository, SkillManager skillManager, RitualEditManager ritualEditManager,
                                UserStorage userStorage, RemoteJourneyChallengesConfigProvider remoteJourneyChallengesConfigProvider,
                                RitualResolver ritualResolver) {
        this.skillLevelRepository = skillLevelRepository;
        this.skillManager = skillManager;
        this.ritualEditManager = ritualEditManager;
        this.userStorage = userStorage;
        this.remoteJourneyChallengesConfigProvider = remoteJourneyChallengesConfigProvider;
        this.ritualResolver = ritualResolver;
    }
}
