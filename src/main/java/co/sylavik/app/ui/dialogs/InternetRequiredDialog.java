/*
 * Shows a dialog that either starts a download or, when no network was found at creation, opens
 * the system settings screen. onCreate inflates the data-bound layout, samples connectivity once,
 * and wires the two buttons and the show listener. onShown then plays a fixed two-step entrance
 * animation, where step one hands control to step two through runNextAnimationStep and a shared
 * iterator. Pressing download dismisses this dialog, shows a non-cancelable spinner and queues
 * onDownloadFinished on the UI thread after the listener's Task. That method closes the spinner
 * and reports success (the task has no error) along with the task's result.
 */
package co.sylavik.app.ui.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import co.sylavik.app.databinding.DialogInternetRequiredBinding;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.task.Task;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;

public class InternetRequiredDialog extends AlertDialog {

    // Inner classes
    ////////////////////////////////////////////////////////////////////
    public interface DownloadListener {
        /**
         * Method that gets called when the user presses the download button on the internet required dialog
         *
         * @return Task - When you return a Task, the dialog will show a progress dialog until the Task is finished
         */
        Task<SkillTrack> startDownload();

        /**
         * Called from onDownloadFinished after this dialog and the spinner are dismissed; success
         * is true when the task has no error, and track is the task's result cast to SkillTrack.
         */
        void onDownloadComplete(InternetRequiredDialog dialog, boolean success, SkillTrack track);
    }

    private static final String TAG = "InternetRequiredDialog";

    /**
     * Step codes used as the switch labels in runNextAnimationStep.
     */
    private static final int
            MSG_ANIMATION_S1 = 6,
            MSG_ANIMATION_S2 = 7;

    /**
     * Order of the entrance animation: first the content container moves down below the header
     * image, then the texts and buttons fade in.
     */
    private static final ImmutableList<Integer> animationSequence = ImmutableList.of(
            MSG_ANIMATION_S1,
            MSG_ANIMATION_S2
    );

    DialogInternetRequiredBinding binding;
    private final DownloadListener downloadListener;

    /**
     * Cursor into animationSequence; it stays null until the first show, and until then
     * runNextAnimationStep does nothing.
     */
    private Iterator stepIterator;
    /**
     * Network state sampled once in onCreate; it sets the bound layout state and decides what the
     * download button does, and it is not refreshed while the dialog stays open.
     */
    private boolean connected;
    /**
     * Created lazily on the first connected download press and reused; onDownloadFinished sets it
     * back to null, so a later press builds a new one.
     */
    private ProgressDialog progressDialog;

    public InternetRequiredDialog(Context context, DownloadListener downloadListener) {
        super(context);
        this.downloadListener = downloadListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Ln.i(TAG, "InternetRequiredDialog onCreate");

        // Inflated with a null parent because setContentView attaches the root itself.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_internet_required, null, false);
        setContentView(binding.getRoot());

        connected = NetworkUtils.isNetworkAvailable(getContext());
        binding.setConnected(connected);
        // The method references are cast to DebouncingOnClickListener, so the lambdas implement
        // that type instead of plain View.OnClickListener.
        binding.downloadButton.setOnClickListener((DebouncingOnClickListener) this::onDownloadButtonClicked);
        binding.cancelButton.setOnClickListener((DebouncingOnClickListener) this::onCancelClicked);
        // The animation starts from the show callback rather than here, since step one reads
        // headerImage's height.
        setOnShowListener(this::onShown);
    }

    private void onShown(DialogInterface dialogInterface) {
        if (binding == null || binding.mainLayout == null) {
            return;
        }

        // Set the minimum height to 1/3 of the screen height
        binding.mainLayout.setMinimumHeight(UiUtil.getScreenHeight(getContext()) / 3);
        binding.headerImage.setVisibility(View.VISIBLE);
        binding.contentContainer.setVisibility(View.VISIBLE);
        // A new iterator on every show restarts the sequence from step one.
        stepIterator = animationSequence.iterator();
        runNextAnimationStep();
    }

    /**
     * Dismisses this dialog first in both branches. When connected, it shows the spinner and
     * chains onDownloadFinished onto the listener's Task; with no listener, nothing is shown and
     * nothing is reported. When not connected, it opens the system settings instead.
     */
    private void onDownloadButtonClicked(View view) {

        if (isShowing()) {
            dismiss();
        }

        if (connected) {
            Context context = getContext();
            if (progressDialog == null) {
                // The ProgressDialog gets a wrapper carrying the given context's theme rather than
                // the bare context.
                progressDialog = new ProgressDialog(new ContextThemeWrapper(context, context.getTheme()));
            }
            progressDialog.setMessage(context.getString(R.string.download_progress));
            // Not cancelable, so the user cannot close the spinner while the task runs;
            // onDownloadFinished is what dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Tinting waits for the show callback, because the progress bar view is looked up
            // inside the dialog's content.
            progressDialog.setOnShowListener((dialog -> {
                tintProgressBar(context, dialog);
            }));

            if (downloadListener != null) {
                progressDialog.show();
                // onDownloadFinished runs on the UI thread executor, since it dismisses dialogs
                // and calls back into the listener.
                downloadListener.startDownload().continueWith(this::onDownloadFinished, Task.UI_THREAD_EXECUTOR);
            }
        } else {
            // Without a connection, the download button opens the system Settings screen, and this
            // dialog stays dismissed.
            getContext().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        }
    }

