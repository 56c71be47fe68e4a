/*
 * Drives a FingerprintAnimator over views from the contract layout, with this fragment as its
 * phase listener. The animator starts as soon as the binding exists, a tap on the fingerprint
 * moves it to phase two, and onFinished hands over to the next set-up step.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import co.sylavik.app.databinding.FragmentChallengeContractBinding;
import co.sylavik.mmf.app.R;

/**
 * The last step of a challenge's set-up: the user signs the contract by tapping the fingerprint,
 * which plays the sealing animation and then creates the challenge.
 */
public class ChallengeContractFragment extends ChallengeBaseOnboardingFragment implements FingerprintAnimator.PhaseListener {
    private FingerprintAnimator animator;
    private boolean signed;

    public static ChallengeContractFragment newInstance() {
        ChallengeContractFragment fragment = new ChallengeContractFragment();
        // An empty Bundle, so the fragment has arguments set even though it reads none.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_challenge_contract;
    }

    @Override
    protected void onBindingCreated(ViewDataBinding dataBinding) {
        FragmentChallengeContractBinding binding = (FragmentChallengeContractBinding) dataBinding;
        animator = new FingerprintAnimator(binding.fingerprint, binding.outerCircle, binding.innerCircle,
                binding.phaseTwoText, binding.phaseThreeText, binding.phaseFourText, this);
        binding.fingerprint.setOnClickListener(v -> sign());
        animator.start();
    }

    private void sign() {
        // The flag makes repeated taps run phase two only once.
        if (!signed) {
            signed = true;
            animator.runPhaseTwo();
        }
    }

    /**
     * Nothing happens at the final phase; the step moves on only at onFinished.
     */
    @Override
    public void onFinalPhase() {
    }

    @Override
    public void onFinished() {
        goToNextStep();
    }

    @Override
    public void onDestroyView() {
        // The animator exists only after a view was created, hence the null check. Its animations
        // are cancelled before the view goes away.
        if (animator != null) {
            animator.cancelAnimations();
        }
        super.onDestroyView();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.challenge_accept);
    }

    @Override
    public String getScreenName() {
        return "ChallengeContractFragment";
    }
}
