/*
 * Decides the editorial badge from two values: the version of the current editorial config and a
 * version kept in UserStorage. markSeen writes the current version under KEY_SEEN_VERSION, and
 * isBadgeVisible compares the current version with the value it reads back from the storage's
 * entries under that prefix.
 */
package co.sylavik.shared.mvp.tabs.badge;

import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.EditorialConfigProvider;
import co.sylavik.shared.ruleengine.data.editorial.EditorialConfig;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

/**
 * The editorial tab shows a badge while its content has a version the user has not opened yet.
 */
public class EditorialBadgeStatusProvider {
    static final String KEY_SEEN_VERSION = "editorial_seen_version";

    private final EditorialConfigProvider editorialConfigProvider;
    private final UserStorage userStorage;

    public EditorialBadgeStatusProvider(EditorialConfigProvider editorialConfigProvider, UserStorage userStorage) {
        this.editorialConfigProvider = editorialConfigProvider;
        this.userStorage = userStorage;
    }

    public boolean isBadgeVisible() {
        String version = currentVersion();
        // A missing config or a null or empty version hides the badge; otherwise any stored value
        // that is not an equal string shows it, e.g. current "3" against "2".
        return !Strings.isNullOrEmpty(version) && !version.equals(userStorage.getValuesWithPrefix(KEY_SEEN_VERSION).get(""));
    }

    public void markSeen() {
        String version = currentVersion();
        // With no usable version nothing is written, so any earlier stored version stays as it is.
        if (!Strings.isNullOrEmpty(version)) {
            userStorage.putString(KEY_SEEN_VERSION, version);
        }
    }

    private String currentVersion() {
        Optional<EditorialConfig> config = editorialConfigProvider.getEditorialConfig();
        // Null when the provider has no editorial config.
        return config.isPresent() ? config.get().getVersion() : null;
    }
}
