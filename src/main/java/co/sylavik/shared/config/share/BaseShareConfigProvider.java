/*
 * Turns the JSON from a subclass's getConfigJson into ShareConfigs. loadShareConfigs yields empty
 * for null or empty JSON, for a null parse result, or when parsing throws; only the throwing case
 * is logged, together with the JSON text.
 */
package co.sylavik.shared.config.share;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.share.model.ShareConfigs;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

public abstract class BaseShareConfigProvider implements ShareConfigProvider {
    public final Optional<ShareConfigs> loadShareConfigs(JSONMapper jsonMapper) {
        return parseShareConfigs(getConfigJson(), jsonMapper);
    }

    /**
     * @return share configs in json format, possibly empty
     */
    public abstract String getConfigJson();

    private static Optional<ShareConfigs> parseShareConfigs(String configJson, JSONMapper jsonMapper) {
        try {
            if (Strings.isNotEmpty(configJson)) {
                return Optional.ofNullable(jsonMapper.readValue(configJson, ShareConfigs.class));
            }
        } catch (Exception e) {
            // getCause may be null, and the log then shows null instead of the exception's own
            // message.
            Ln.wtf("ShareConfigProvider", e, "Incorrect ShareConfigs: Error [%1s] Json [%2s].", e.getCause(), configJson);
        }
        return Optional.empty();
    }
}
