package co.sylavik.app.ui.onboarding;

import android.content.Intent;
import android.view.Menu;

import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifier;

import java.util.List;
import java.util.Map;

/**
 * Guides a new user through the first screens after the onboarding questions, step by step, as
 * the remote onboarding config sets it up. The screens report their lifecycle to it.
 */
public interface OnboardingManager {
    void setSteps(List<String> stepNames);

    void setProperties(Map<String, String> properties);

    default void setJourneyId(String journeyId) {
    }

    /** Checks the set-up; runs once, before any screen callback. */
    void validate();

    void onActivityResumed(BaseActivity activity);

    /** False when the current step keeps the user on this screen. */
    boolean onBackPressed(BaseActivity activity);

    void onActivityDestroyed(BaseActivity activity);

    void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data);

    void onPrepareOptionsMenu(BaseActivity activity, Menu menu);

    boolean isOnboardingCompleted();

    ItemsModifier getItemsModifier();
}
