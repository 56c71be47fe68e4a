/*
 * Asks the user to commit to a challenge by holding a button for about five seconds, with a second
 * button to decline. Pressing starts a countdown on a Handler in which each message's what field
 * is the number of seconds left. Each message updates the button label and schedules the next one
 * a second later, until message 0 calls onYes and advances. Releasing or cancelling the touch,
 * confirming, or destroying the view removes all pending messages and restores the label.
 * Declining logs the tap and finishes the host activity.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import co.sylavik.app.databinding.FragmentCommitToAChallengeBinding;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.Analytics;

public class CommitToAChallengeFragment extends ChallengeBaseOnboardingFragment {

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example of one hold: message 5 arrives at once and shows the label for 5, then 4, 3,
            // 2 and 1 follow a second apart, and 0 arrives five seconds after the press and
            // confirms.
            if (msg.what == 0) {
                onYes();
            } else {
                final String secondMoreLabel = getResources().getString(R.string.hold_for_more_seconds, msg.what);
                startCountdown(msg.what - 1, 1000);

                If.of((FragmentCommitToAChallengeBinding) viewBinding).ifPresent(binding -> showCountdown(secondMoreLabel, binding));
            }
        }

        private void showCountdown(String secondMoreLabel, FragmentCommitToAChallengeBinding binding) {
            binding.holdButton.setSecondaryText(secondMoreLabel);
        }
    };

    public static CommitToAChallengeFragment newInstance(String title) {
        CommitToAChallengeFragment fragment = new CommitToAChallengeFragment();
        Bundle bundle = new Bundle();
        // The title travels in the arguments and getTitle reads it back.
        bundle.putString(KEY_TITLE, title);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected final void onBindingCreated(ViewDataBinding binding) {
        FragmentCommitToAChallengeBinding vh = (FragmentCommitToAChallengeBinding) binding;

        hideFab(false);
        removeFab();
        resetHold();
        vh.noButton.setOnClickListener((DebouncingOnClickListener) this::onNoClicked);
        // A touch listener is used rather than a click listener because the countdown depends on
        // how long the press lasts.
        vh.holdButton.setOnTouchListener(this::onHoldTouch);
    }

    @Override
    public final String getTitle(Context context) {
        return getArguments().getString(KEY_TITLE);
    }

    private void onNoClicked(View v) {

        Analytics.trackEventWithProperties(
                "Button Tap",
                new Analytics.EventProperties(
                        "Category", "Challenges Feature",
                        "Screen", "ChallengeListFragment",
                        "Value", "No"));

        If.of((ChallengeOnboardingActivity) getOnboardingActivity()).ifPresent(ChallengeOnboardingActivity::finish);
    }

    private boolean onHoldTouch(View v, MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                If.of((FragmentCommitToAChallengeBinding) viewBinding).ifPresent(CommitToAChallengeFragment::setPressed);
                // The first message is sent with no delay, so the label changes as soon as the
                // press lands.
                startCountdown(5, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetHold();
                // Returning true for ACTION_DOWN below is what makes the view deliver the later UP
                // and CANCEL events of the same gesture.
                return false;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removing the pending messages keeps onYes from firing after the view is gone.
        cancelCountdown();
    }

    protected final void onYes() {

        Analytics.trackEventWithProperties(
                "Button Tap",
                new Analytics.EventProperties(
                        "Category", "Challenges Feature",
                        "Screen", "ChallengeListFragment",
                        "Value", "Yes"));

        // The countdown is cleared before advancing, so no further messages run.
        resetHold();
        goToNextStep();
    }

    private void cancelCountdown() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    final void startCountdown(int count, long delayMillis) {
        Message message = handler.obtainMessage(count);
        handler.sendMessageDelayed(message, delayMillis);
    }

    private void resetHold() {
        cancelCountdown();

        If.of((FragmentCommitToAChallengeBinding) viewBinding).ifPresent(this::resetPressState);
    }

    private void resetPressState(FragmentCommitToAChallengeBinding binding) {
        binding.holdButton.setSecondaryText(getResources().getString(R.string.tap_and_hold));
        binding.holdButton.setPressed(false);
    }

    private static void setPressed(FragmentCommitToAChallengeBinding binding) {
        binding.holdButton.setPressed(true);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_commit_to_a_challenge;
    }

    @Override
    public final String getScreenName() {
        return "CommitToAChallengeFragment";
    }

    private static final String KEY_TITLE = "CommitToAChallengeFragment.KEY_TITLE";

}
