package co.sylavik.shared.config.sphere;

import co.sylavik.shared.data.SphereDialogsConfigMap;
import co.sylavik.shared.manager.MissingOnboardingException;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.JSONStructureException;
import co.sylavik.shared.util.JSONValidationException;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

/**
 * Provides Sphere dialogs configuration.
 */
public interface SphereDialogsConfigProvider {

    /**
     * @return Sphere dialogs config json
     */
    String getConfigJson();

    /**
     * @return Sphere dialogs config data class
     */
    Optional<SphereDialogsConfigMap> getConfigMap();

    /**
     * @param jsonMapper json mapper to use for parsing config json
     * @return Sphere dialogs config data class
     * @throws MissingOnboardingException in case of invalid json
     */
    default Optional<SphereDialogsConfigMap> loadConfigMap(final JSONMapper jsonMapper)
            throws MissingOnboardingException {
        // Parses whatever this provider's getConfigJson returns.
        return parseConfigMap(getConfigJson(), jsonMapper);
    }

    /**
     * Null or empty json yields an empty Optional rather than an error. Malformed json throws
     * MissingOnboardingException wrapping the parse failure.
     */
    default Optional<SphereDialogsConfigMap> parseConfigMap(final String json,
                                                            final JSONMapper jsonMapper)
            throws MissingOnboardingException {
        if (!Strings.isNullOrEmpty(json)) {
            try {
                return Optional.of(jsonMapper.readValue(json,
                        SphereDialogsConfigMap.class));
            } catch (JSONStructureException | JSONValidationException e) {
                throw new MissingOnboardingException("Failed to deserialize SphereDialogsConfigMap json", e);
            }
        }
        return Optional.empty();
    }
}
