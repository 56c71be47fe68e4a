/*
 * Base holder for the today list's cards: it keeps the item id from bind, reads the current item
 * back through the attached TodayAdapter, and supplies the card animations. animateAdd moves the
 * card back to zero translation and calls animateStaggered, which subclasses override to slide
 * their children in with slideInView. moveOffScreen and resetPosition set up and restore the
 * card's position around these. animateRemove lifts and fades the card, and revealCards grows a
 * circular reveal before sliding two further views in. The isExpandable, isCollapsible and
 * isSwipeable flags default to false.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import co.sylavik.app.ui.screen.main.TodayAdapter;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.shared.Ln;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Preconditions;

public abstract class BaseViewHolder<T extends BaseItem> extends RecyclerView.ViewHolder {
    /**
     * Set from outside; getItem returns empty while it is null.
     */
    public TodayAdapter adapter;
    public String itemId;
    /**
     * When true, animateRemove throws.
     */
    public boolean swiped;

    public BaseViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    BaseViewHolder(View view) {
        super(view);
    }

    public void bind(T item) {
        itemId = item.getItemId();
    }

    protected final Optional<T> getItem() {
        if (adapter == null) {
            Ln.d("BaseViewHolder", "Adapter not attached. Cannot obtain item.");
            return Optional.empty();
        }

        // The item is looked up at the adapter position at call time rather than held, so it
        // reflects moves and rebinds.
        final int position = getAdapterPosition();
        return Optional.ofNullable((T) adapter.getItem(position));
    }

    public boolean isExpandable() {
        return false;
    }

    public boolean isCollapsible() {
        return false;
    }

    public boolean isSwipeable() {
        return false;
    }

    public void animateRemove(ViewPropertyAnimatorListener listener, long startDelay) {
        // Throws IllegalStateException for a swiped holder. The card then moves up by its own
        // height while fading out: a 240 px card ends at translationY -240.
        Preconditions.checkState(!swiped, "animateRemove shouldn't be called if ViewHolder has been swiped.");
        itemView.requestLayout();
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.itemView);
        animator.setStartDelay(startDelay)
                .translationY((float) -this.itemView.getHeight())
                .alpha(0f)
                .setInterpolator(UiUtil.getExitInterpolator())
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public final void onAnimationStart(View view) {
                        listener.onAnimationStart(itemView);
                    }

                    @Override
                    public final void onAnimationEnd(View view) {
                        // The listener stays set on the view's animator after it ends, so it is
                        // cleared here to keep a later animation on that view from calling it
                        // again.
                        animator.setListener(null);
                        listener.onAnimationEnd(itemView);
                    }

                    @Override
                    public final void onAnimationCancel(View view) {
                        listener.onAnimationCancel(itemView);
                    }
                })
                .start();
    }

    /**
     * With no end animation the listener is told at once that it has ended; AlarmHeadViewHolder
     * overrides this with its reveal.
     */
    public void animateEnd(ViewPropertyAnimatorListener listener) {
        listener.onAnimationEnd(itemView);
    }

    public void animateAdd(ViewPropertyAnimatorListener listener, long startDelay) {
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.itemView);
        animator.setStartDelay(startDelay)
                .translationY(0f)
                .setInterpolator(UiUtil.getEnterInterpolator())
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public final void onAnimationStart(View view) {
                        listener.onAnimationStart(itemView);
                    }

                    @Override
                    public final void onAnimationEnd(View view) {
                        animator.setListener(null);
                        listener.onAnimationEnd(itemView);
                    }

                    @Override
                    public final void onAnimationCancel(View view) {
                        listener.onAnimationCancel(itemView);
                    }
                })
                .start();
        // The children's slide-ins are scheduled now, with startDelay as their base offset, so
        // they run alongside the card's own move rather than after it ends.
        animateStaggered((int) startDelay);
    }

    public void animateStaggered(int offset) {
        // Noop
    }

    /**
     * Places the card just above its slot: a 200 px card with a 16 px top margin gets translationY
     * -216. The layout params must be MarginLayoutParams or the cast throws.
     */
    public void moveOffScreen() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        itemView.setTranslationY(-itemView.getHeight() - layoutParams.topMargin);
    }

    public static boolean isAnimationEnabled() {
        return true;
    }

    /**
     * Undoes both moveOffScreen and animateRemove by restoring full alpha and zero translation.
     */
    public void resetPosition() {
        itemView.setAlpha(1);
        itemView.setTranslationY(0);
    }

    protected final void slideInView(final View view, int delay) {
        slideInWithListener(view, delay, null);
    }

    protected final void slideInWithListener(final View view, int delay, final AnimatorListenerAdapter listener) {
        // The view starts 8 dp above its place and transparent, and is made visible only when the
        // 700 ms animation starts, so a view hidden by moveOffScreen stays hidden through the
        // delay.
        view.setTranslationY(-UiUtil.dpToPx(8));
        view.setAlpha(0);

        final ViewPropertyAnimator viewAnimator = view.animate();
        viewAnimator.setStartDelay(delay).setDuration(700).alpha(1).translationY(0)
                .setInterpolator(UiUtil.getEnterInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing the listener keeps later animations on this view from rerunning it; the
                // caller's listener may be null.
                viewAnimator.setListener(null);
                if (listener != null) listener.onAnimationEnd(animator);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (listener != null) listener.onAnimationCancel(animator);
            }
        }).start();
    }

    protected final void revealCards(View view, ViewPropertyAnimatorListener listener, View view1, View view2) {
        // The reveal radius grows from 0 to the view's larger side, 300 for a 300 by 200 view,
        // around a centre averaged from its left, right, top and bottom, over 900 ms after a 100
        // ms delay.
        final SupportAnimator animator = ViewAnimationUtils.createCircularReveal(
                view,
                (view.getLeft() + view.getRight()) / 2,
                (view.getTop() + view.getBottom()) / 2,
                0,
                Math.max(view.getWidth(), view.getHeight())
        );

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(900);
        animator.setStartDelay(100);
        animator.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public final void onAnimationStart() {
                // The reveal view becomes visible only once the reveal starts, so it stays hidden
                // through the start delay.
                view.setVisibility(View.VISIBLE);
                listener.onAnimationStart(itemView);
            }

            @Override
            public final void onAnimationCancel() {
                listener.onAnimationCancel(itemView);
            }

            @Override
            public final void onAnimationEnd() {
                // The two views slide in at 200 and 400 ms; only view2's end reaches listener.onAnimationEnd,
                // so the caller gets it once, after the last slide.
                slideInWithListener(view1, 200, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        listener.onAnimationCancel(itemView);
                    }
                });
                slideInWithListener(view2, 400, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        listener.onAnimationCancel(itemView);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd(itemView);
                    }
                });
            }
        });
        animator.start();
    }

    /** Hides the three views that revealCards shows, which a recycled holder may still show. */
    protected final void hideRevealedCards(View view, View view1, View view2) {
        view.setVisibility(View.INVISIBLE);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
    }

    protected final void scaleInView(final View view, int delay) {
        // The view starts transparent and scaled to zero, then grows to full size over 700 ms
        // after the delay, becoming visible when the animation starts.
        view.setAlpha(0);
        view.setScaleX(0);
        view.setScaleY(0);

        // Scale-in animations have no follow-up listener.
        final AnimatorListenerAdapter nextListener = null;
        final ViewPropertyAnimator viewAnimator = view.animate();
        viewAnimator.setStartDelay(delay).setDuration(700).alpha(1).scaleX(1).scaleY(1)
                .setInterpolator(UiUtil.getEnterInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                viewAnimator.setListener(null);
                if (nextListener != null) nextListener.onAnimationEnd(animator);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (nextListener != null) nextListener.onAnimationCancel(animator);
            }
        }).start();
    }
}
