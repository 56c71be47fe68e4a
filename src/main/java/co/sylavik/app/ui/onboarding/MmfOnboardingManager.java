/*
 * Runs an onboarding flow whose only handled step is STEP_START_TRAINING. setSteps turns
 * configured step names into MmfStep values, and validate requires at least one step and replaces
 * null properties with an empty map. While onboarding is pending, onActivityResumed shows a
 * training tip on MainActivity. Tapping the tip either stores the next step's key in
 * onboardingStorage or, if training was the last step, marks onboarding complete. setSteps must
 * run before any resume or back-press callback, because getCurrentStep falls back to steps.get(0).
 */
package co.sylavik.app.ui.onboarding;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifier;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Preconditions;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class MmfOnboardingManager implements OnboardingManager {
    /**
     * Persisted completion flag read by isOnboardingCompleted, onActivityResumed and
     * onBackPressed; this class only sets it through OnboardingController.markOnboardingComplete.
     */
    private final StorableBoolean onboardingCompleted;
    private final UserStorage userStorage;
    /**
     * Holds the current step key under group "MmfOnboardingManager" and key "currentStep"; when no
     * key is stored, the first configured step is used.
     */
    private final SubKeyValueStorage onboardingStorage;
    private final AbstractedAnalytics analytics;

    /**
     * Config text overrides passed to the tip as pols; null until setProperties or validate runs,
     * and showTrainingTip calls get on it unconditionally.
     */
    protected Map<String, String> properties;
    protected List<RemoteConfig.Onboarding.MmfStep> steps;

    public MmfOnboardingManager(StorableBoolean onboardingCompleted,
                                UserStorage userStorage,
                                SubKeyValueStorage onboardingStorage,
                                AbstractedAnalytics analytics) {
        this.onboardingCompleted = onboardingCompleted;
        this.userStorage = userStorage;
        this.onboardingStorage = onboardingStorage;
        this.analytics = analytics;
    }

    @Override
    public final void setSteps(List<String> stepNames) {
        // Null names are dropped before lookup, so they are never logged as missing. Names that
        // match no MmfStep key are logged, come back as null and are then filtered out, which
        // ImmutableList.copyOf requires because it rejects null elements. Duplicates and the
        // configured order are kept, so for names [training-key, "bogus", null] only the training
        // step remains.
        steps = ImmutableList.copyOf(FluentIterable.from(stepNames)
                .filter(MmfOnboardingManager::isNamePresent)
                .transform(MmfOnboardingManager::findStepOrWarn)
                .filter(MmfOnboardingManager::isStepPresent)
        );
    }

    private static RemoteConfig.Onboarding.MmfStep findStepOrWarn(String name) {
        RemoteConfig.Onboarding.MmfStep onboardingStep = findStep(name);
        if (onboardingStep == null) {
            Ln.error("MmfOnboardingManager", "OnboardingStep.Mmf not found for \"%s\"", name);
        }
        return onboardingStep;
    }

    @Override
    public final void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public final void validate() {
        // Both a null and an empty step list fail here, so after this call steps.get(0) in
        // getCurrentStep always has an element.
        Preconditions.checkState(steps != null && !steps.isEmpty(), "Steps are not specified.");
        if (properties == null) {
            Ln.info("MmfOnboardingManager", "Properties were null. Was this intentional?" +
                    " steps count %d", steps.size());
            properties = ImmutableMap.of();
        }
    }

    public final void onStepChanged(String step) {
    }

    @Override
    public final void onActivityResult(BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onActivityDestroyed(BaseActivity baseActivity) {
    }

    @Override
    public final void onActivityResumed(BaseActivity baseActivity) {
        // Stored steps other than STEP_START_TRAINING fall through the switch and do nothing; on
        // any other activity the training case also does nothing.
        if (!isOnboardingCompleted() && !onboardingCompleted.get()) {
            switch (getCurrentStep()) {
                case STEP_START_TRAINING: {
                    if (baseActivity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) baseActivity;
                        // Onboarding mode is entered before the tip is shown, and onTrainingTapped
                        // leaves it again.
                        mainActivity.screenSwitcher.enterOnboardingMode();
                        OnboardingController.showTrainingTip(
                                mainActivity,
                                mainActivity.getString(R.string.onboarding_tip_tap_training),
                                properties, userStorage,
                                (v) -> onTrainingTapped(mainActivity, v)
                        );
                    }
                    break;
                }
            }
        }
        // Runs after the switch, so once the flag is set, every later resume of MainActivity
        // leaves onboarding mode.
        if (onboardingCompleted.get() && baseActivity instanceof MainActivity) {
            ((MainActivity) baseActivity).screenSwitcher.exitOnboardingMode();
        }
    }

    @Override
    public final boolean onBackPressed(BaseActivity baseActivity) {
        // Skip unless onboarding is pending, the screen is a MainActivity and the current step is
        // the training one. That is the only case onActivityResumed acts on.
        return onboardingCompleted.get()
                || !(baseActivity instanceof MainActivity)
                || getCurrentStep() != RemoteConfig.Onboarding.MmfStep.STEP_START_TRAINING;
    }

    @Override
    public final void onPrepareOptionsMenu(BaseActivity baseActivity, Menu menu) {
    }

    @Override
    public final boolean isOnboardingCompleted() {
        return onboardingCompleted.get();
    }

    @Override
    public final ItemsModifier getItemsModifier() {
        return ItemsModifier.NONE;
    }

    private void onTrainingTapped(MainActivity mainActivity, View view) {
        analytics.trackEvent("Tap Training WT");

        RemoteConfig.Onboarding.MmfStep currentStep = RemoteConfig.Onboarding.MmfStep.STEP_START_TRAINING;
        // The step after training is found by position in steps. For steps [STEP_START_TRAINING],
        // indexOf gives 0 and nextStepIndex is 1, which equals the size, so onboarding completes.
        // If training were absent, indexOf gives -1 and the first step's key would be stored.
        int nextStepIndex = steps.indexOf(currentStep) + 1;
        if (nextStepIndex == steps.size()) {
            OnboardingController.markOnboardingComplete(onboardingCompleted, userStorage);
        } else {
            RemoteConfig.Onboarding.MmfStep nextStep = steps.get(nextStepIndex);
            onboardingStorage.putString("MmfOnboardingManager",
                    "currentStep",
                    nextStep.key
            );
        }
        mainActivity.screenSwitcher.exitOnboardingMode();
    }

    /**
     * A null, empty or unknown stored key resolves to null in findStep, so the first configured
     * step is returned instead.
     */
    private RemoteConfig.Onboarding.MmfStep getCurrentStep() {
        final String stepName = onboardingStorage.getString(
                "MmfOnboardingManager",
                "currentStep",
                null
        );
        RemoteConfig.Onboarding.MmfStep foundStep = findStep(stepName);
        if (foundStep != null) {
            return foundStep;
        }
        return steps.get(0);
    }

    private static RemoteConfig.Onboarding.MmfStep findStep(String stepName) {
        // A null or empty name returns null without scanning; otherwise it is a linear search
        // comparing each enum value's key for exact equality.
        if (!Strings.isNullOrEmpty(stepName)) {
            for (RemoteConfig.Onboarding.MmfStep currentStep : RemoteConfig.Onboarding.MmfStep.values()) {
                if (currentStep.key.equals(stepName)) {
                    return currentStep;
                }
            }
        }
        return null;
    }

    private static boolean isStepPresent(RemoteConfig.Onboarding.MmfStep step) {
        return step != null;
    }

    private static boolean isNamePresent(String name) {
        return name != null;
    }

}
