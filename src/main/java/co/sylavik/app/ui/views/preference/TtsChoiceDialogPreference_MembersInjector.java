package co.sylavik.app.ui.views.preference;

import co.sylavik.shared.kvstorage.StorableEnum;
import co.sylavik.shared.pref.TtsMode;

import dagger.MembersInjector;

public final class TtsChoiceDialogPreference_MembersInjector implements MembersInjector<TtsChoiceDialogPreference> {

    /**
     * Writes the field directly, so ttsModeStore cannot be private.
     */
    public static void injectStorableMode(TtsChoiceDialogPreference instance, StorableEnum<TtsMode> storableMode) {
        instance.ttsModeStore = storableMode;
    }

}
