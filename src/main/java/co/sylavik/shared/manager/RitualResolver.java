/*
 * Turns a ritual type, a skill goal or a skill track type into a stored ritual, always wrapped in
 * an Optional. Non-custom types are a direct repository lookup by type. CUSTOM instead matches the
 * saved challenge set-up's ritual name against the stored rituals. The goal overload delegates
 * through the goal's ritual type.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.ChallengeRitualConfig;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.compat.Optional;

/**
 * Finds the ritual a goal or a journey works on: the ritual of the goal's type, or for a custom
 * (challenge) goal the ritual made from the user's challenge set-up. A journey starts on the
 * morning ritual.
 */
public class RitualResolver {
    final Repositories repositories;
    final RemoteJourneyChallengesConfigProvider remoteJourneyChallengesConfigProvider;
    final UserStorage userStorage;

    public RitualResolver(Repositories repositories, RemoteJourneyChallengesConfigProvider remoteJourneyChallengesConfigProvider,
                          UserStorage userStorage) {
        this.repositories = repositories;
        this.remoteJourneyChallengesConfigProvider = remoteJourneyChallengesConfigProvider;
        this.userStorage = userStorage;
    }

    public Optional<Ritual> resolve(RitualType ritualType) {
        if (ritualType == null) {
            return Optional.empty();
        }
        if (ritualType == RitualType.CUSTOM) {
            ChallengeRitualConfig config = userStorage.getChallengeRitualConfig();
            // Without a saved challenge config there is no name to match, so CUSTOM yields empty.
            if (config == null) {
                return Optional.empty();
            }
            // Linear scan over every ritual. The first one that is CUSTOM, not deleted and named
            // config.ritualName() wins, so duplicate names resolve to whichever comes first from
            // getAll().
            for (Ritual ritual : repositories.getRitualRepository().getAll()) {
                if (ritual.getType() == RitualType.CUSTOM && !ritual.isDeleted() && config.ritualName().equals(ritual.getName())) {
                    return Optional.of(ritual);
                }
            }
            return Optional.empty();
        }
        // ofNullable turns a type with no stored ritual into an empty result.
        return Optional.ofNullable(repositories.getRitualRepository().getByType(ritualType));
    }

    public Optional<Ritual> resolve(SkillGoal skillGoal) {
        // A null goal returns empty at once; a null ritual type on the goal is caught by the null
        // check in resolve(RitualType).
        return skillGoal == null ? Optional.<Ritual>empty() : resolve(skillGoal.getRitualType());
    }

    /**
     * The argument is ignored: every track type resolves exactly like RitualType.MORNING.
     */
    public Optional<Ritual> resolve(SkillTrackType skillTrackType) {
        return resolve(RitualType.MORNING);
    }
}
