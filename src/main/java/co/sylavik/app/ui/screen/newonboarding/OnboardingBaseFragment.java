package co.sylavik.app.ui.screen.newonboarding;

import android.content.Context;

import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.shared.util.compat.Optional;

/**
 * A step of a multi-step set-up screen: it gives the title the screen shows above it and, when
 * the step is one of a counted series, the "step n of m" text.
 */
public abstract class OnboardingBaseFragment extends BaseFragment {
    public abstract String getTitle(Context context);

    public Optional<Integer> getStepTextRes(Boolean daysSelectionEnabled) {
        return Optional.empty();
    }
}
