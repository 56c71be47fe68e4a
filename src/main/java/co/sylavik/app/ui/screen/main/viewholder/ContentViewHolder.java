/*
 * Binds a content item to a letter-style card showing the skill level's headline, title, headline
 * image and a hidden congratulation overlay. bind records the skill level's color in colorHex,
 * then starts the image load with this holder as the Picasso callback; success and failure both
 * paint the image mask and content area in that color. Clicking the card asks the presenter to
 * dismiss the item. animateEnd removes that click listener before revealing the congratulation
 * overlay.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.ContentItem;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ContentViewHolder extends BaseViewHolder implements Callback {
    @BindView(R.id.cardImage)
    ImageView    cardImage;
    @BindView(R.id.cardImageMask)
    View         cardImageMask;
    @BindView(R.id.cardIcon)
    ImageView    cardIcon;
    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;
    @BindView(R.id.cardText)
    RobotoTextView cardText;
    @BindView(R.id.cardContentContainer)
    View           cardContentContainer;
    @BindView(R.id.revealCongrat)
    View           revealCongrat;
    @BindView(R.id.cardCongratImageView)
    ImageView cardCongratImageView;
    @BindView(R.id.cardCongratText)
    RobotoTextView cardCongratText;
    @BindView(R.id.cardView)
    CardView       cardView;

    /**
     * Set in bind before the image load starts, because onSuccess and onError parse it.
     * Color.parseColor throws if the skill spec's color string is unreadable.
     */
    private String colorHex;
    final Picasso                    picasso;
    final UserStorage                userStorage;
    final TodayContract.Presenter    presenter;

    public ContentViewHolder(ViewGroup parent, Picasso picasso, UserStorage userStorage, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_letter);
        this.picasso = picasso;
        this.userStorage = userStorage;
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(final BaseItem item) {
        final ContentItem contentItem = (ContentItem) item;
        super.bind(contentItem);

        final SkillLevel skillLevel = contentItem.getSkillLevel();
        colorHex = SkillLevelSpec.getSkill(skillLevel).getColor();

        // Restores icon, title and text visibility in case moveOffScreen hid them on a previous
        // use.
        resetPosition();

        // {{NAME}} in the headline and in the well-done message is replaced by the stored user
        // name, using the same fallback as the big card. The headline is then rendered as HTML.
        final String headline = skillLevel.getHeadline().replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));

        cardText.setText(Html.fromHtml(headline));
        cardTitle.setText(TextHelper.getSkillLevelTitle(cardTitle.getResources(), skillLevel));
        cardCongratText.setText(TextHelper.getWellDoneMessage(cardCongratText.getContext()).replace("{{NAME}}", userStorage.getName("Fabulous Traveler")));

        RequestCreator creator = picasso.load(skillLevel.getHeadlineImage());
        creator.fit();
        creator.centerCrop()
               .into(cardImage, this);

        // The listener is reattached on every bind because animateEnd clears it.
        cardView.setOnClickListener(this::onCardClick);

        // The overlay views are hidden again so a reused holder does not show a reveal left from a
        // previous item.
        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);
    }

    private void onCardClick(View v) {
        If.ofOptional((Optional<BaseItem>) getItem()).ifPresent(presenter::dismissItem);
    }

    /**
     * The click listener is removed first so the card cannot be dismissed again while the reveal
     * runs; the caller's listener is passed on to revealCards.
     */
    @Override
    public final void animateEnd(ViewPropertyAnimatorListener listener) {
        cardView.setOnClickListener(null);
        revealCards(revealCongrat, listener, cardCongratImageView, cardCongratText);
    }

    @Override
    public final boolean isSwipeable() {
        return true;
    }

    @Override
    public final boolean isExpandable() {
        return true;
    }

    @Override
    public final boolean isCollapsible() {
        return true;
    }

    @Override
    public final void moveOffScreen() {
        super.moveOffScreen();
        cardIcon.setVisibility(View.INVISIBLE);
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
    }

    /**
     * The icon scales in 200 ms after initialDelay, the title slides at 400 ms and the text at 600
     * ms. With initialDelay 0, these are 200, 400 and 600 ms.
     */
    @Override
    public final void animateStaggered(int initialDelay) {
        scaleInView(cardIcon, initialDelay + 200);
        slideInView(cardTitle, initialDelay + 400);
        slideInView(cardText, initialDelay + 600);
    }

    @Override
    public final void resetPosition() {
        super.resetPosition();
        cardIcon.setVisibility(View.VISIBLE);
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
    }

    /**
     * Success and error apply the same color, since it comes from the skill level and not from the
     * image.
     */
    @Override
    public final void onSuccess() {
        applyColor(Color.parseColor(colorHex));
    }

    @Override
    public final void onError(Exception e) {
        applyColor(Color.parseColor(colorHex));
    }

    /**
     * The mask's gradient runs left to right from the color at alpha 76 of 255, about 30 percent
     * opaque, to the color unchanged. For 0xFF336699, the left stop is 0x4C336699. The content
     * container gets the solid color.
     */
    private void applyColor(int colorCongrat) {
        final GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                ColorUtils.setAlphaComponent(colorCongrat, 76),
                colorCongrat
        });
        ViewUtils.setBackground(cardImageMask, gd);
        ViewUtils.setBackground(cardContentContainer, new ColorDrawable(colorCongrat));
    }
}
