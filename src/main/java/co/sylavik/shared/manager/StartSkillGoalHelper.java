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
    public final RitualEditManager ritualHelper;
    public final UserStorage configProvider;
    public final RemoteJourneyChallengesConfigProvider onboardingConfigProvider;
    public final RitualResolver ritualProvider;

    public StartSkillGoalHelper(SkillLevelRepository skillLevelRepository, SkillManager skillManager, RitualEditManager ritualHelper,
                                UserStorage configProvider, RemoteJourneyChallengesConfigProvider onboardingConfigProvider,
                                RitualResolver ritualProvider) {
        this.skillLevelRepository = skillLevelRepository;
        this.skillManager = skillManager;
        this.ritualHelper = ritualHelper;
        this.configProvider = configProvider;
        this.onboardingConfigProvider = onboardingConfigProvider;
        this.ritualProvider = ritualProvider;
    }
}
