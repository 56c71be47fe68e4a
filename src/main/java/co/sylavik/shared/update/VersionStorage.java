package co.sylavik.shared.update;

import co.sylavik.shared.util.compat.Optional;

/**
 * Keeps the version the stored data was last brought to.
 */
public interface VersionStorage {
    void setVersion(int version);

    Optional<Integer> getVersion();
}
