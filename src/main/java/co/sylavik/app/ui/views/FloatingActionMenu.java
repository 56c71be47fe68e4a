/*
 * Places a menu button at the bottom right with its icon view drawn over it, and stacks mini
 * buttons in a column above it with their labels to their left. Child order drives the layout.
 * addMenuButton inserts each button and its label just before the menu button. open and onLayout
 * walk backwards from the menu button, so they work from the bottom up. The opened flag is shared
 * by clicks, open, close and hideMenuButton. Animation end actions read it again, so a later
 * toggle wins over an earlier animation.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.animation.AnimationUtils;
import co.sylavik.mmf.app.R;

/**
 * A menu button that opens a column of mini buttons above it, each with the FloatingLabel it
 * carries under the tag R.id.fab_label shown to its left.
 */
public class FloatingActionMenu extends ViewGroup {

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened, boolean animate);
    }

    public final FloatingActionButton menuButton;
    private final ImageView menuIconView;
    /**
     * Written only by open and close; each returns early when the flag already matches, so
     * repeated calls do nothing.
     */
    public boolean opened;
    /**
     * Read again by the end action in hideMenuButton, so the button's final visibility follows the
     * latest value.
     */
    public boolean menuButtonShown = true;
    private OnMenuToggleListener onMenuToggleListener;
    /**
     * Gap between column entries; onMeasure adds it once for each visible mini button.
     */
    private final int buttonSpacing = UiUtil.dipToPx(12);
    private final int labelMargin = UiUtil.dipToPx(8);

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuButton = new FloatingActionButton(context);
        // The menu button toggles the menu with animation, using the shared opened flag.
        menuButton.setOnClickListener(v -> {
            if (opened) {
                close(true);
            } else {
                open(true);
            }
        });
        addView(menuButton);
        menuIconView = new ImageView(context);
        menuIconView.setScaleType(ImageView.ScaleType.CENTER);
        menuIconView.setImageResource(R.drawable.ic_launch_ritual_white);
        // Above the button's shadow, pressed or not, so the button doesn't cover its icon.
        ViewCompat.setElevation(menuIconView, menuButton.getCompatElevation() + menuButton.getCompatPressedTranslationZ());
        addView(menuIconView);
        // The icon shrinks, grows and shows with its button, whichever code animates the button.
        menuButton.animate().setUpdateListener(animation -> {
            // Runs on every frame of any animation started through the menu button's animator, so
            // the icon view copies its scale and visibility.
            menuIconView.setScaleX(menuButton.getScaleX());
            menuIconView.setScaleY(menuButton.getScaleY());
            menuIconView.setVisibility(menuButton.getVisibility());
        });
    }

    public FloatingActionButton getMenuButton() {
        return menuButton;
    }

    public ImageView getMenuIconView() {
        return menuIconView;
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        onMenuToggleListener = listener;
    }

    /**
     * Returns null both when the tag is missing and when it holds something other than a
     * FloatingLabel.
     */
    private static FloatingLabel labelOf(FloatingActionButton button) {
        Object label = button.getTag(R.id.fab_label);
        return label instanceof FloatingLabel ? (FloatingLabel) label : null;
    }

    /**
     * Adds the button, and its label, at the top of the column.
     */
    public void addMenuButton(FloatingActionButton button) {
        // Each new button goes just before the menu button, so the newest one lands directly above
        // the menu button and earlier ones move up a slot. The label is inserted after its button,
        // so each label follows its button in child order.
        addView(button, indexOfChild(menuButton));
        // INVISIBLE keeps a closed button in onMeasure, which skips only GONE children, so the
        // column's height is reserved. A closed label is GONE and adds no width.
        button.setVisibility(opened ? VISIBLE : INVISIBLE);
        FloatingLabel label = labelOf(button);
        if (label != null) {
            addView(label, indexOfChild(menuButton));
            label.setVisibility(opened ? VISIBLE : GONE);
        }
    }

    public void removeMenuButton(FloatingActionButton button) {
        FloatingLabel label = labelOf(button);
        if (label != null) {
            removeView(label);
        }
        removeView(button);
    }

    public void setColors(int color) {
        ViewUtils.setBackgroundTint(menuButton, color);
    }

    public void open(boolean animate) {
        open(animate, null);
    }

    /**
     * Opens the menu and runs the action once the buttons are out.
     */
    public void open(boolean animate, Runnable then) {
        // The early return stops a second open from restarting the animations or calling the
        // listener twice.
        if (opened) {
            return;
        }
        opened = true;
        int delay = 0;
        // Walking down from just before the menu button goes up the column on screen. The stagger
        // therefore grows with distance from the menu button: 0, 50, 100 ms.
        for (int i = indexOfChild(menuButton) - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!(child instanceof FloatingActionButton)) {
                continue;
            }
            FloatingActionButton button = (FloatingActionButton) child;
            button.setVisibility(VISIBLE);
            FloatingLabel label = labelOf(button);
            if (animate) {
                // Each animated open restarts from scale 0, even if a close animation was mid-way.
                // setListener(null) clears any listener left on the button's shared animator.
                button.setScaleX(0f);
                button.setScaleY(0f);
                button.animate().scaleX(1f).scaleY(1f).setStartDelay(delay).setDuration(200)
                        .setInterpolator(AnimationUtils.FADE_IN_INTERPOLATOR).setListener(null).start();
                if (label != null) {
                    label.setAlpha(0f);
                    label.animate().alpha(1f).setStartDelay(delay).setDuration(200)
                            .setListener(new FloatingLabelShowListener(label)).start();
                }
                delay += 50;
            } else if (label != null) {
                label.setAlpha(1f);
                label.setVisibility(VISIBLE);
            }
        }
        if (onMenuToggleListener != null) {
            onMenuToggleListener.onMenuToggle(true, animate);
        }
        if (then != null) {
            // delay ends at 50 ms per animated button. With three buttons it is 150, so the action
            // runs after 350 ms: 50 ms after the last scale, started at 100 ms, ends. With no mini
            // buttons it runs after 200 ms.
            postDelayed(then, animate ? delay + 200 : 0);
        }
    }

    public void close(boolean animate) {
        if (!opened) {
            return;
        }
        opened = false;
        // Close walks every child in index order and skips labels and the menu button. All mini
        // buttons shrink together over 150 ms, with no stagger.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof FloatingActionButton) || child == menuButton) {
                continue;
            }
            final FloatingActionButton button = (FloatingActionButton) child;
            FloatingLabel label = labelOf(button);
            if (label != null) {
                label.animateVisibility(animate);
            }
            if (animate) {
                button.animate().scaleX(0f).scaleY(0f).setStartDelay(0).setDuration(150)
                        .setInterpolator(AnimationUtils.FADE_OUT_INTERPOLATOR)
                        .withEndAction(() -> button.setVisibility(opened ? VISIBLE : INVISIBLE)).start();
            } else {
                // INVISIBLE, not GONE, so the column keeps its measured height while closed.
                button.setVisibility(INVISIBLE);
            }
        }
        if (onMenuToggleListener != null) {
            onMenuToggleListener.onMenuToggle(false, animate);
        }
    }

    /**
     * Shrinks the menu button and its icon away, closing the menu first.
     */
    public void hideMenuButton() {
        // Closing without animation first hides the mini buttons and labels at once, and calls the
        // listener only if the menu was open.
        close(false);
        if (menuButtonShown) {
            menuButtonShown = false;
            // Cancelling stops any running scale on the shared animator before the shrink begins.
            menuButton.animate().cancel();
            menuButton.animate().scaleX(0f).scaleY(0f).setDuration(200).setListener(null)
                    .withEndAction(() -> {
                        // The icon's visibility is copied here because the button becomes
                        // INVISIBLE only in this end action. That happens after the last update
                        // frame, when the per-frame listener no longer runs.
                        menuButton.setVisibility(menuButtonShown ? VISIBLE : INVISIBLE);
                        menuIconView.setVisibility(menuButton.getVisibility());
                    }).start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the sum of the visible buttons, plus the spacing for each mini button. Width
        // is the widest visible label plus the label margin, plus the widest button. Example: a 56
        // px menu button and two 40 px mini buttons with 12 px spacing give a height of 56 + 52 +
        // 52 = 160 before padding.
        int width = 0;
        int height = 0;
        int buttonsWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child instanceof FloatingActionButton) {
                buttonsWidth = Math.max(buttonsWidth, child.getMeasuredWidth());
                height += child.getMeasuredHeight() + (child == menuButton ? 0 : buttonSpacing);
            }
        }
        // Reads label widths measured in the first loop. If every label is GONE, width stays 0 and
        // the menu is only as wide as its widest button.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FloatingLabel && child.getVisibility() != GONE) {
                width = Math.max(width, child.getMeasuredWidth() + labelMargin);
            }
        }
        width += buttonsWidth;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The menu button's centre, set in from the right padding. Every mini button is centred on
        // the same x.
        int centerX = r - l - getPaddingRight() - menuButton.getMeasuredWidth() / 2;
        int bottom = b - t - getPaddingBottom();
        menuButton.layout(centerX - menuButton.getMeasuredWidth() / 2, bottom - menuButton.getMeasuredHeight(),
                centerX + menuButton.getMeasuredWidth() / 2, bottom);
        // The icon is centred on the menu button. The +1 puts an odd pixel to the right and
        // bottom, so the icon keeps its measured size: a width of 25 spans centerX - 12 to centerX
        // + 13.
        int iconCenterY = bottom - menuButton.getMeasuredHeight() / 2;
        menuIconView.layout(centerX - menuIconView.getMeasuredWidth() / 2, iconCenterY - menuIconView.getMeasuredHeight() / 2,
                centerX + (menuIconView.getMeasuredWidth() + 1) / 2, iconCenterY + (menuIconView.getMeasuredHeight() + 1) / 2);
        // Moves the baseline to just above the menu button and its spacing, where the first mini
        // button will sit.
        bottom -= menuButton.getMeasuredHeight() + buttonSpacing;
        for (int i = indexOfChild(menuButton) - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!(child instanceof FloatingActionButton)) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(centerX - w / 2, bottom - h, centerX - w / 2 + w, bottom);
            FloatingLabel label = labelOf((FloatingActionButton) child);
            // Labels that are not children of this menu are not laid out.
            if (label != null && label.getParent() == this) {
                int labelRight = centerX - w / 2 - labelMargin;
                // The label is centred vertically on its button, with its right edge labelMargin
                // to the left of the button.
                int labelTop = bottom - h / 2 - label.getMeasuredHeight() / 2;
                label.layout(labelRight - label.getMeasuredWidth(), labelTop, labelRight, labelTop + label.getMeasuredHeight());
            }
            bottom -= h + buttonSpacing;
        }
    }
}
