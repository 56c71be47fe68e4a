/*
 * Draws a dimming overlay over the whole activity window with a see-through hole, circular or
 * rectangular, around one target view, and places a text card above or below that hole. show adds
 * the view to the activity's decor view, waits for the target's layout to learn its window
 * position, then sets the hole, the card margins and an optional pulsing pointer, and fades in
 * after the configured delay. onDraw cuts the hole out of the dim colour on each pass. A gesture
 * detector turns presses and taps inside the hole into a dismissal plus a callback. Options arrive
 * through the setters, usually from TipViewBuilder, before show runs.
 */
package co.sylavik.app.ui.views.showtipsview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.CardView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

import java.util.ArrayList;

public class TipView extends FrameLayout {

    private View target;
    private String text;
    private TipViewCallback callback;
    /**
     * show sets this, and onDraw draws nothing while it is false.
     */
    private boolean visible = false;
    /**
     * Milliseconds used twice: as the start delay of the pointer pulse and as the wait before the
     * overlay fades in.
     */
    private int delay = 0;
    private boolean dismissOnTargetDown = false;
    boolean showPointer = false;
    private Path path;
    /**
     * Hole radius in pixels; 0 makes show fall back to the target's height.
     */
    private int radius = 0;
    /**
     * Target centre in window coordinates. It stays null until show's layout callback runs, and
     * while null isInsideRadius returns false and onDraw cuts no hole.
     */
    private Point center;
    private boolean forceTop;
    private boolean forceBottom;
    private boolean catchClicks;
    private GestureDetectorCompat gestureDetector;
    /**
     * Target bounds in window coordinates, set by show only when rectangleMask is on.
     */
    private RectF rect;
    private boolean rectangleMask;
    private int backgroundColor;
    /**
     * Last height from onSizeChanged, which show compares with the target centre to pick the upper
     * or lower placement.
     */
    private int height;
    private CardView card;
    private TextView textView, infoTextView;
    private RobotoButton button;
    /**
     * Half the target's width and height, -1 until show measures the target.
     */
    private int halfWidth = -1;
    private int halfHeight = -1;
    private int padding;
    private View separator, infoContainer;
    private int pointerColor;
    private boolean showPress = true;
    /**
     * Pulse animator sets kept so onDetachedFromWindow can stop them.
     */
    private ArrayList<AnimatorSet> animators;

    public TipView(Context context) {
        super(context);
        // Before Lollipop the view draws in a software layer, so the clipPath in onDraw is
        // rendered there and not by the hardware pipeline.
        if (!AndroidUtils.isLollipopOrLater()) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // A ViewGroup skips onDraw by default; the dim layer and its hole depend on onDraw
        // running.
        setWillNotDraw(false);
        setVisibility(GONE);
        backgroundColor = this.getResources().getColor(R.color.black_40pc);
        padding = UiUtil.dipToPx(16);
        path = new Path();
        gestureDetector = new GestureDetectorCompat(getContext(), new MyGestureListener());
        pointerColor = Color.WHITE;
        // With attachToRoot true the layout's views become children of this FrameLayout, and root
        // is this view itself.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_tip_view, this, true);
        card = (CardView) root.findViewById(R.id.tipCardView);
        textView = (TextView) root.findViewById(R.id.tipText);
        infoTextView = (TextView) root.findViewById(R.id.tipInfoText);
        separator = root.findViewById(R.id.seperator);
        infoContainer = root.findViewById(R.id.tipInfoTextContainer);
        button = (RobotoButton) root.findViewById(R.id.buttonText);
        // The card stays hidden until setText gives it content.
        card.setVisibility(INVISIBLE);
        separator.setVisibility(GONE);
        infoContainer.setVisibility(GONE);
        button.setVisibility(GONE);
        // The action button dismisses with a fade and passes the button itself to the callback,
        // whereas a tap in the hole passes the target.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
                if (getCallback() != null) {
                    getCallback().onActionClick(v);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the gesture detector, and its result decides whether this view
        // consumes the event.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visible)
            return;

        // The clip is saved and restored so it only affects this drawing pass.
        int saves = canvas.save();
        if (center != null && path != null) {
            path.reset();
            if (rectangleMask) {
                path.addRect(rect, Path.Direction.CW);
            } else {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
            }
            path.close();
            // DIFFERENCE leaves everything except the path drawable, so the dim colour fills the
            // screen around the hole.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
        if (backgroundColor != R.color.transparent) {
            canvas.drawColor(backgroundColor);
        }
        canvas.restoreToCount(saves);
    }

    /**
     * With animation, alpha goes from 1 to 0 over 300 ms, and only then is the view made GONE and
     * removed from its parent; without it, both happen at once. The parent check covers a view
     * that is already detached.
     */
    public final void dismiss(boolean withAnimation) {
        if (withAnimation) {
            ViewAnimationUtils.AnimatorListenerAdapter listener = new ViewAnimationUtils.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    TipView.this.setVisibility(GONE);
                    if (getParent() != null && getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(TipView.this);
                    }
                }
            };
            setVisibility(VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f);
            anim.addListener(listener);
            anim.setDuration(300).start();

        } else {
            setVisibility(GONE);
            if (getParent() != null && getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(TipView.this);
            }
        }
    }

