/*
 * A base for set-up steps that ties each step to its host and its layout. onAttach remembers the
 * host when it is an OnboardingBaseActivity and passes it to onActivityAttached; onDetach forgets
 * it. While detached, goToNextStep is a no-op and getCtaColor returns 0. onCreateView inflates
 * getLayoutId() through data binding, keeps the root and binding, and calls onBindingCreated
 * before returning the view. The fab helpers look R.id.fab up in that root and do nothing when
 * there is no view or no such button.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.ui.screen.newonboarding.OnboardingBaseActivity;
import co.sylavik.app.ui.screen.newonboarding.OnboardingBaseFragment;
import co.sylavik.mmf.app.R;

/**
 * A step of the challenge set-up. It is bound to its layout and reads what earlier steps chose
 * from the activity; an optional "next" button (R.id.fab) moves the set-up on.
 */
public abstract class ChallengeBaseOnboardingFragment extends OnboardingBaseFragment {
    private OnboardingBaseActivity onboardingActivity;
    private View root;
    protected ViewDataBinding viewBinding;

    protected abstract int getLayoutId();

    /** The host is known; the default reads the challenge's values when the host is the challenge set-up. */
    protected void onActivityAttached(OnboardingBaseActivity activity) {
        if (activity instanceof ChallengeOnboardingActivity) {
            onChallengeActivityAttached((ChallengeOnboardingActivity) activity);
        }
    }

    protected void onChallengeActivityAttached(ChallengeOnboardingActivity activity) {
    }

    protected void onBindingCreated(ViewDataBinding binding) {
    }

    protected int getCtaColor() {
        // 0 whenever the host is missing or isn't a ChallengeOnboardingActivity.
        return onboardingActivity instanceof ChallengeOnboardingActivity ? ((ChallengeOnboardingActivity) onboardingActivity).ctaColor : 0;
    }

    public String getTrackingName() {
        return getScreenName();
    }

    /** The "next" action of the step; by default the set-up goes on. */
    public void onContinue() {
        goToNextStep();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type leaves the field null and onActivityAttached uncalled.
        if (context instanceof OnboardingBaseActivity) {
            onboardingActivity = (OnboardingBaseActivity) context;
            onActivityAttached(onboardingActivity);
        }
    }

    @Override
    public void onDetach() {
        onboardingActivity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        root = binding.getRoot();
        viewBinding = binding;
        // Subclasses get the binding before the view is returned, so they can wire listeners
        // there.
        onBindingCreated(binding);
        return binding.getRoot();
    }

    protected final OnboardingBaseActivity getOnboardingActivity() {
        return onboardingActivity;
    }

    protected final void goToNextStep() {
        if (onboardingActivity != null) {
            onboardingActivity.goToNextStep();
        }
    }

    private View getFab() {
        return root == null ? null : root.findViewById(R.id.fab);
    }

    protected final void showFab() {
        View fab = getFab();
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
            // Scales to full size from whatever scale it had, for example from 0 after hideFab.
            fab.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
        }
    }

    protected final void hideFab() {
        hideFab(false);
    }

    protected final void hideFab(boolean animate) {
        View fab = getFab();
        if (fab == null) {
            return;
        }
        // Animates only a button that is visible. Otherwise it is hidden at once at scale 0, so
        // the next showFab grows it from nothing.
        if (animate && fab.getVisibility() == View.VISIBLE) {
            fab.animate().scaleX(0f).scaleY(0f).setDuration(200L).withEndAction(() -> fab.setVisibility(View.INVISIBLE)).start();
        } else {
            fab.setScaleX(0f);
            fab.setScaleY(0f);
            // INVISIBLE keeps the button's layout space, while removeFab uses GONE, which frees
            // it.
            fab.setVisibility(View.INVISIBLE);
        }
    }

    protected final void removeFab() {
        View fab = getFab();
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    }
}
