/*
 * Shows a configurable banner that switches between two layouts, each kept as a ConstraintSet
 * copied from the inflated view. The expanded layout is the view as inflated; the collapsed one
 * hides the icon, dismiss button and corner decoration and places the call-to-action and text side
 * by side. bindConfig fills text, colors, icon and click handlers from a HintBarConfig and
 * forwards taps to the presenter. expand and collapse take turns through the isAnimating flag, and
 * animated switches run through the handler. The nested Behavior, the default for a
 * CoordinatorLayout, reads a RecyclerView's scroll offset to set elevation and, unless disabled,
 * to pick the state.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.CoordinatorLayout;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import javax.inject.Inject;

import co.sylavik.app.databinding.LayoutHintBarBinding;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.ruleengine.data.HintBarConfig;
import co.sylavik.shared.util.compat.Optional;

import com.squareup.picasso.Picasso;

@CoordinatorLayout.DefaultBehavior(HintBar.Behavior.class)
public class HintBar extends ConstraintLayout {

    /**
     * Filled by the injection call in setupView and read by bindConfig to personalize the body
     * text.
     */
    @Inject UserStorage userStorage;

    LayoutHintBarBinding binding;

    HintBarState collapsedState;
    HintBarState expandedState;
    /**
     * Set true by expand and false by collapse, so each call acts only when the bar is in the
     * other state. Being volatile lets the unsynchronized first check see the latest value.
     */
    volatile boolean isAnimating = false;
    /**
     * Starts true, so the scroll Behavior only adjusts elevation until a caller passes false to
     * setIsBehaviorCollapsingDisabled.
     */
    boolean isBehaviorCollapsingDisabled = true;
    /**
     * Replaced by every bindConfig call. When it is false, expand does nothing and the icon block
     * in bindConfig is skipped.
     */
    boolean expandable = true;

    //there are tasks in the hint bar that can be scheduled
    Handler handler = new Handler();

    public HintBar(Context context) {
        super(context);
        setupView(context);
    }

    public HintBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public HintBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    /**
     * Returns early in the layout editor, where there is no binding or injection. The layout must
     * be inflated before either state is built, because each state clones the current constraints.
     * expand(false) then applies the unchanged expanded snapshot at once and sets isAnimating
     * true, so collapse is the first call that can act.
     */
    private void setupView(Context context) {
        if (isInEditMode()) {
            return;
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_hint_bar, this, true);
        ((AppComponent) Napkin.getComponent(context)).inject(this);

        this.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));
        collapsedState = new CollapsedState();
        expandedState = new ExpandedState();
        expand(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any state change still queued by expand or collapse, so none runs against a
        // detached view.
        handler.removeCallbacksAndMessages(null);
    }

    public void setIsBehaviorCollapsingDisabled(boolean isBehaviorCollapsingDisabled) {
        this.isBehaviorCollapsingDisabled = isBehaviorCollapsingDisabled;
    }

    public final boolean isVisibleNow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Returns true only when it starts a change, and false when isAnimating is already true or
     * expandable is false. With animate, the constraint change is posted and runs on a later
     * main-loop pass, but the flag flips now, so a second call made in between returns false.
     */
    public final boolean expand(boolean animate) {
        if (!isAnimating && expandable) {
            //double checked locking
            synchronized (this) {
                if (!isAnimating) {
                    isAnimating = true;
                    if (animate) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                expandedState.applyState(true);
                            }
                        });
                    } else {
                        expandedState.applyState(false);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works like expand but skips the expandable check, so a non-expandable bar can still
     * collapse. It returns false when the bar is already collapsed.
     */
    public final boolean collapse(boolean animate) {
        if (isAnimating) {
            //double checked locking
            synchronized (this) {
                if (isAnimating) {
                    isAnimating = false;
                    if (animate) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                collapsedState.applyState(true);
                            }
                        });
                    } else {
                        collapsedState.applyState(false);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Can be called again with a new config: it overwrites text, colors and listeners each time.
     * When expandable is false, though, the icon, dismiss button and corner decoration keep
     * whatever an earlier call set.
     */
    public final void bindConfig(Picasso picasso, TodayContract.Presenter presenter, HintBarConfig config) {

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
        // malformed color stops the method here before any view is changed.
        final int textColor = Color.parseColor(config.getTextColor());
        final int backgroundColor = Color.parseColor(config.getBackgroundColor());
        final int ctaButtonColor = Color.parseColor(config.getCtaButtonColor());
        final Optional<Integer> cornerDecorationColorOpt = ColorUtils.parseOptionalColor(config.getCornerDecorationColor());
        expandable = config.isExpandable();

        this.setBackgroundColor(backgroundColor);

        //main text

        binding.bodyText.setText(config.getText().replace("{{NAME}}", userStorage.getName("Fabulous Traveler")));
        binding.bodyText.setTextColor(textColor);

        //cta

        binding.ctaButton.setText(config.getCtaButton());
        binding.ctaButton.setTextColor(ctaButtonColor);

        // The button and the wider click area both call handleHintBar with the same config, so a
        // tap on either one has the same effect.
        binding.ctaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.handleHintBar(config);
            }
        });
        binding.clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.handleHintBar(config);
            }
        });

        //icon dismiss and corner decoration icon

        if (expandable) {
            // The icon is fitted inside 48dp by 48dp, and onlyScaleDown leaves smaller images at
            // their own size.
            picasso.load(config.getIcon())
                    .resize(UiUtil.dipToPx(48), UiUtil.dipToPx(48))
                    .centerInside()
                    .onlyScaleDown()
                    .into(binding.icon, null);

            //apply a color filter that ensures dismiss icon is visible on every background color
            binding.dismissButton.setColorFilter(ColorUtils.pickReadableColor(backgroundColor,
                    ContextCompat.getColor(getContext(), R.color.black_54pc),
                    ContextCompat.getColor(getContext(), R.color.white_90pc)));

            binding.dismissButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.dismissHintBar(config);
                }
            });

            // Without its own corner color, the decoration reuses the CTA color.
            binding.cornerDecoration.setColorFilter(cornerDecorationColorOpt.isPresent() ? cornerDecorationColorOpt.get() : ctaButtonColor);
        }
    }

    /**
     * Each state copies the bar's constraints once, when it is constructed, and lets the subclass
     * edit that copy. setConstraints runs from the base constructor, so a subclass cannot rely on
     * its own fields being set at that point.
     */
    abstract class HintBarState {

        final ConstraintSet constraints;

        HintBarState() {
            constraints = new ConstraintSet();
            constraints.clone(HintBar.this);
            setConstraints(constraints);
        }

        abstract void setConstraints(final ConstraintSet constraintSet);

        /**
         * Starting the delayed transition before applyTo makes the framework animate the
         * constraint change. Without transition support, the new constraints apply at once.
         */
        final void applyState(boolean animate) {
            if (animate && AndroidUtils.isTransitionSupported()) {
                TransitionManager.beginDelayedTransition(HintBar.this);
            }
            constraints.applyTo(HintBar.this);
        }
    }

    /**
     * Edits only its own copy, so the live layout does not change until applyState runs.
     */
    class CollapsedState extends HintBarState {

        @Override
        final void setConstraints(ConstraintSet constraints) {
            final int ctaId = binding.ctaButton.getId();
            final int bodyId = binding.bodyText.getId();

            //hide icon, dismiss button and corner decoration
            constraints.setVisibility(binding.icon.getId(), ConstraintSet.GONE);
            constraints.setVisibility(binding.dismissButton.getId(), ConstraintSet.GONE);
            constraints.setVisibility(binding.cornerDecoration.getId(), ConstraintSet.GONE);

            //position cta centered vertically
            constraints.connect(ctaId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraints.connect(ctaId, ConstraintSet.LEFT, bodyId, ConstraintSet.RIGHT);
            // A bias of 0.5 centers the CTA between its left and right anchors.
            constraints.setHorizontalBias(ctaId, 0.5f);

            //set cta margin
            int margin = UiUtil.dipToPx(8);
            constraints.setMargin(ctaId, ConstraintSet.TOP, margin);
            constraints.setMargin(ctaId, ConstraintSet.BOTTOM, margin);

            //position body centered vertically and with margin to cta
            constraints.connect(bodyId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // The body now spans from bodyAnchor to the CTA, and the CTA's left side is tied to
            // the body, so the two sit in one row.
            constraints.connect(bodyId, ConstraintSet.LEFT, binding.bodyAnchor.getId(), ConstraintSet.RIGHT);
            constraints.connect(bodyId, ConstraintSet.RIGHT, ctaId, ConstraintSet.LEFT);

            //set text margin
            margin = UiUtil.dipToPx(16);
            constraints.setMargin(bodyId, ConstraintSet.TOP, margin);
            constraints.setMargin(bodyId, ConstraintSet.BOTTOM, margin);
            constraints.setMargin(bodyId, ConstraintSet.RIGHT, margin);

        }
    }

    /**
     * Keeps the cloned constraints unchanged, so applying this state restores the layout as
     * inflated and undoes the collapsed edits.
     */
    class ExpandedState extends HintBarState {

        @Override
        final void setConstraints(ConstraintSet constraints) {
            //the current layout configuration is already the expanded state
        }
    }

    /**
     * Attached to each HintBar in a CoordinatorLayout through the DefaultBehavior annotation, and
     * names RecyclerView as its dependency class.
     */
    public static class Behavior extends ViewDependentBehavior {

        @Override
        protected final Class<RecyclerView> getDependencyClass() {
            return RecyclerView.class;
        }

        @Override
        public final boolean onDependentViewChanged(final CoordinatorLayout parent, View child, View dependency) {
            // Both casts assume the child is a HintBar and the dependency a RecyclerView; any
            // other view throws ClassCastException.
            HintBar hintBar = (HintBar) child;
            RecyclerView recyclerView = (RecyclerView) dependency;

            //adjust elevation

            int offset = recyclerView.computeVerticalScrollOffset();
            // Elevation is 0 at the top of the list and 4dp once the list has scrolled, so the bar
            // casts a shadow only over scrolled content.
            ViewCompat.setElevation(child, offset == 0 ? 0 : UiUtil.dipToPx(4));

            //check if collapsing behavior is disabled

            if (hintBar.isBehaviorCollapsingDisabled) {
                return false;
            }

            //expand or collapse hint bar

            final int scrollLimit = 100;

            // Returns whether a state change started. For example, offset 80 calls expand(true),
            // which returns false if the bar is already expanded. Offset 150 calls collapse(true),
            // which collapses an expanded bar and returns true.
            if (offset <= scrollLimit) {
                return hintBar.expand(true);
            } else {
                return hintBar.collapse(true);
            }
        }
    }

}
