/*
 * Runs the journey-choice screen: the energy card chooses at once, while the focus, sleep and
 * weight cards only fade in their hint. A journey id in the arguments is matched against each
 * EnabledOnboarding key when the view is created and, on a match, chosen straight away. choose
 * records the pick in enabledOnboarding and tells the host to play the sound and move on; the
 * first pick wins and later ones are ignored.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.FragmentOnboardingWelcomeBinding;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.EnabledOnboarding;

/**
 * Lets the new user pick the journey the onboarding starts with. Only the journeys that have an
 * onboarding can be picked; the others reveal a hint instead.
 */
public class OnboardingWelcomeFragment extends BaseFragment implements OnboardingFragment {
    private static final String ARG_JOURNEY_ID = "journeyId";

    /**
     * Null until the first choice and non-null afterwards, which choose uses as its guard.
     */
    public EnabledOnboarding enabledOnboarding;
    private FragmentOnboardingWelcomeBinding binding;
    private OnboardingListener listener;

    public static OnboardingWelcomeFragment newInstance(String journeyId) {
        OnboardingWelcomeFragment fragment = new OnboardingWelcomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JOURNEY_ID, journeyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingListener) {
            listener = (OnboardingListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_welcome, container, false);
        binding.journeyEnergyContainer.setOnClickListener(v -> choose(EnabledOnboarding.ENERGY));
        binding.journeyFocusContainer.setOnClickListener(v -> revealHint(binding.focusHintRevealView, binding.focusHintRevealText));
        binding.journeySleepContainer.setOnClickListener(v -> revealHint(binding.sleepHintRevealView, binding.sleepHintRevealText));
        binding.journeyWeightContainer.setOnClickListener(v -> revealHint(binding.weightHintRevealView, binding.weightHintRevealText));
        // INVISIBLE rather than GONE keeps the hints' space, so revealing one does not move the
        // cards.
        for (View hint : new View[]{binding.focusHintRevealView, binding.focusHintRevealText, binding.sleepHintRevealView,
                binding.sleepHintRevealText, binding.weightHintRevealView, binding.weightHintRevealText}) {
            hint.setVisibility(View.INVISIBLE);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or no id, journeyId is null, equals returns false for every key and
        // nothing is chosen.
        String journeyId = getArguments() == null ? null : getArguments().getString(ARG_JOURNEY_ID);
        for (EnabledOnboarding onboarding : EnabledOnboarding.values()) {
            // The loop does not break; a second match would reach choose and be ignored by its
            // guard.
            if (onboarding.key.equals(journeyId)) {
                choose(onboarding);
            }
        }
    }

    private void choose(EnabledOnboarding onboarding) {
        // Stops a double tap, or a tap after an id from the arguments already chose, from
        // finishing the step twice.
        if (enabledOnboarding != null) {
            return;
        }
        // Set even when no host listener exists, so the fragment still counts as having chosen.
        enabledOnboarding = onboarding;
        if (listener != null) {
            listener.playProgressiveSound();
            listener.onFragmentFinished(this);
        }
    }

    private static void revealHint(View revealView, View revealText) {
        revealView.setVisibility(View.VISIBLE);
        // Alpha goes to 0 before the text is shown, so it fades in over 300ms instead of flashing;
        // a repeated tap restarts the fade from 0.
        revealText.setAlpha(0f);
        revealText.setVisibility(View.VISIBLE);
        revealText.animate().alpha(1f).setDuration(300L).start();
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void handleBackPressed(OnboardingFragmentBackPressListener listener) {
        listener.onEnd(true);
    }

    @Override
    public String getScreenName() {
        return "OnboardingWelcomeFragment";
    }
}
