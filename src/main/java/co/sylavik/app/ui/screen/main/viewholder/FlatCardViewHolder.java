/*
 * Renders a card whose text, image, colors and actions all come from a FlatCardItem's config,
 * through a data-binding layout. The constructor records the container background and the title
 * and button text colors as first inflated. On each bind, every styling branch either applies a
 * configured color or puts these defaults back, so a recycled holder does not keep another card's
 * look. The positive button, and the container when a deeplink is configured, call handleFlatCard;
 * the optional negative button calls dismissFlatCard. moveOffScreen and resetPosition switch the
 * binding between the PRE_ADD and READY states.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.CardFlatBinding;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.FlatCardItem;

import com.squareup.picasso.Picasso;

public class FlatCardViewHolder extends BaseBindingViewHolder {

    final Picasso picasso;
    final UserStorage userStorage;
    final TodayContract.Presenter presenter;

    /**
     * Captured in the constructor before any bind changes them, so they hold the layout's own
     * values for the fallback branches in bind.
     */
    private final Drawable defaultBackground;
    private final ColorStateList defaultTitleColors;
    private final ColorStateList defaultPositiveColors;
    private final ColorStateList defaultNegativeColors;

    public FlatCardViewHolder(ViewGroup parent, Picasso picasso, UserStorage userStorage, TodayContract.Presenter presenter) {
        super(parent);
        this.picasso = picasso;
        this.userStorage = userStorage;
        this.presenter = presenter;
        defaultBackground = ((CardFlatBinding)binding).container.getBackground();
        defaultTitleColors = ((CardFlatBinding)binding).title.getTextColors();
        defaultPositiveColors = ((CardFlatBinding)binding).positiveButton.getTextColors();
        defaultNegativeColors = ((CardFlatBinding)binding).negativeButton.getTextColors();
    }


    @Override
    public void bind(BaseItem baseItem) {
        FlatCardItem item = (FlatCardItem) baseItem;
        // After the base bind, every {{NAME}} token in title and subtitle is replaced by the name
        // from UserStorage; e.g. a title "Hi {{NAME}}" becomes "Hi " followed by that name.
        super.bind(item);
        ((CardFlatBinding)binding).title.setText(item.config.getTitle().replace("{{NAME}}", userStorage.getName("Fabulous Traveler")));
        ((CardFlatBinding)binding).subtitle.setText(item.config.getSubtitle().replace("{{NAME}}", userStorage.getName("Fabulous Traveler")));

        // dipToPx(100) gives the side of a square bound; centerInside keeps the aspect ratio and
        // onlyScaleDown leaves images already smaller than the square at their own size.
        int iconSize = UiUtil.dipToPx(100);
        picasso.load(item.config.getImage())
                .resize(iconSize, iconSize)
                .centerInside()
                .onlyScaleDown()
                .into(((CardFlatBinding)binding).image, null);

        // The configured color string goes through Color.parseColor into a plain ColorDrawable for
        // the container.
        if (item.config.hasBackgroundColor()) {
            // Color.parseColor throws IllegalArgumentException on a malformed value. When no color
            // is configured, the container's original background is restored.
            int backgroundColor = Color.parseColor(item.config.getBackgroundColor());
            ((CardFlatBinding)binding).container.setBackground(new ColorDrawable(backgroundColor));
        } else {
            ((CardFlatBinding)binding).container.setBackground(defaultBackground);
        }

        ((CardFlatBinding)binding).positiveButton.setText(item.config.getPositiveActionButton());

        // One configured color styles both the title and the positive button; without it both
        // return to their captured defaults.
        if (item.config.hasPositiveActionColor()) {
            int buttonTextColor = Color.parseColor(item.config.getPositiveActionColor());
            ((CardFlatBinding)binding).title.setTextColor(buttonTextColor);
            ((CardFlatBinding)binding).positiveButton.setTextColor(buttonTextColor);
        } else {
            ((CardFlatBinding)binding).title.setTextColor(defaultTitleColors);
            ((CardFlatBinding)binding).positiveButton.setTextColor(defaultPositiveColors);
        }

        ((CardFlatBinding)binding).positiveButton.setOnClickListener(v -> onPositiveClick(item, v));
        // When a deeplink exists, a tap on the container calls the presenter just as the positive
        // button does. Otherwise the listener is removed and the container is made neither
        // clickable nor focusable, so a recycled card stops reacting.
        boolean canOpenDeepLink = item.config.hasPositiveActionDeeplink();
        if (canOpenDeepLink) {
            ((CardFlatBinding)binding).container.setOnClickListener(v -> onDeeplinkClick(item, v));
        } else{
            ((CardFlatBinding)binding).container.setOnClickListener(null);
        }
        ((CardFlatBinding)binding).container.setClickable(canOpenDeepLink);
        ((CardFlatBinding)binding).container.setFocusable(canOpenDeepLink);

        // Without a negative button the view is set to GONE, so it takes no space and receives no
        // taps, and its text, color and listener are left untouched.
        if (item.config.hasNegativeActionButton()) {
            ((CardFlatBinding)binding).negativeButton.setVisibility(View.VISIBLE);
            ((CardFlatBinding)binding).negativeButton.setText(item.config.getNegativeActionButton());
            // The negative color falls back to its own captured default, not to the positive one.
            if (item.config.hasNegativeActionColor()) {
                int buttonTextColor = Color.parseColor(item.config.getNegativeActionColor());
                ((CardFlatBinding)binding).negativeButton.setTextColor(buttonTextColor);
            } else {
                ((CardFlatBinding)binding).negativeButton.setTextColor(defaultNegativeColors);
            }
            ((CardFlatBinding)binding).negativeButton.setOnClickListener(v -> onNegativeClick(item, v));
        } else {
            ((CardFlatBinding)binding).negativeButton.setVisibility(View.GONE);
        }
    }


    /**
     * The positive button and the deeplink tap both end here in the same presenter call with the
     * item's config.
     */
    private void onPositiveClick(FlatCardItem item, View view) {
        presenter.handleFlatCard(item.config);
   }

    private void onNegativeClick(FlatCardItem item, View view) {
        // The negative action leads to dismissFlatCard rather than handleFlatCard.
        presenter.dismissFlatCard(item.config);
    }

    private void onDeeplinkClick(FlatCardItem item, View view) {
        presenter.handleFlatCard(item.config);
    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();
        ((CardFlatBinding)binding).setState(State.PRE_ADD);
    }

    @Override
    public void animateStaggered(int delay) {
        // Title, subtitle and buttons slide in 200 apart, e.g. at 300, 500 and 700 for delay 100.
        slideInView(((CardFlatBinding)binding).title, delay + 200);
        slideInView(((CardFlatBinding)binding).subtitle, delay + 400);
        slideInView(((CardFlatBinding)binding).positiveButton, delay + 600);
        // The negative button shares the positive button's offset, so both action buttons slide in
        // together.
        slideInView(((CardFlatBinding)binding).negativeButton, delay + 600);
    }

    @Override
    public void resetPosition() {
        super.resetPosition();
        ((CardFlatBinding)binding).setState(State.READY);
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    /**
     * moveOffScreen sets PRE_ADD and resetPosition sets READY, each passed to the binding through
     * setState.
     */
    public enum State {
        PRE_ADD, READY
    }

}
