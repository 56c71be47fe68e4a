/*
 * Shows one step of a running training: its duration, title, description and image, a progress
 * bar, a step counter, and skip, close, mute and play-pause buttons. A caller sets the image
 * loader and the listener, then calls bind for the step. Attaching to the window wires the button
 * clicks, and each press flips the local muted or paused flag, swaps the matching icon and reports
 * to the listener. setMuted, setPauseResume and setProgress let the caller push state in without
 * any listener call, and detaching drops the loaded image from the loader's cache.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import co.sylavik.app.databinding.LayoutTrainingStepBinding;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class TrainingStepView extends FrameLayout {

    private LayoutTrainingStepBinding binding;

    private TrainingStep step;
    /**
     * These flags mirror what the play-pause and mute icons show. Clicks flip them, and bind,
     * setMuted and setPauseResume overwrite them.
     */
    boolean paused = false;
    boolean muted = false;
    private TrainingStepViewListener listener;
    private Picasso imageLoader;
    private String imageUrl;

    public TrainingStepView(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.layout_training_step, this);
        // inflate adds the layout as the only child, and the binding attaches to that child rather
        // than to this frame.
        this.binding = DataBindingUtil.bind(getChildAt(0));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Click listeners are set here rather than in the constructor; setting them again on a
        // later attach just replaces the earlier ones.
        activate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // imageLoader must be set through setImageLoader before detach and before bind, since
        // both use it.
        imageLoader.invalidate(imageUrl);
    }

    public void setImageLoader(Picasso imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setListener(TrainingStepViewListener listener) {
        this.listener = listener;
    }

    public final void bind(TrainingStep step, boolean startOnPause, List<TrainingStep> trainingSteps, Training training) {
        // startOnPause becomes the muted state and chooses the mute icon further down. The views
        // here are only ever made visible, never hidden again, so each call assumes a freshly
        // inflated view: a description shown for one step stays visible for the next step even if
        // that step has none.
        this.muted = startOnPause;
        this.step = step;

        String durationText;
        // When isUntimed() is true, the duration shows as an infinity sign instead of a time.
        if (step.isUntimed()) {
            durationText = "\u221e";
        } else {
            long duration = step.getDuration();
            // Durations above 60000 go through TimeHelper.floorToMinute before formatting, while
            // 60000 or less are formatted unchanged.
            durationText = TimeHelper.formatTimerDuration(getContext(), (duration > 60000) ? TimeHelper.floorToMinute(duration) : duration);
        }
        binding.durationText.setText(durationText);
        binding.skipButton.setImageResource(step.isTextWhite() ? R.drawable.ic_skip_mmf_training : R.drawable.ic_skip_mmf_training_dark);
        // The skip button shows only when the training allows skipping and this step is not the
        // last entry in the list. With five entries, the step at index 4 hides it. indexOf matches
        // steps by equals.
        boolean allowSkip = training.get(Training.allowSkipProperty);
        boolean isLastStep = trainingSteps.indexOf(step) == (trainingSteps.size() - 1);
        binding.skipButton.setVisibility(allowSkip && !isLastStep ? VISIBLE : GONE);

        if (!step.isFinal()) {
            binding.stepTitle.setText(step.getText());
            // A null or empty description leaves the description view as the layout has it.
            if (!Strings.isNullOrEmpty(step.getLongDescription())) {
                binding.descriptionText.setVisibility(VISIBLE);
                binding.descriptionText.setText(step.getLongDescription());
            }
            if (!Strings.isNullOrEmpty(step.getImage())) {
                // A full-screen image replaces the inline one. A white-text step also turns the
                // duration, title and description white and switches to the cross close icon.
                if (step.isFullScreen()) {
                    binding.fullScreenImage.setVisibility(VISIBLE);
                    binding.stepImage.setVisibility(GONE);

                    imageUrl = step.getImage();

                    // fit waits until the target view has a size and resizes the image to it, and
                    // centerInside keeps the whole image within those bounds. imageUrl is kept so
                    // detaching can invalidate it.
                    RequestCreator creator = imageLoader.load(imageUrl);
                    creator.fit();
                    creator.centerInside()
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) // ignore memory caching
                            .into(binding.fullScreenImage, null);

                    if (step.isTextWhite()) {
                        binding.durationText.setTextColor(Color.WHITE);
                        binding.stepTitle.setTextColor(Color.WHITE);
                        binding.descriptionText.setTextColor(Color.WHITE);
                        binding.closeButton.setImageResource(R.drawable.ic_cross);
                    }
                } else {
                    binding.stepImage.setVisibility(VISIBLE);
                    imageUrl = step.getImage();

                    RequestCreator creator = imageLoader.load(imageUrl);
                    creator.fit();
                    creator.centerInside()
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) // ignore memory caching
                            .into(binding.stepImage, null);
                }

            } else {
                // INVISIBLE keeps the image's space in the layout, unlike GONE.
                binding.stepImage.setVisibility(INVISIBLE);
            }
        } else {
            // The final step hides the title and the counter, shows the final-step layout with the
            // step's text, and fills the full-screen image with the training's big image rather
            // than a step image.
            binding.stepTitle.setVisibility(INVISIBLE);

            binding.finalStepLayout.setVisibility(VISIBLE);
            binding.stepCounterText.setVisibility(INVISIBLE);

            binding.fullScreenImage.setVisibility(VISIBLE);
            binding.finalStepText.setText(step.getText());

            imageUrl = training.getBigImage();
            RequestCreator creator = imageLoader.load(imageUrl);
            creator.fit();
            creator.centerInside()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) // ignore memory caching
                    .into(binding.fullScreenImage, null);

            binding.durationText.setTextColor(Color.WHITE);
            binding.closeButton.setImageResource(R.drawable.ic_cross);
        }

        // The progress bar restarts at 0 on every bind.
        binding.stepProgress.setProgress(0);

        if (muted) {
            binding.muteButton.setImageResource(R.drawable.ic_unmute_mmf);
        } else {
            binding.muteButton.setImageResource(R.drawable.ic_mute_mmf);
        }

        // Only entries that are steps count. total counts all of them, and current counts them up
        // to and including the entry whose id matches this step. For the list intro, A, B, C,
        // where only A, B and C are steps, binding B gives "2/3". A single counted step or the
        // final step shows no counter, and a non-step hides the counter with GONE.
        if (step.isStep()) {
            int total = 0;
            int current = 0;
            for (TrainingStep ts : trainingSteps) {
                if (ts.isStep()) {
                    total++;
                }
            }
            for (TrainingStep ts : trainingSteps) {
                if (ts.isStep()) {
                    current++;
                }

                if (ts.getId().equals(step.getId())) {
                    break;
                }
            }

            if (total > 1 && !step.isFinal()) {
                binding.stepCounterText.setVisibility(VISIBLE);
                binding.stepCounterText.setText(current + "/" + total);
            }
        } else {
            binding.stepCounterText.setVisibility(GONE);
        }
    }

    public final void activate() {
        // Each button's click goes to the matching private handler below.
        binding.skipButton.setOnClickListener(this::onSkipClicked);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.muteButton.setOnClickListener(this::onMuteClicked);
        binding.playPauseButton.setOnClickListener(this::onPlayPauseClicked);
    }

    private void onSkipClicked(View v) {
        // Skip and close only forward to the listener, so with no listener set a press does
        // nothing.
        if (listener != null) {
            listener.onSkipRequested();
        }
    }

    private void onCloseClicked(View v) {
        if (listener != null) {
            listener.onCloseRequested();
        }
    }

    private void onMuteClicked(View v) {
        // setMuted updates the flag and the icon first, so the check below sees the new state:
        // muted calls onMuted and unmuted calls onUnmuted.
        setMuted(!muted);
        if (muted) {
            if (listener != null) {
                listener.onMuted();
            }
        } else {
            if (listener != null) {
                listener.onUnmuted();
            }
        }
    }

    private void onPlayPauseClicked(View v) {
        // Paused shows the play icon and asks the listener to pause; running shows the pause icon
        // and asks it to resume.
        paused = !paused;
        if (paused) {
            binding.playPauseButton.setImageResource(R.drawable.ic_play_mmf);
            if (listener != null) {
                listener.onPauseRequested();
            }
        } else {
            binding.playPauseButton.setImageResource(R.drawable.ic_pause_ritual);
            if (listener != null) {
                listener.onResumeRequested();
            }
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        // The icon shows the action a press would take, so the muted state shows the unmute icon.
        // The listener is not called.
        if (muted) {
            binding.muteButton.setImageResource(R.drawable.ic_unmute_mmf);
        } else {
            binding.muteButton.setImageResource(R.drawable.ic_mute_mmf);
        }
    }

    public void setProgress(float progress) {
        if (binding.stepProgress != null) {
            binding.stepProgress.setProgress(progress);
        }
    }

    public void setPauseResume(boolean paused) {
        // The flag is set without notifying the listener, and the icon changes only while
        // stepProgress is bound.
        this.paused = paused;
        if (binding.stepProgress != null) {
            if (paused) {
                binding.playPauseButton.setImageResource(R.drawable.ic_play_mmf);
            } else {
                binding.playPauseButton.setImageResource(R.drawable.ic_pause_ritual);
            }
        }
    }

    public void setStepTitleScale(float scale) {
        // Both texts scale from a base size of 20, in the sp unit that TextView.setTextSize uses,
        // so a scale of 0.5 gives 10.
        binding.stepTitle.setTextSize(scale * 20F);
        binding.durationText.setTextSize(scale * 20F);
    }

    public void setStepTitleAlpha(float alpha) {
        // Title and duration fade together, with alpha running from 0 (transparent) to 1 (opaque).
        binding.stepTitle.setAlpha(alpha);
        binding.durationText.setAlpha(alpha);
    }

    public interface TrainingStepViewListener {

        /**
         * Mute the training sound
         */
        void onMuted();

        /**
         * Unmute the training sound
         */
        void onUnmuted();

        /**
         * Close the training
         */
        void onCloseRequested();

        /**
         * Skip to the next step
         */
        void onSkipRequested();

        /**
         * Pause the training
         */
        void onPauseRequested();

        /**
         * Resume the training
         */
        void onResumeRequested();

    }


}
