/*
 * Drives an interstitial screen's views from its config. bindImage and bindContainer fill the
 * image and fade in the texts. startCloseAnimation runs a circular reveal before dismissal.
 * Results flow out through one OnActionResultListener: onAnimationCompleted arrives from
 * AnimationProgressListener, and dismissal comes from the close animation. release must be called
 * when the views go away. It drops the listener, cancels a running close animation and cancels the
 * pending image load.
 */
package co.sylavik.app.ui.screen.interstitial.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.databinding.BaseObservable;
import android.databinding.DataBindingComponent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;

import co.sylavik.app.ui.util.lottie.LottieLoader;
import co.sylavik.shared.ruleengine.data.InterstitialScreenConfig;
import co.sylavik.shared.store.Store;
import co.sylavik.shared.util.compat.Optional;

import com.squareup.picasso.Picasso;

/**
 * The model of an interstitial screen's bindings. It is also the binding component, so the
 * layouts' one-time adapters (image, container, animation) reach it.
 */
public class InterstitialViewModel extends BaseObservable implements DataBindingComponent {
    public final InterstitialScreenConfig interstitialScreenConfig;
    public final String name;
    private final Picasso picasso;
    private final LottieLoader lottieLoader;
    /**
     * Cleared by release, so every callback below checks for null first.
     */
    private OnActionResultListener listener;
    /**
     * Held only while a close animation is running, so that release can cancel it.
     */
    private Animator closeAnimator;
    /**
     * Remembered so that release can cancel Picasso's pending load into this view.
     */
    private ImageView imageView;

    public InterstitialViewModel(InterstitialScreenConfig interstitialScreenConfig, String name, Picasso picasso,
                                 LottieLoader lottieLoader, Store store, OnActionResultListener listener) {
        this.interstitialScreenConfig = interstitialScreenConfig;
        // A null name becomes an empty string, so getUserName never returns null.
        this.name = name == null ? "" : name;
        this.picasso = picasso;
        this.lottieLoader = lottieLoader;
        this.listener = listener;
    }

    @Override
    public InterstitialViewModel getInterstitialViewModel() {
        return this;
    }

    public InterstitialScreenConfig getScreenConfig() {
        return interstitialScreenConfig;
    }

    public String getUserName() {
        return name;
    }

    public LottieLoader getLottieLoader() {
        return lottieLoader;
    }

    public void bindImage(ImageView imageView) {
        this.imageView = imageView;
        if (interstitialScreenConfig.hasImage()) {
            imageView.setVisibility(View.VISIBLE);
            picasso.load(interstitialScreenConfig.getImage()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void attachImageView(ImageView imageView) {
        bindImage(imageView);
    }

    /** Fades the texts in one after the other when the config asks for animated text. */
    public void bindContainer(View container) {
        // If animation is off or the container isn't a ViewGroup, nothing changes and the children
        // keep their current alpha. Otherwise child i starts after 300·(i+1) ms and lasts 500 ms.
        // For example, child 0 shows between 300 and 800 ms, and child 2 between 900 and 1400 ms.
        if (!interstitialScreenConfig.isShouldAnimateText() || !(container instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setAlpha(0f);
            child.animate().alpha(1f).setStartDelay(300L * (i + 1)).setDuration(500L).start();
        }
    }

    /**
     * Package-private; called from AnimationProgressListener when the screen's animation ends, and
     * does nothing after release.
     */
    void onAnimationCompleted() {
        if (listener != null) {
            listener.onAnimationCompleted();
        }
    }

    /**
     * Reveals the reveal view in the given colour from the centre of the tapped view (or of the
     * screen), then dismisses the screen.
     */
    public void startCloseAnimation(View reveal, Optional<View> from, Optional<String> color) {
        if (color.isPresent()) {
            // Color.parseColor throws IllegalArgumentException for a string it can't read, before
            // anything else in this method has changed.
            reveal.setBackgroundColor(Color.parseColor(color.get()));
        }
        int cx = reveal.getWidth() / 2;
        int cy = reveal.getHeight() / 2;
        // Converts the tapped view's window position into the reveal view's coordinates and adds
        // half its size. For example, with from at (100, 500) sized 80×40 and reveal at (0, 200),
        // the centre is (140, 320).
        if (from.isPresent()) {
            int[] fromLocation = new int[2];
            int[] revealLocation = new int[2];
            from.get().getLocationInWindow(fromLocation);
            reveal.getLocationInWindow(revealLocation);
            cx = fromLocation[0] - revealLocation[0] + from.get().getWidth() / 2;
            cy = fromLocation[1] - revealLocation[1] + from.get().getHeight() / 2;
        }
        // The radius reaches the corner farthest from the centre, so the circle covers the whole
        // view. For example, in a 1080×1920 view centred at (140, 320), it is hypot(940, 1600) ≈
        // 1856.
        float radius = (float) Math.hypot(Math.max(cx, reveal.getWidth() - cx), Math.max(cy, reveal.getHeight() - cy));
        reveal.setVisibility(View.VISIBLE);
        // A circular reveal can't run on a view that isn't attached to a window, so in that case
        // the screen is dismissed at once without animation.
        if (!reveal.isAttachedToWindow()) {
            dismiss();
            return;
        }
        closeAnimator = ViewAnimationUtils.createCircularReveal(reveal, cx, cy, 0, radius);
        closeAnimator.setDuration(400L);
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeAnimator = null;
                dismiss();
            }
        });
        closeAnimator.start();
    }

    private void dismiss() {
        if (listener != null) {
            listener.onDismissClicked();
        }
    }

    /**
     * The listener is cleared before cancelling. A cancelled animator still calls onAnimationEnd,
     * which would otherwise dismiss the screen through the listener.
     */
    public void release() {
        listener = null;
        if (closeAnimator != null) {
            closeAnimator.cancel();
            closeAnimator = null;
        }
        if (imageView != null) {
            picasso.cancelRequest(imageView);
            imageView = null;
        }
    }
}
