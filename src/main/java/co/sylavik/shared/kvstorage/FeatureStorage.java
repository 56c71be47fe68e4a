package co.sylavik.shared.kvstorage;

/**
 * The features' flags ("flag_" + feature) and the expressions that set them ("expression_" + feature).
 */
public class FeatureStorage {
    public final KeyValueStorage keyValueStorage;

    public FeatureStorage(KeyValueStorage keyValueStorage) {
        this.keyValueStorage = keyValueStorage;
        // The QA settings are for the team's test builds: off until remote config turns them on.
        if (!hasFlag("qa_settings")) {
            setFlag("qa_settings", false);
        }
    }

    public boolean hasFlag(String feature) {
        return keyValueStorage.contains("flag_" + feature);
    }

    public void setFlag(String feature, boolean enabled) {
        keyValueStorage.putBoolean("flag_" + feature, enabled);
    }
}
