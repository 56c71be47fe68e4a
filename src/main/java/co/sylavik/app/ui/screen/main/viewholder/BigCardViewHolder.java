/*
 * Binds a lifecycle card item to a big card. The title and subtitle get the user's name
 * substituted and are rendered as HTML. The visual is either a Lottie animation or a Picasso
 * image, and the call-to-action shows as a flat button or as a tinted raised button. Card colors
 * come from the item's display value when it has Lottie or content; otherwise they come from a
 * palette swatch of the loaded image, which arrives through this holder's Picasso callbacks. An
 * optional repeating pulse is drawn behind the detail area and held in animatorSet, and stopPulse
 * ends it both on rebind and on click.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.PaletteTransformation;
import co.sylavik.app.ui.util.lottie.LottieLoader;
import co.sylavik.app.ui.views.CircularPulsingDrawable;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.LifecycleCardItem;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.airbnb.lottie.LottieAnimationView;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Implements Picasso's Callback so that an image load started in bind with this as its callback
 * reports back to onSuccess or onError.
 */
public class BigCardViewHolder extends BaseViewHolder implements Callback {

    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;

    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.flatButtonView)
    View flatButtonView;

    @BindView(R.id.flatCardButton)
    RobotoButton flatCardButton;

    @BindView(R.id.raisedButtonView)
    View raisedButtonView;

    @BindView(R.id.raisedCardButton)
    RobotoButton raisedCardButton;

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.cardImage)
    ImageView cardImage;

    @BindView(R.id.cardContentContainer)
    View cardContentContainer;

    @BindView(R.id.img_animation)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.cardDetailContainer)
    View cardDetailContainer;

    private TodayContract.Presenter presenter;
    private Picasso              picasso;
    private UserStorage          userStorage;
    /**
     * The running pulse, or null when there is none. bind creates a new one only after stopPulse
     * has cancelled the previous one; otherwise a reused holder would keep an endless pulse
     * running on a drawable it no longer shows.
     */
    private AnimatorSet          animatorSet;
    private LottieLoader         lottieLoader;

    /**
     * The superclass inflates the layout, so ButterKnife.bind must come after super to find the
     * bound views in itemView and attach the click handler for checkNews.
     */
    public BigCardViewHolder(ViewGroup parent, Picasso picasso, LottieLoader lottieLoader, UserStorage userStorage, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_lifecycle_big);
        this.picasso = picasso;
        this.userStorage = userStorage;
        this.presenter = presenter;
        this.lottieLoader = lottieLoader;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(BaseItem item) {
        // Only LifecycleCardItem instances can be bound here; any other BaseItem throws
        // ClassCastException.
        final LifecycleCardItem lifecycleCardItem = (LifecycleCardItem) item;
        super.bind(lifecycleCardItem);

        final String lottieUrl = lifecycleCardItem.config.getLottieUrl();
        final boolean hasLottie = !Strings.isBlank(lottieUrl);
        // With a Lottie URL the animation replaces the image. Any Picasso load still pending for
        // cardImage from an earlier bind is cancelled, so it cannot finish into the hidden view
        // and call onSuccess, which would recolor this card from the old image.
        if (hasLottie) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            cardImage.setVisibility(View.GONE);
            picasso.cancelRequest(cardImage);

            lottieLoader.load(lottieUrl).into(lottieAnimationView);
        } else {
            lottieAnimationView.setVisibility(View.GONE);
            cardImage.setVisibility(View.VISIBLE);
        }

        final String title = lifecycleCardItem.config.getTitle();
        if (!Strings.isBlank(title)) {
            // The {{NAME}} placeholder is replaced with the stored user name, with a fallback name
            // passed in. A blank title clears the view.
            String formattedTitle = title.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            cardTitle.setText(Html.fromHtml(formattedTitle));
        } else {
            cardTitle.setText(null);
        }
        final String subtitle = lifecycleCardItem.config.getSubtitle();
        if (!Strings.isBlank(subtitle)) {
            // The subtitle gets the same substitution and HTML rendering as the title. A blank
            // subtitle clears cardText, so text from a previously bound item does not remain.
            String formattedSubtitle =
                    subtitle.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            cardText.setText(Html.fromHtml(formattedSubtitle));
        } else {
            cardText.setText(null);
        }

        // There are three color paths. With Lottie, the display value sets the colors and no image
        // is loaded. With content, the image loads without a callback and the display value still
        // sets the colors. Otherwise the image passes through PaletteTransformation with this
        // holder as callback, and onSuccess or onError set the colors once the load ends.
        if (hasLottie) {
            applyCardColors(lifecycleCardItem);
        } else if (lifecycleCardItem.hasContent()) {
            applyCardColors(lifecycleCardItem);

            RequestCreator creator = picasso.load(lifecycleCardItem.config.getImage());
            creator.fit();
            creator.centerCrop(80)
                    .into(cardImage, null);
        } else {
            RequestCreator creator = picasso.load(lifecycleCardItem.config.getImage());
            creator.fit();
            creator.centerCrop(80)
                    .transform(PaletteTransformation.create())
                    .into(cardImage, this);
        }

        // Without a CTA color the flat button shows; otherwise the raised button shows, tinted
        // with the parsed color. Color.parseColor throws IllegalArgumentException for a string it
        // cannot read, such as a five-digit hex value.
        if (Strings.isBlank(lifecycleCardItem.config.getColorCta())) {
            flatButtonView.setVisibility(View.VISIBLE);
            raisedButtonView.setVisibility(View.GONE);
        } else {
            flatButtonView.setVisibility(View.GONE);
            raisedButtonView.setVisibility(View.VISIBLE);
            ViewCompat.setBackgroundTintList(raisedButtonView, ColorStateList.valueOf(Color.parseColor(lifecycleCardItem.config.getColorCta())));
        }

        if (!Strings.isBlank(lifecycleCardItem.config.getCta())) {
            flatCardButton.setText(lifecycleCardItem.config.getCta());
            raisedCardButton.setText(lifecycleCardItem.config.getCta());
        }

        // Any pulse and pulsing background from an earlier bind are removed before deciding again,
        // because the holder may now show a card that should not pulse.
        stopPulse();
        if (cardDetailContainer.getBackground() instanceof CircularPulsingDrawable) {
            ViewUtils.setBackground(cardDetailContainer, null);
        }
        if (lifecycleCardItem.config.shouldPulse()) {
            // A null open flag counts as not open, so only cards explicitly marked open skip the
            // pulse.
            if (!Boolean.TRUE.equals(lifecycleCardItem.card.getOpen())) {
                CircularPulsingDrawable.Builder builder = new CircularPulsingDrawable.Builder();
                builder.color = ContextCompat.getColor(cardDetailContainer.getContext(), R.color.white);
                builder.opacity = 10;
                final CircularPulsingDrawable circularPulsingDrawable = new CircularPulsingDrawable(builder.opacity, builder.color);
                ViewUtils.setBackground(cardDetailContainer, circularPulsingDrawable);

                // ObjectAnimator drives circleScale and opacity by property name, so the drawable
                // must expose matching setters for both.
                final ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(circularPulsingDrawable, "circleScale", 0, 3f);
                scaleAnimation.setDuration(500);
                scaleAnimation.setInterpolator(new LinearOutSlowInInterpolator());

                final ObjectAnimator opacityAnimation = ObjectAnimator.ofInt(circularPulsingDrawable, "opacity", 10, 0);
                opacityAnimation.setInterpolator(new LinearOutSlowInInterpolator());
                opacityAnimation.setDuration(400);

                final ObjectAnimator[] animators = new ObjectAnimator[] {scaleAnimation, opacityAnimation};

                // One pulse waits 2000 ms, grows the circle from scale 0 to 3 in 500 ms, then
                // fades it from opacity 10 to 0 in 400 ms. That makes 2900 ms per cycle.
                animatorSet = new AnimatorSet();
                animatorSet.playSequentially(animators);
                animatorSet.setStartDelay(2000);
                animatorSet.start();
                // The listener resets the drawable to scale 0 and opacity 10, redraws it and
                // starts the set again, start delay included. The pulse therefore repeats until
                // stopPulse removes this listener.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        circularPulsingDrawable.scale = 0f;
                        circularPulsingDrawable.opacity = 10;
                        circularPulsingDrawable.invalidateSelf();
                        animation.start();
                    }
                });
            }
        }
        // Restores title and text visibility in case moveOffScreen hid them during an earlier use
        // of this holder.
        resetPosition();
    }

    /**
     * The background color comes from the item's display value, which must be a string
     * Color.parseColor accepts. The title, text and flat button text each get whatever
     * pickReadableColor returns for that background, given a dark and a light resource color. The
     * raised button's text color is not changed here.
     */
    private void applyCardColors(final LifecycleCardItem lifecycleCardItem) {
        final int color = Color.parseColor(lifecycleCardItem.getDisplayValue());
        ViewUtils.setBackground(cardContentContainer, new ColorDrawable(color));
        cardTitle.setTextColor(
                ColorUtils.pickReadableColor(color, ContextCompat.getColor(cardContentContainer.getContext(), R.color.black_54pc),
                        ContextCompat.getColor(cardContentContainer.getContext(), R.color.white_90pc)));
        cardText.setTextColor(
                ColorUtils.pickReadableColor(color, ContextCompat.getColor(cardContentContainer.getContext(), R.color.black_54pc),
                        ContextCompat.getColor(cardContentContainer.getContext(), R.color.white_87pc)));
        flatCardButton.setTextColor(
                ColorUtils.pickReadableColor(color, ContextCompat.getColor(cardContentContainer.getContext(), R.color.black_54pc),
                        ContextCompat.getColor(cardContentContainer.getContext(), R.color.white_90pc)));
    }

    /**
     * Fires on either button or on the card itself. The pulse stops first, so a tap ends it
     * whatever the presenter then does; the bound item then goes to presenter.handleLifecycleCard.
     */
    @OnClick({R.id.flatCardButton, R.id.raisedCardButton, R.id.cardView })
    public void checkNews() {
        stopPulse();
        If.ofOptional((Optional<LifecycleCardItem>) getItem()).ifPresent(presenter::handleLifecycleCard);
    }

    /**
     * Calling it when no pulse runs does nothing.
     */
    private void stopPulse() {
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancel also delivers onAnimationEnd, and
            // the listener would restart the pulse. The field is nulled so a later call skips
            // this block.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public final boolean isSwipeable() {
        return true;
    }

    /**
     * Title and text become INVISIBLE rather than GONE, so they keep their layout space and
     * animateStaggered can slide them in without the card changing size.
     */
    @Override
    public final void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
    }

    /**
     * The title starts 200 ms and the text 400 ms after initialDelay; with initialDelay 100, they
     * start at 300 ms and 500 ms.
     */
    @Override
    public final void animateStaggered(int initialDelay) {
        slideInView(cardTitle, initialDelay + 200);
        slideInView(cardText, initialDelay + 400);
    }

    @Override
    public final void resetPosition() {
        super.resetPosition();
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after a palette-transformed load into cardImage succeeds; nothing happens if the holder
     * no longer has an item. The swatch's RGB, or amaranth when findSwatch returns null, becomes
     * the background color. It also sets the text colors as applyCardColors does and is stored as
     * hex in the item's label.
     */
    @Override
    public final void onSuccess() {
        final Optional<LifecycleCardItem> item = getItem();
        if (item.isPresent()) {
            // The image is read back from cardImage, whose drawable must be a BitmapDrawable for
            // this cast to hold.
            final Palette palette = PaletteTransformation.extractPalette(((BitmapDrawable) cardImage.getDrawable()).getBitmap());

            Palette.Swatch swatch = findSwatch(palette);
            int color;
            if (swatch != null) {
                color = swatch.getRgb();
            } else {
                color = ContextCompat.getColor(cardContentContainer.getContext(), R.color.amaranth);
            }

            item.get().label = ColorUtils.toHex(color);
            ViewUtils.setBackground(cardContentContainer, new ColorDrawable(color));
            cardTitle.setTextColor(ColorUtils.pickReadableColor(color,  ContextCompat.getColor(cardContentContainer.getContext(), R.color.black_54pc),
                    ContextCompat.getColor(cardContentContainer.getContext(), R.color.white_90pc)));
            cardText.setTextColor(ColorUtils.pickReadableColor(color, ContextCompat.getColor(cardContentContainer.getContext(), R.color.black_54pc),
                    ContextCompat.getColor(cardContentContainer.getContext(), R.color.white_87pc)));
            flatCardButton.setTextColor(
                    ColorUtils.pickReadableColor(color, ContextCompat.getColor(cardContentContainer.getContext(), R.color.black_54pc),
                            ContextCompat.getColor(cardContentContainer.getContext(), R.color.white_90pc)));
        }
    }

    /**
     * A failed load falls back to amaranth, which is applied and stored in the label the same way
     * onSuccess does.
     */
    @Override
    public final void onError(Exception e) {
        final Optional<LifecycleCardItem> item = getItem();
        if (item.isPresent()) {
            final int amaranth = ContextCompat.getColor(cardContentContainer.getContext(), R.color.amaranth);
            item.get().label = ColorUtils.toHex(amaranth);
            ViewUtils.setBackground(cardContentContainer, new ColorDrawable(amaranth));
            cardTitle.setTextColor(ColorUtils.pickReadableColor(amaranth,  ContextCompat.getColor(cardContentContainer.getContext(), R.color.black_54pc),
                    ContextCompat.getColor(cardContentContainer.getContext(), R.color.white_90pc)));
            cardText.setTextColor(ColorUtils.pickReadableColor(amaranth,  ContextCompat.getColor(cardContentContainer.getContext(), R.color.black_54pc),
                    ContextCompat.getColor(cardContentContainer.getContext(), R.color.white_87pc)));
            flatCardButton.setTextColor(ColorUtils.pickReadableColor(amaranth,  ContextCompat.getColor(cardContentContainer.getContext(), R.color.black_54pc),
                    ContextCompat.getColor(cardContentContainer.getContext(), R.color.white_90pc)));
        }
    }

    /**
     * Tries targets in a fixed order: dark vibrant, muted, vibrant, dark muted, light muted, light
     * vibrant. The first non-null swatch wins. A null palette returns null. An exception is logged
     * and also returns null, since each later lookup runs only while the swatch is still null.
     */
    private static Palette.Swatch findSwatch(Palette palette) {
        Palette.Swatch swatch = null;
        if (palette != null) {
            try {
                swatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);

                if (null == swatch) {
                    swatch = palette.getSwatchForTarget(Target.MUTED);
                }
                if (null == swatch) {
                    swatch = palette.getSwatchForTarget(Target.VIBRANT);
                }
                if (null == swatch) {
                    swatch = palette.getSwatchForTarget(Target.DARK_MUTED);
                }
                if (null == swatch) {
                    swatch = palette.getSwatchForTarget(Target.LIGHT_MUTED);
                }
                if (null == swatch) {
                    swatch = palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
                }
            } catch (Exception e) {
                Ln.e("BigCardViewHolder", e, "Failed to getSwatch from palette: " + e.getMessage());
            }
        }
        return swatch;
    }
}
