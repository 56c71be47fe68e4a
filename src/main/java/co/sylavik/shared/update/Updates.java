package co.sylavik.shared.update;

import co.sylavik.shared.util.compat.Optional;

import java.util.Map;
import java.util.TreeMap;

/**
 * Runs the upgrade chain.
 */
public final class Updates {

    private Updates() {
    }

    /**
     * Runs, in version order, every update keyed above the stored version, storing each version
     * once its update has run. Without a stored version there is no old data and nothing runs. A
     * failing update stops the chain at the last version reached.
     */
    public static void applyUpdates(VersionStorage versionStorage, Map<Integer, Update> updatesById) throws Exception {
        Optional<Integer> stored = versionStorage.getVersion();
        if (!stored.isPresent()) {
            return;
        }
        int version = stored.get();
        for (Map.Entry<Integer, Update> entry : new TreeMap<>(updatesById).entrySet()) {
            if (entry.getKey() > version) {
                entry.getValue().apply();
                versionStorage.setVersion(entry.getKey());
            }
        }
    }
}