    private void onCancelClicked(View view) {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Takes the next step code and runs it; step one calls back here from its onAnimationEnd,
     * which is how step two follows it. Returns at once before the first show or once the sequence
     * is exhausted, so the chain stops after step two.
     */
    final void runNextAnimationStep() {
        if (stepIterator == null || !stepIterator.hasNext()) {
            return;
        }
        // The raw iterator element is cast to int to unbox the Integer code; there is no default
        // branch.
        switch ((int) stepIterator.next()) {
            case MSG_ANIMATION_S1: {
                if (binding == null) {
                    return;
                }
                // Animate the container's top margin up to the image height
                final ValueAnimator animator = ValueAnimator.ofInt(binding.headerImage.getHeight());
                animator.setDuration(300);
                animator.setInterpolator(UiUtil.getDefaultInterpolator());
                animator.addUpdateListener(this::applyAnimatedMargin);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Step two starts only after the margin animation has finished.
                        runNextAnimationStep();
                    }
                });
                animator.start();
                break;
            }
            case MSG_ANIMATION_S2: {
                if (binding == null) {
                    return;
                }
                // Animate the labels and buttons
                binding.titleText
                        .setAlpha(0f);
                // Each view starts transparent and becomes VISIBLE only when its own animation
                // starts. With start delays of 100, 200, 300 and 400 ms, the title, message,
                // download and cancel button appear one after another, and title and message also
                // shift down by 10 dp as they fade in.
                binding.titleText
                        .animate()
                        .setStartDelay(100)
                        .setDuration(300)
                        .setInterpolator(UiUtil.getDefaultInterpolator())
                        .translationY(UiUtil.dpToPx(10))
                        .alpha(1.0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (binding.titleText != null) {
                                    binding.titleText
                                            .setVisibility(View.VISIBLE);
                                }
                            }
                        }).start();
                binding.messageText
                        .setAlpha(0f);
                binding.messageText
                        .animate()
                        .setDuration(300)
                        .setInterpolator(UiUtil.getDefaultInterpolator())
                        .setStartDelay(200)
                        .translationY(UiUtil.dpToPx(10))
                        .alpha(1.0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (binding.messageText != null) {
                                    binding.messageText
                                            .setVisibility(View.VISIBLE);
                                }
                            }
                        }).start();
                binding.downloadButton
                        .setAlpha(0f);
                binding.downloadButton
                        .animate()
                        .setDuration(300)
                        .setStartDelay(300)
                        .alpha(1.0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (binding.downloadButton != null) {
                                    binding.downloadButton
                                            .setVisibility(View.VISIBLE);
                                }
                            }
                        }).start();
                // The cancel button is faded in only when the layout left it INVISIBLE; in any
                // other visibility state it is left as it is.
                if (binding.cancelButton
                        .getVisibility() == View.INVISIBLE) {
                    binding.cancelButton
                            .setAlpha(0f);
                    binding.cancelButton
                            .animate()
                            .setDuration(300)
                            .setStartDelay(400)
                            .alpha(1.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    if (binding.cancelButton != null) {
                                        binding.cancelButton
                                                .setVisibility(View.VISIBLE);
                                    }
                                }
                            }).start();
                }
                break;
            }
        }
    }

    /**
     * Update listener for step one: copies each animated int into the container's top margin. The
     * cast requires contentContainer's parent to be a FrameLayout.
     */
    private void applyAnimatedMargin(ValueAnimator animation) {
        if (binding.contentContainer != null) {
            // Set the container top margin to the value returned by the animator
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.contentContainer.getLayoutParams();
            lp.setMargins(0, (int) animation.getAnimatedValue(), 0, 0);
            // Setting the params again is what makes the new margin take effect.
            binding.contentContainer.setLayoutParams(lp);
        }
    }

    /**
     * Colors the indeterminate spinner drawable with the dark_hot_pink resource; SRC_IN keeps the
     * drawable's shape and replaces its color. The view is looked up on the progressDialog field,
     * so that field must still be set when the show callback fires.
     */
    private void tintProgressBar(Context context, DialogInterface dialog) {
        final View progress = progressDialog.findViewById(android.R.id.progress);
        ((ProgressBar) progress).getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.dark_hot_pink), PorterDuff.Mode.SRC_IN);
    }


    /**
     * Ends a download whatever its outcome: closes and forgets the spinner, dismisses this dialog,
     * then reports to the listener. A task with an error gives success false, and its result is
     * passed on cast to SkillTrack. Returns null.
     */
    private Object onDownloadFinished(Task task) throws Exception {

        // Dismiss progress dialog
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // dismiss this dialog
        dismiss();
        // notify the listener
        downloadListener.onDownloadComplete(InternetRequiredDialog.this, task.getError() == null, (SkillTrack) task.getResult());
        return null;
    }

}
