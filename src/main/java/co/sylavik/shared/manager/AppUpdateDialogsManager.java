/*
 * Keeps two app-update flags in the shared key-value storage under the "AppUpdateDialogsManager"
 * prefix: whether the new-language dialog should still be shown, and a set of skill-track ids
 * marked incompatible. The storage and the skill manager are fetched through their Lazy holders on
 * each call, so building the manager uses neither. The incompatibility check compares the stored
 * set with the skill manager's current track id.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.util.Lazy;

import java.util.HashSet;
import java.util.Set;

public class AppUpdateDialogsManager {
    private static final String TAG = "AppUpdateDialogsManager";

    public final Lazy<SubKeyValueStorage> storageLazy;
    public final Lazy<SkillManager> skillManagerLazy;

    public AppUpdateDialogsManager(Lazy<SubKeyValueStorage> storageLazy,
                                   Lazy<SkillManager> skillManagerLazy) {
        this.storageLazy = storageLazy;
        this.skillManagerLazy = skillManagerLazy;
    }

    public final boolean shouldShowNewLanguageDialog() {
        return storageLazy.get().getBoolean(TAG, "shouldShowNewLanguageDialog");
    }

    public final void markNewLanguageDialogShown() {
        storageLazy.get().putBoolean(TAG, "shouldShowNewLanguageDialog", false);
    }

    public final boolean isSkillTrackIncompatible() {
        SubKeyValueStorage storage = storageLazy.get();
        // Reads the underlying store directly, with the key buildKey makes from the tag; the
        // setter writes that same key. An empty set is passed as the fallback.
        Set<String> incompatibleSkillTracks = storage.keyValueStorage.getStringSet(
                SubKeyValueStorage.buildKey(TAG, "incompatibleSkillTracks"), new HashSet<>());
        return incompatibleSkillTracks.contains(skillManagerLazy.get().currentTrackId.get());
    }

    public final void setIncompatibleSkillTracks(Set<String> incompatibleSkillTracks) {
        storageLazy.get().keyValueStorage.putStringSet(
                SubKeyValueStorage.buildKey(TAG, "incompatibleSkillTracks"), incompatibleSkillTracks);
    }
}
