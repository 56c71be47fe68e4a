package co.sylavik.app.ui.screen.main;

import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifier;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifierProvider;

import dagger.Lazy;

/**
 * The Today list keeps its section headers once the first-run tutorial is hidden; while the
 * tutorial shows, the rituals are listed plainly.
 */
public class AndroidItemsModifierProvider implements ItemsModifierProvider {
    private final Feature feature;
    private final StorableBoolean tutorialHidden;
    private final Lazy<OnboardingManager> onboardingManager;

    public AndroidItemsModifierProvider(Feature feature, StorableBoolean tutorialHidden, Lazy<OnboardingManager> onboardingManager) {
        this.feature = feature;
        this.tutorialHidden = tutorialHidden;
        this.onboardingManager = onboardingManager;
    }

    @Override
    public ItemsModifier getItemsModifier() {
        return tutorialHidden.get() ? ItemsModifier.DEFAULT : ItemsModifier.NONE;
    }
}
