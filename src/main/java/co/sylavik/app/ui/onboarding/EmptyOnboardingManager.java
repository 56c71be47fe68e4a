/*
 * Acts as an onboarding manager with no steps. The set-up calls and most screen callbacks do
 * nothing, back presses are always allowed, onboarding always counts as completed, and items are
 * left unmodified. Its one side effect happens on resume: while the stored completion flag still
 * reads false, it is marked through OnboardingController.
 */
package co.sylavik.app.ui.onboarding;

import android.content.Intent;
import android.view.Menu;

import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifier;

import java.util.List;
import java.util.Map;

/**
 * The manager when no guided onboarding runs: it marks onboarding as done and leaves every screen
 * alone.
 */
public class EmptyOnboardingManager implements OnboardingManager {
    private final UserStorage userStorage;
    private final StorableBoolean onboardingCompleted;

    public EmptyOnboardingManager(UserStorage userStorage, StorableBoolean onboardingCompleted) {
        this.userStorage = userStorage;
        this.onboardingCompleted = onboardingCompleted;
    }

    @Override
    public void setSteps(List<String> stepNames) {
    }

    @Override
    public void setProperties(Map<String, String> properties) {
    }

    @Override
    public void validate() {
    }

    @Override
    public void onActivityResumed(BaseActivity activity) {
        // Skips the call whenever the stored flag already reads true, so resumes after that write
        // nothing.
        if (!onboardingCompleted.get()) {
            OnboardingController.markOnboardingComplete(onboardingCompleted, userStorage);
        }
    }

    @Override
    public boolean onBackPressed(BaseActivity activity) {
        // True lets the back press go ahead; by the interface's rule, false would keep the user on
        // the screen.
        return true;
    }

    @Override
    public void onActivityDestroyed(BaseActivity activity) {
    }

    @Override
    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPrepareOptionsMenu(BaseActivity activity, Menu menu) {
    }

    @Override
    public boolean isOnboardingCompleted() {
        // Reports true whatever the stored flag holds.
        return true;
    }

    @Override
    public ItemsModifier getItemsModifier() {
        return ItemsModifier.NONE;
    }
}