    /**
     * Must run on the main thread with the activity's window ready, since it adds this view to the
     * decor view straight away.
     */
    public final void show(final Activity activity) {
        // Only one tip per activity: any view carrying the tip_view id is removed first, without
        // animation.
        dismissExisting(activity);
        visible = true;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
        // With no target there is no hole, because center stays null. The card is pinned to the
        // top with a top margin of twice the padding, and it fades in at once, ignoring the delay.
        if (target == null) {
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) card.getLayoutParams();
            ll.bottomMargin = 0;
            ll.topMargin = padding * 2;
            ll.leftMargin = padding;
            ll.rightMargin = padding;
            ll.gravity = Gravity.TOP;
            card.setLayoutParams(ll);
            fadeIn();
        } else {
            // The view is visible at alpha 0 so it lays out and gets a measured height before the
            // card is placed, yet stays unseen until fadeIn.
            setVisibility(VISIBLE);
            setAlpha(0f);
            // The delay is read now, before the layout callback, and reused by the handler below.
            final long nextDelay = getDelay();
            // The target's size and window position are only valid after layout, so all geometry
            // is computed in this callback.
            SchedulingUtils.doAfterLayout(target, new Runnable() {
                @Override
                public void run() {
                    TipView.this.halfWidth = TipView.this.target.getWidth() / 2;
                    TipView.this.halfHeight = TipView.this.target.getHeight() / 2;
                    int[] coords = new int[2];
                    TipView.this.target.getLocationInWindow(coords);
                    // Example: a target at (600, 380) that is 96 wide and 40 high gives halfWidth
                    // 48, halfHeight 20 and centre (648, 400).
                    int x = coords[0] + TipView.this.halfWidth;
                    int y = coords[1] + TipView.this.halfHeight;
                    if (rectangleMask) {
                        rect = new RectF();
                        rect.set(coords[0], coords[1], coords[0] + TipView.this.target.getWidth(), coords[1] + TipView.this.target.getHeight());
                    }
                    // Without an explicit radius the hole's radius equals the target's full
                    // height, e.g. 40 for the target above.
                    if (radius == 0) {
                        radius = target.getHeight();
                    }
                    TipView.this.center = new Point(x, y);
                    int measuredHeight = getMeasuredHeight();
                    int bottom = 0;
                    int top = 0;
                    int gravity;
                    // Since && binds tighter than ||, forceBottom wins over forceTop. Example:
                    // height 1920 and centre y 400 with no forcing; 960 > 400, so the card goes
                    // below with top margin 400 + 48 + 48 = 496 when radius and padding are 48.
                    if (forceBottom || TipView.this.height / 2 > center.y && !forceTop) {
                        top = center.y + radius + padding;
                        gravity = Gravity.TOP;
                    } else {
                        // Mirror case, measured from the bottom edge: height 1920, centre 1500, radius
                        // 48, padding 48 gives a bottom margin of 516.
                        bottom = measuredHeight - center.y + radius + padding;
                        gravity = Gravity.BOTTOM;
                    }
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams();
                    lp.bottomMargin = bottom;
                    lp.topMargin = top;
                    lp.gravity = gravity;
                    lp.leftMargin = padding;
                    lp.rightMargin = padding;
                    card.setLayoutParams(lp);
                    // The pointer is a non-clickable mini button tinted with pointerColor, added
                    // only when showPointer is set.
                    final FloatingActionButton fb = new FloatingActionButton(activity);
                    fb.setSize(FloatingActionButton.SIZE_MINI);
                    fb.setBackgroundTintList(ColorStateList.valueOf(pointerColor));
                    fb.setClickable(false);
                    if (showPointer) {
                        fb.setVisibility(INVISIBLE);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        addView(fb, params);
                        // Before Lollipop the shadow padding is added to the button size, so the
                        // margins below centre the whole view on the target centre.
                        float w = fb.getSizeDimension() + (!AndroidUtils.isLollipopOrLater() ? (fb.getShadowPadding().left + fb.getShadowPadding().right) : 0);
                        float h = fb.getSizeDimension() + (!AndroidUtils.isLollipopOrLater() ? (fb.getShadowPadding().top + fb.getShadowPadding().bottom) : 0);
                        params
                                .setMargins((int) (center.x - w / 2), (int) (center.y - h / 2),
                                        0, 0);

                        // set and reset are identical pulse cycles that restart each other from
                        // their end listeners, giving an endless loop; only set carries the start
                        // delay.
                        final AnimatorSet reset = new AnimatorSet();
                        final AnimatorSet set = new AnimatorSet();

                        Animator.AnimatorListener setListener = new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Scale and translation go back to rest before the other cycle
                                // starts from the same state.
                                fb.setScaleX(1f);
                                fb.setScaleY(1f);
                                fb.setTranslationX(0f);
                                reset.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        };
                        Animator.AnimatorListener resetListener = new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                fb.setScaleX(1f);
                                fb.setScaleY(1f);
                                fb.setTranslationX(0f);
                                set.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        };
                        // Each cycle: fade in over 0–800 ms, shrink to 0.85 over 800–1600, grow
                        // back while fading out over 1600–2400, then a 1000 ms translation
                        // animation to 0, ending at 3400 ms.
                        final long stepDuration = 800;
                        final float min = 0.85f;
                        final float max = 1f;

                        // translationX is already 0, so this animation moves nothing and acts as a
                        // 1000 ms pause between pulses.
                        ValueAnimator translateReset = ObjectAnimator.ofFloat(fb, View.TRANSLATION_X, 0);
                        translateReset.setDuration(1000);
                        ValueAnimator a = ObjectAnimator.ofFloat(fb, View.ALPHA, 0, 1);
                        a.setDuration(stepDuration);
                        ObjectAnimator a1 = ObjectAnimator.ofFloat(fb, View.SCALE_X, max, min);
                        a1.setDuration(stepDuration);
                        ObjectAnimator a2 = ObjectAnimator.ofFloat(fb, View.SCALE_Y, max, min);
                        a2.setDuration(stepDuration);
                        ObjectAnimator a3 = ObjectAnimator.ofFloat(fb, View.SCALE_X, min, max);
                        a3.setDuration(stepDuration);
                        ObjectAnimator a4 = ObjectAnimator.ofFloat(fb, View.SCALE_Y, min, max);
                        a4.setDuration(stepDuration);
                        ValueAnimator a5 = ObjectAnimator.ofFloat(fb, View.ALPHA, 1, 0);
                        a5.setDuration(stepDuration);

                        ValueAnimator translateReset2 = ObjectAnimator.ofFloat(fb, View.TRANSLATION_X, 0);
                        translateReset2.setDuration(1000);
                        ValueAnimator b = ObjectAnimator.ofFloat(fb, View.ALPHA, 0, 1);
                        b.setDuration(stepDuration);
                        ObjectAnimator b1 = ObjectAnimator.ofFloat(fb, View.SCALE_X, max, min);
                        b1.setDuration(stepDuration);
                        ObjectAnimator b2 = ObjectAnimator.ofFloat(fb, View.SCALE_Y, max, min);
                        b2.setDuration(stepDuration);
                        ObjectAnimator b3 = ObjectAnimator.ofFloat(fb, View.SCALE_X, min, max);
                        b3.setDuration(stepDuration);
                        ObjectAnimator b4 = ObjectAnimator.ofFloat(fb, View.SCALE_Y, min, max);
                        b4.setDuration(stepDuration);
                        ValueAnimator b5 = ObjectAnimator.ofFloat(fb, View.ALPHA, 1, 0);
                        b5.setDuration(stepDuration);
                        // Alpha starts at 0 so the button does not show at full opacity during the
                        // start delay before the first fade-in.
                        fb.setAlpha(0f);
                        set.setStartDelay(getDelay());
                        set.play(a);
                        set.play(a1)
                                .with(a2)
                                .after(a);
                        set.play(a3)
                                .with(a4)
                                .with(a5)
                                .after(a2);
                        set.play(translateReset)
                                .after(a4);
                        reset.play(b);
                        reset.play(b1)
                                .with(b2)
                                .after(b);
                        reset.play(b3)
                                .with(b4)
                                .with(b5)
                                .after(b2);
                        reset.play(translateReset2)
                                .after(b4);
                        set.addListener(setListener);
                        reset.addListener(resetListener);
                        set.start();
                        fb.setVisibility(VISIBLE);
                        // Both sets are registered so detaching the view can break the loop.
                        addAnimator(set);
                        addAnimator(reset);
                    }
                    // The card and dim layer fade in after the same delay the pointer waits for.
                    new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fadeIn();
                        }
                    }, nextDelay);
                }
            });
        }
    }

    /**
     * Looks up the tip_view id in the decor view and removes that view immediately; the cast
     * relies on that id only being given to a TipView.
     */
    public static void dismissExisting(Activity activity) {
        TipView existing = (TipView) activity.getWindow().getDecorView().findViewById(R.id.tip_view);
        if (existing != null) {
            existing.dismiss(false);
        }
    }

    /**
     * Fades alpha from 0 to 1 over 700 ms.
     */
    public final void fadeIn() {
        setVisibility(VISIBLE);
        ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f).setDuration(700)
                .start();
    }

    /**
     * Compares squared distances, so no square root is needed, and points on the edge count as
     * outside. Example: centre (100, 100), radius 48, point (130, 140): 900 + 1600 = 2500, which
     * is not below 2304, so false.
     */
    public final boolean isInsideRadius(float x, float y) {
        if (center == null)
            return false;
        double distance = Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2);
        return distance < Math.pow(radius, 2);
    }

    /**
     * Edges are excluded. The touch point is in this view's own coordinates and is compared
     * directly with the target's window position.
     */
    public final boolean isInsideTarget(float x, float y) {
        if (target == null)
            return false;
        int[] coords = new int[2];
        target.getLocationInWindow(coords);
        int rectLeft = coords[0];
        int rectTop = coords[1];
        return rectLeft < x && rectTop < y
                && rectLeft + target.getWidth() > x
                && rectTop + target.getHeight() > y;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getText() {
        return text;
    }

    /**
     * Setting text also reveals the card, which starts invisible.
     */
    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            card.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    public TipViewCallback getCallback() {
        return callback;
    }

    public void setCallback(TipViewCallback callback) {
        this.callback = callback;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setForceTop(boolean forceTop) {
        this.forceTop = forceTop;
    }

    public void setRectangleMask(boolean rectangleMask) {
        this.rectangleMask = rectangleMask;
    }

    public void setForceBottom(boolean forceBottom) {
        this.forceBottom = forceBottom;
    }

    public void setCatchClicks(boolean catchClicks) {
        this.catchClicks = catchClicks;
    }

    public void setDismissOnTargetDown(boolean dismissOnTargetDown) {
        this.dismissOnTargetDown = dismissOnTargetDown;
    }

    /**
     * Takes a colour resource id and resolves it to a colour value.
     */
    public void setPointerColor(int pointerColor) {
        this.pointerColor = ContextCompat.getColor(getContext(), pointerColor);
    }

    public void setShowPress(boolean showPress) {
        this.showPress = showPress;
    }

    public interface TipViewCallback {
        void onActionClick(View view);
    }

    /**
     * The list is created on first use.
     */
    private void addAnimator(AnimatorSet animator) {
        if (animators == null) animators = new ArrayList<>();
        animators.add(animator);
    }

    /**
     * Listeners are removed before end(), because end() fires onAnimationEnd, whose listener would
     * start the other set and keep the pulse running after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animators != null && animators.size() > 0) {
            for (int i = 0; i < animators.size(); i++) {
                animators.get(i).removeAllListeners();
                animators.get(i).end();
            }
        }
    }

    /**
     * Every handler uses the same hole test: the point must be inside the target's bounds, and
     * unless rectangleMask is set, also inside the circle.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onShowPress(MotionEvent e) {
            // Pressing the target lets its own pressed state show through the hole.
            if (showPress) {
                boolean inTarget = isInsideTarget(e.getX(), e.getY());
                boolean inRange = (rectangleMask || isInsideRadius(e.getX(), e.getY()));
                if (inRange && inTarget) {
                    target.setPressed(true);
                }
            }
        }

        /**
         * A tap in the hole dismisses at once and passes the target to the callback, consuming the
         * tap; elsewhere catchClicks decides whether the tap is consumed.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean inTarget = isInsideTarget(e.getX(), e.getY());
            boolean inRange = (rectangleMask || isInsideRadius(e.getX(), e.getY()));
            if (inRange && inTarget) {
                dismiss(false);
                if (getCallback() != null) {
                    getCallback().onActionClick(target);
                }
                return true;
            }
            return catchClicks;
        }

        /**
         * This result becomes onTouchEvent's result for ACTION_DOWN, which decides whether this
         * view receives the rest of the gesture. After a dismissal it returns false so the gesture
         * is not kept here.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (dismissOnTargetDown) {
                boolean inTarget = isInsideTarget(e.getX(), e.getY());
                boolean inRange = (rectangleMask || isInsideRadius(e.getX(), e.getY()));
                if (inRange && inTarget) {
                    dismiss(true);
                    return false;
                }
            }
            return catchClicks;
        }
    }
}
