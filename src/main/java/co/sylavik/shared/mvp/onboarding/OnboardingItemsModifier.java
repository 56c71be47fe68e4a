package co.sylavik.shared.mvp.onboarding;

import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifier;

import java.util.EnumSet;
import java.util.Set;

/**
 * While an onboarding runs, the today list shows only the rituals of the types added here.
 */
public class OnboardingItemsModifier extends ItemsModifier {
    private final Set<RitualType> ritualTypes = EnumSet.noneOf(RitualType.class);

    public OnboardingItemsModifier withRitualType(RitualType ritualType) {
        ritualTypes.add(ritualType);
        return this;
    }

    public Set<RitualType> getRitualTypes() {
        return ritualTypes;
    }
}
