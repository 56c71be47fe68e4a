/*
 * Fills the ttsModeStore field of a TtsChoiceDialogPreference from a provider. injectMembers takes
 * a fresh value from the provider on each call and hands it to the static setter, which can also
 * be called directly.
 */
package co.sylavik.app.ui.views.preference;

import co.sylavik.shared.kvstorage.StorableEnum;
import co.sylavik.shared.pref.TtsMode;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TtsChoiceDialogPreference_MembersInjector implements MembersInjector<TtsChoiceDialogPreference> {
    private final Provider<StorableEnum<TtsMode>> storableModeProvider;

    public TtsChoiceDialogPreference_MembersInjector(Provider<StorableEnum<TtsMode>> storableModeProvider) {
        this.storableModeProvider = storableModeProvider;
    }

    @Override
    public void injectMembers(TtsChoiceDialogPreference instance) {
        injectStorableMode(instance, storableModeProvider.get());
    }

    public static void injectStorableMode(TtsChoiceDialogPreference instance, StorableEnum<TtsMode> storableMode) {
        instance.ttsModeStore = storableMode;
    }

}
