package co.sylavik.shared.config.superpower;

import co.sylavik.shared.data.superpower.SuperPowerConfigItem;
import co.sylavik.shared.util.compat.Optional;

/**
 * The super powers offered in a challenge's set-up, by challenge id.
 */
public interface SuperPowerConfigProvider {
    Optional<SuperPowerConfigItem> getConfigItemForChallenge(String challengeId);

    /** Where the feedback footer under the super powers leads. */
    Optional<String> getFeedbackDeepLink();
}
