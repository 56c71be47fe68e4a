package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.TintableBackgroundView;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.Ln;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    /**
     * Replaces the canvas clip with the rect, which may reach past what the parent gave. From
     * Android 9 a clip can no longer be widened, and the clip is left as it is.
     */
    public static void replaceClip(Canvas canvas, Rect rect) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            canvas.clipRect(rect, Region.Op.REPLACE);
        }
    }

    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * A null array contains nothing and returns false.
     */
    public static boolean contains(final int[] data, final int key) {
        if (data == null) {
            return false;
        }
        for (final int i : data) {
            if (i == key) {
                return true;
            }
        }
        return false;
    }


    /**
     * Simple call to extend backgroundColor Gingerbread.
     *
     * @return The same view with applied backgroundColor color.
     */
    @SuppressLint("NewApi")
    public static <V extends View> V setBackgroundColor(V view, int color) {
        // Below Jelly Bean only the deprecated setBackgroundDrawable exists.
        if (AndroidUtils.isJellyBeanOrHigher()) {
            view.setBackground(new ColorDrawable(color));
        } else {
            view.setBackgroundDrawable(new ColorDrawable(color));
        }
        return view;
    }

    /**
     * Simple call to extend backgroundColor Gingerbread.
     *
     * @return The same view with applied background drawable.
     */
    @SuppressLint("NewApi")
    public static <V extends View> V setBackground(V view, Drawable drawable) {
        if (AndroidUtils.isJellyBeanOrHigher()) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        return view;
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // API 16 renamed this method; the old spelling is used below that level.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * @param view  The view to apply the scale on
     * @param scale The scale factor for both axes.
     * @return The same view.
     */
    public static <V extends View> V setScale(V view, float scale) {
        // A null view is tolerated and returned as null.
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        return view;
    }

    /**
     * Set the height on a view
     *
     * @param view   The view
     * @param height The height in pixels
     */
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has not been added to a parent has no LayoutParams. The height is then left
        // unchanged and only logged.
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        } else {
            Ln.d("ViewUtils", "setViewHeight: View (%s) not attached - missing LayoutParams", view.getClass().getSimpleName());
        }
    }

    /**
     * View shows press feedback for 0.1s but does the click immediately.
     */
    public static void clickWithPressFeedback(final View view) {
        if (view == null) {
            return;
        }

        // The click handler runs synchronously while the view shows pressed. The pressed state is
        // cleared 100 ms later.
        view.setPressed(true);
        view.performClick();
        view.postDelayed(new Runnable() {
            public void run() {
                view.setPressed(false);
            }
        }, 100);
    }

    public static void fadeOut(final View view) {
        // Runs only from VISIBLE. The view ends INVISIBLE, so it keeps its layout space.
        if (view.getVisibility() == View.VISIBLE) {
            view.animate()
                .setDuration(300)
                .setStartDelay(0)
                .setInterpolator(UiUtil.getEaseInOutInterpolator())
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setAlpha(0f);
                        view.setVisibility(View.INVISIBLE);
                        // A ViewPropertyAnimator keeps its listener for later animations on the
                        // same view. It is cleared so this end action does not fire again.
                        view.animate().setListener(null);
                    }
                }).start();
        }
    }

    public static void fadeInDelayed(final View view, int startDelay) {
        fadeIn(view, startDelay, null);
    }

    public static void fadeIn(final View view, int startDelay, Animator.AnimatorListener animatorListener) {
        // Runs only when the view is not already VISIBLE. Alpha is zeroed first so the view does
        // not flash at full opacity. A null listener replaces any earlier one.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            view.animate().setDuration(600).alpha(1f)
                .setListener(animatorListener)
                .setInterpolator(UiUtil.getEaseInInterpolator())
                .setStartDelay(startDelay).start();
        }
    }

    /**
     * support Background tint programmatically.
     */
    public static void setBackgroundTint(View view, int color) {
        // The order matters: the package's FloatingActionButton first, then the platform API on
        // Lollipop, then support-library views, then a generic two-state list.
        if (view instanceof FloatingActionButton) {
            ((FloatingActionButton) view).setBackgroundTintList(ColorStateList.valueOf(color));
        } else if(AndroidUtils.isLollipopOrLater()){
            view.setBackgroundTintList(ColorStateList.valueOf(color));
        } else if (view instanceof TintableBackgroundView) {
            ((TintableBackgroundView) view).setSupportBackgroundTintList(ColorStateList.valueOf(color));
        } else {
            int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{}  // any other state, disabled included
            };
            int[] colors = new int[]{
                ColorUtils.getPressedColor(color),
                color
            };
            ViewCompat.setBackgroundTintList(view, new ColorStateList(states, colors));
        }
        view.refreshDrawableState();
    }

    /**
     * Return the position for the view which is relative to the anchor view
     *
     * @return horizontal offset for the two views
     */
    public static int horizontalOffset(View view, View anchor) {
        // Coordinates are in window space, so the result is positive when the anchor lies right of
        // the view.
        int[] anchorXY = new int[2];
        anchor.getLocationInWindow(anchorXY);
        int[] viewXY = new int[2];
        view.getLocationInWindow(viewXY);
        return anchorXY[0] - viewXY[0];
    }

    /**
     * Return the position for the view which is relative to the anchor view
     *
     * @return vertical offset for the two views
     */
    public static int verticalOffset(View view, View anchor) {
        int[] anchorXY = new int[2];
        anchor.getLocationInWindow(anchorXY);
        int[] viewXY = new int[2];
        view.getLocationInWindow(viewXY);
        return anchorXY[1] - viewXY[1];
    }

    /**
     * Return the position for the view which is relative to the anchor view
     *
     * @return bottom offset for the two views
     */
    public static int bottomOffset(View view, View anchor) {
        // Uses the measured height, which is 0 before the anchor has been measured.
        return ViewUtils.verticalOffset(view, anchor) + anchor.getMeasuredHeight();
    }

    /**
     * Create a copy of the drawable and tint the copy with color
     *
     * @param context    The context
     * @param drawableId The drawable id
     * @param color      The color
     * @return The tinted drawable copy
     */
    public static Drawable getTintedDrawable(Context context, int drawableId, int color) {
        return tintDrawable(ContextCompat.getDrawable(context, drawableId), ContextCompat.getColor(context, color));
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() keeps the tint from reaching other drawables loaded from the same resource,
        // since they share state.
        Drawable drawableMutant = drawable.mutate();
        drawableMutant = DrawableCompat.wrap(drawableMutant);
        DrawableCompat.setTint(drawableMutant, color);
        return drawableMutant;
    }

    /**
     * Set padding on one side of the view
     *
     * @param view    The view
     * @param side    The side to set the padding on
     * @param padding The padding for the side
     */
    public static void setPaddingSide(View view, int side, int padding) {
        // Side codes are 0 left, 1 top, 2 right, 3 bottom, 4 top and bottom, 5 left and right, 6
        // all, matching setMarginSide. Other values change nothing.
        switch (side) {
            case 0: // left
                view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                break;

            case 2: // right
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), padding, view.getPaddingBottom());
                break;

            case 1: // top
                view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
                break;

            case 3: // bottom
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
                break;

            case 5: // left and right
                view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
                break;
            case 4: // top and bottom
                view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), padding);
                break;

            case 6: // all sides
                view.setPadding(padding, padding, padding, padding);
                break;
            default:
        }
    }

    /**
     * Set bottom side margin for a view
     *
     * @param view   The view to set the bottom margin on
     * @param margin The margin value to set
     */
    public static void setBottomMargin(View view, int margin) {
        if (view == null) {
            return;
        }
        // Null LayoutParams or params without margins are ignored silently.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            setMarginSide(marginLayoutParams, 3, margin);
            // Changing the margin field in place does not trigger a layout pass by itself.
            view.requestLayout();
        }
    }

    /**
     * Set a margin on a specific side
     *
     * @param marginLayoutParams the margin layout params of the view
     * @param side               the side do add the margin to
     * @param margin             the size of the margin
     */
    public static void setMarginSide(ViewGroup.MarginLayoutParams marginLayoutParams, int side, int margin) {
        // Same side codes as setPaddingSide. Unknown codes change nothing.
        switch (side) {
            case 0: // left
                marginLayoutParams.leftMargin = margin;
                break;

            case 1: // top
                marginLayoutParams.topMargin = margin;
                break;

            case 2: // right
                marginLayoutParams.rightMargin = margin;
                break;

            case 3: // bottom
                marginLayoutParams.bottomMargin = margin;
                break;

            // Falls through on purpose, so code 6 sets left and right here and top and bottom in
            // case 4.
            case 6: // all sides
                marginLayoutParams.leftMargin = margin;
                marginLayoutParams.rightMargin = margin;
                //$FALL-THROUGH$
            case 4: // top and bottom
                marginLayoutParams.topMargin = margin;
                marginLayoutParams.bottomMargin = margin;
                break;

            case 5: // left and right
                marginLayoutParams.leftMargin = margin;
                marginLayoutParams.rightMargin = margin;
                break;
            default:
                break;
        }
    }

    /**
     * Generate a view id.
     *
     * @return Generated view id integer.
     */
    public static int generateId() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Compare-and-set retry loop. If another thread moved nextId in between, this thread
            // reads the new value and tries again, so no id is handed out twice.
            for (; ; ) {
                final int result = nextId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the
                // range
                // under that.
                int newValue = result + 1;
                // When nextId is 0x00FFFFFF, that value is returned and 1 is stored for the next
                // call.
                if (newValue > 0x00FFFFFF) {
                    newValue = 1; // Roll over to 1, not 0.
                }
                if (nextId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    /**
     * The child's top edge measured from the top of the ancestor it sits in.
     */
    public static int getRelativeTop(View ancestor, View child) {
        int top = 0;
        for (View view = child; view != ancestor && view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            top += view.getTop();
        }
        return top;
    }

    public static int getRelativeLeft(View ancestor, View child) {
        int left = 0;
        for (View view = child; view != ancestor && view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            left += view.getLeft();
        }
        return left;
    }

    public static int getRelativeBottom(View ancestor, View child) {
        return getRelativeTop(ancestor, child) + child.getHeight();
    }

    public static boolean hasState(int[] stateSet, int state) {
        for (int s : stateSet) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }

    public static void setHeight(View view, int height) {
        setViewHeight(view, height);
    }

    public static void setMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int side, int margin) {
        setMarginSide(marginLayoutParams, side, margin);
    }

    public static void animateInWithDelay(View view, int startDelay) {
        fadeInDelayed(view, startDelay);
    }

    public static void animateInWithDelayAndListener(View view, int startDelay, Animator.AnimatorListener listener) {
        fadeIn(view, startDelay, listener);
    }

    public static void animateOut(View view) {
        fadeOut(view);
    }

    public static Drawable tint(Drawable drawable, int color) {
        return tintDrawable(drawable, color);
    }

    public static void applyInset(View view, int side, int inset) {
        setPaddingSide(view, side, inset);
    }

    public static void tintBackground(View view, int color) {
        setBackgroundTint(view, color);
    }
}
