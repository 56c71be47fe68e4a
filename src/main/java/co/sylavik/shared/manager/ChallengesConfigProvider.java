/*
 * Describes a source of the challenges configuration as raw JSON. Its default methods turn that
 * JSON into an optional ChallengesConfig: loadChallengesConfig passes getConfigJson to
 * parseChallengesConfig. Parsing gives an empty Optional for null or empty JSON, for JSON the
 * mapper rejects (logged with the rejected text), and when the mapper returns null.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

public interface ChallengesConfigProvider {
    String getConfigJson();

    Optional<ChallengesConfig> getChallengesConfig();

    default Optional<ChallengesConfig> loadChallengesConfig(JSONMapper jsonMapper) {
        return parseChallengesConfig(getConfigJson(), jsonMapper);
    }

    default Optional<ChallengesConfig> parseChallengesConfig(String json, JSONMapper jsonMapper) {
        try {
            if (!Strings.isNullOrEmpty(json)) {
                return Optional.ofNullable(jsonMapper.readValue(json, ChallengesConfig.class));
            }
        } catch (Exception e) {
            Ln.e(getClass().getSimpleName(), e, "Incorrect ChallengesConfig [" + json + "].");
        }
        return Optional.empty();
    }
}
