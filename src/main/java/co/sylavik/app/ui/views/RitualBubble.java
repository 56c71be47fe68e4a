/*
 * Rounded white card that shows a ritual's reminder time as its title and the ritual's name as its
 * subtitle, with a launch icon loaded through Picasso. Construction injects dependencies, inflates
 * the bound layout into the view, tints the title's top drawable and builds a pill-shaped
 * background. Each size change rebuilds that background, because the corner radius is half the
 * height. When the view is attached inside a CoordinatorLayout, it installs a swipe-to-dismiss
 * behavior that forwards a dismissal to the registered listener. On every attach it also starts a
 * looping glow animation on the divider. Detaching drops the listener and the glow animator
 * reference, so the loop does not restart after its current cycle.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.RitualBubbleBinding;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.mvp.main.floatingviews.domain.model.RitualData;
import co.sylavik.shared.util.Strings;

import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;

public class RitualBubble extends ConstraintLayout {

    /**
     * Set by the injector during setupView, before setRitual can use it.
     */
    Picasso picasso;
    /**
     * Non-null only while the view is attached; the end listener reads this field to decide
     * whether to restart the glow.
     */
    AnimatorSet glowAnimator;

    private RitualBubbleBinding binding;
    /**
     * Absent until setOnDismissedListener is called, and reset to absent on detach.
     */
    private Optional<OnDismissedListener> dismissListener = Optional.absent();

    public RitualBubble(Context context) {
        super(context);
        setupView(context);
    }

    public RitualBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public RitualBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        ((AppComponent) Napkin.getComponent(this)).inject(this);
        // Attaches the inflated layout to this view; binding must exist before setupLaunchDrawable
        // reads its title container.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ritual_bubble, this, true);
        setupLaunchDrawable(context);
        // Height is 0 before layout, so this first background has square corners until
        // onSizeChanged rebuilds it.
        updateBackground();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The swipe behavior is installed only when the parent is a CoordinatorLayout, and a new
        // one replaces the old on each attach.
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            SwipeDismissBehavior<RitualBubble> behavior = new Behavior();
            behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
                @Override
                public final void onDismiss(View v) {
                    // A dismissal with no listener set is dropped.
                    if (dismissListener.isPresent()) {
                        dismissListener.get().onDismissed();
                    }
                }

                @Override
                public final void onDragStateChanged(int state) {
                }
            });
            ((CoordinatorLayout.LayoutParams) lp).setBehavior(behavior);
        }

        // A fresh animator is inflated on each attach and replaces any earlier one.
        glowAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.cycle_ritual_bubble_glow);
        glowAnimator.setTarget(binding.dividerView);
        glowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting on every end makes the glow loop; once detach has nulled the field,
                // the loop stops after the current cycle.
                if (glowAnimator != null) {
                    glowAnimator.start();
                }
            }
        });

        glowAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A listener must be set again after the view is re-attached.
        dismissListener = Optional.absent();
        glowAnimator = null;
    }

    public void setOnDismissedListener(OnDismissedListener listener) {
        dismissListener = Optional.of(listener);
    }

    private void setupLaunchDrawable(Context context) {
        // Index 1 is the top compound drawable; mutate() keeps the color filter from reaching
        // other users of the same drawable.
        Drawable[] drawables = binding.titleContainer.getCompoundDrawables();
        if (drawables[1] != null) {
            drawables[1].mutate();
            drawables[1].setColorFilter(ContextCompat.getColor(context, R.color.amaranth), PorterDuff.Mode.MULTIPLY);
        }
    }

    private void updateBackground() {
        // Using half the height as the radius gives fully round ends; for example, a bubble 96 px
        // tall gets 48 px corners.
        final float r = getHeight() / 2f;
        // The array holds eight values: an x and a y radius for each of the four corners.
        final RoundRectShape shape = new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null);
        final ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(Color.WHITE);

        if (AndroidUtils.isLollipopOrLater()) {
            // On Lollipop and newer, the white shape serves as both the ripple's content and its
            // mask, so the ripple stays inside the rounded outline.
            final RippleDrawable content = new RippleDrawable(ColorUtils.getRippleColor(getContext()), drawable, drawable);
            ViewCompat.setBackground(this, content);
        } else {
            ViewCompat.setBackground(this, drawable);
        }
    }

    public void setRitual(RitualData ritualData) {
        // ritualData and its ritual must be non-null; a null name shows as an empty subtitle.
        final Ritual ritual = ritualData.ritual;
        final String description = Strings.nullToEmpty(ritual.getName());
        DateTime dateTime = ritualData.reminderTime;
        String title;
        // Without a reminder time, the title is empty.
        if (dateTime != null) {
            title = TimeHelper.formatTime(getContext(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
        } else {
            title = "";
        }
        binding.setSubtitle(description);
        binding.setTitle(title);

        // The placeholder shows until the icon finishes loading.
        picasso.load(ImageHelper.getRitualLaunchIconId(ritual.getImage()))
                .placeholder(R.drawable.background_dummy_ritual_launcher)
                .into(binding.iconView, null);
    }


    public interface OnDismissedListener {
        void onDismissed();
    }

    public static class Behavior extends SwipeDismissBehavior<RitualBubble> {

        public Behavior() {
            super();
            // Direction 0 is SwipeDismissBehavior's start-to-end direction.
            setSwipeDirection(0);
            // The view is dismissed once dragged 80% of its width, and it starts fading after 10%.
            setDragDismissDistance(0.8f);
            setStartAlphaSwipeDistance(0.1f);
        }
    }
}
