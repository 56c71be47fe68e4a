/*
 * Shows a lifecycle bulletin card. bind fills the title and subtitle from the item's config, puts
 * in the user's name, and picks either a flat call-to-action button or a raised one tinted with a
 * configured color. A tap on the card or on either button sends the bound item to the presenter.
 * The base holder drives the animation: moveOffScreen hides the content, animateStaggered brings
 * it back one view at a time, resetPosition shows it at rest, and animateEnd turns clicks off and
 * plays the congratulation reveal.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.LifecycleCardItem;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class SphereBulletinViewHolder extends BaseViewHolder {
    @BindView(R.id.cardMainTitle)
    RobotoTextView cardMainTitle;

    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;

    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.flatButtonView)
    View flatButtonView;

    @BindView(R.id.flatCardButton)
    RobotoButton flatCardButton;

    @BindView(R.id.raisedButtonView)
    View raisedButtonView;

    @BindView(R.id.raisedCardButton)
    RobotoButton raisedCardButton;

    @BindView(R.id.revealCongrat)
    View revealCongrat;

    @BindView(R.id.cardCongratImageView)
    ImageView cardCongratImageView;

    @BindView(R.id.cardCongratText)
    RobotoTextView cardCongratText;

    final UserStorage userStorage;
    final TodayContract.Presenter presenter;
    /**
     * Set in bind: true when a CTA color made the raised button the visible one. moveOffScreen,
     * animateStaggered and resetPosition read it so they act only on the button in use.
     */
    private boolean hasRaisedButton = false;

    public SphereBulletinViewHolder(
            ViewGroup parent,
            UserStorage userStorage,
            TodayContract.Presenter presenter) {
        super(parent, R.layout.card_new_feature);
        this.userStorage = userStorage;
        this.presenter = presenter;
        // Fills every @BindView field from itemView and attaches the @OnClick handler. The fields
        // are null until this runs.
        ButterKnife.bind(this, this.itemView);
    }

    @OnClick({R.id.cardView, R.id.flatCardButton, R.id.raisedCardButton})
    public void checkNews() {
        // Does nothing when getItem's Optional is empty. Otherwise the item goes to
        // presenter.onCardClicked.
        If.ofOptional((Optional<BaseItem>) getItem())
                .ifPresent(presenter::onCardClicked);
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }


    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public void bind(final BaseItem item) {
        // Any other item type throws ClassCastException here.
        final LifecycleCardItem bulletinItem = (LifecycleCardItem) item;
        super.bind(bulletinItem);

        // Runs before any content is set. It makes the text views visible again and hides the
        // congratulation overlay that a previous animateEnd revealed on this reused holder.
        resetPosition();

        // Restores the click handlers that animateEnd removed on a recycled holder.
        View.OnClickListener onClick = (DebouncingOnClickListener) v -> checkNews();
        cardView.setOnClickListener(onClick);
        flatCardButton.setOnClickListener(onClick);
        raisedCardButton.setOnClickListener(onClick);

        String titleText = bulletinItem.config.getTitle();
        // A null or empty title clears cardTitle.
        if (!Strings.isNullOrEmpty(titleText)) {
            // replace swaps every {{NAME}}. For example, "Welcome, {{NAME}}" becomes "Welcome, "
            // followed by the stored name. The result is parsed as HTML, so tags in the config
            // render as styling.
            titleText = titleText.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            cardTitle.setText(Html.fromHtml(titleText));
        } else {
            cardTitle.setText(null);
        }

        String subtitleText = bulletinItem.config.getSubtitle();
        if (!Strings.isNullOrEmpty(subtitleText)) {
            subtitleText = subtitleText
                    .replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            cardText.setText(Html.fromHtml(subtitleText));
        } else {
            cardText.setText(null);
        }

        // Without a CTA color the flat button is used, otherwise the raised button tinted with it
        if (Strings.isNullOrEmpty(bulletinItem.config.getColorCta())) {
            // Only this branch clears the flag, so the animation methods then target
            // flatCardButton.
            hasRaisedButton = false;
            raisedButtonView.setVisibility(View.GONE);
            flatButtonView.setVisibility(View.VISIBLE);
            flatCardButton.setText(bulletinItem.config.getCta());
        } else {
            hasRaisedButton = true;
            flatButtonView.setVisibility(View.GONE);
            raisedButtonView.setVisibility(View.VISIBLE);
            raisedCardButton.setText(bulletinItem.config.getCta());
            // The tint goes on the container, not the button. The config value must be a string
            // that Color.parseColor accepts, such as "#FF5722", or this throws
            // IllegalArgumentException.
            ViewCompat.setBackgroundTintList(raisedButtonView,
                    ColorStateList.valueOf(Color.parseColor(bulletinItem.config.getColorCta())));
        }


    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();

        cardMainTitle.setVisibility(View.INVISIBLE);
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);

        if (hasRaisedButton) {
            raisedCardButton.setVisibility(View.INVISIBLE);
        } else {
            flatCardButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void animateStaggered(int delay) {

        // Each view starts 200 after the one before it. With delay 100, the main title, title,
        // text and button start at 300, 500, 700 and 900.
        slideInView(cardMainTitle, delay + 200);
        slideInView(cardTitle, delay + 400);
        slideInView(cardText, delay + 600);

        if (hasRaisedButton) {
            slideInView(raisedCardButton, delay + 800);
        } else {
            slideInView(flatCardButton, delay + 800);
        }

    }

    @Override
    public void resetPosition() {
        super.resetPosition();

        cardMainTitle.setVisibility(View.VISIBLE);
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);

        if (hasRaisedButton) {
            raisedCardButton.setVisibility(View.VISIBLE);
        } else {
            flatCardButton.setVisibility(View.VISIBLE);
        }

        // Hides the overlay that animateEnd reveals, so the card content shows again.
        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);
    }

    @Override
    public void animateEnd(ViewPropertyAnimatorListener completeListener) {
        // Clicks are switched off before the reveal so the finished card can't be tapped again.
        // bind puts the listeners back.
        if (flatCardButton != null) {
            flatCardButton.setOnClickListener(null);
        }

        if (raisedCardButton != null) {
            raisedCardButton.setOnClickListener(null);
        }

        cardView.setOnClickListener(null);

        revealCards(revealCongrat, completeListener, cardCongratImageView, cardCongratText);
    }

}
