/*
 * Shows a dismissible card for a skill level. bind fills the headline, title and congratulation
 * text, putting the user's name in place of {{NAME}}, then loads the headline image and hides the
 * congratulation layer. A tap sends the item to the presenter for dismissal, and animateEnd then
 * removes the tap listener and reveals the congratulation views. moveOffScreen hides the icon,
 * title and text, animateStaggered brings them in on delays, and resetPosition shows them again.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.MotivatorItem;
import co.sylavik.shared.util.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MotivatorViewHolder extends BaseViewHolder {

    final TodayContract.Presenter presenter;

    @BindView(R.id.cardImage)
    ImageView cardImage;
    @BindView(R.id.cardIcon)
    ImageView cardIcon;
    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;
    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.revealCongrat)
    View revealCongrat;
    @BindView(R.id.cardCongratImageView)
    ImageView cardCongratImageView;
    @BindView(R.id.cardCongratText)
    RobotoTextView cardCongratText;

    @BindView(R.id.cardView)
    CardView cardView;

    private final Picasso picasso;
    private final UserStorage userStorage;

    public MotivatorViewHolder(ViewGroup itemsContainer, Picasso picasso, UserStorage userStorage, TodayContract.Presenter presenter) {
        super(itemsContainer, R.layout.card_motivator);
        this.picasso = picasso;
        this.userStorage = userStorage;
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public void bind(BaseItem item) {
        MotivatorItem currentItem = (MotivatorItem) item;
        super.bind(currentItem);

        // Runs first so that a recycled holder left off screen by moveOffScreen shows its icon,
        // title and text again before new content goes in.
        resetPosition();

        SkillLevel skillLevel = currentItem.getSkillLevel();
        String text = skillLevel.getHeadline();
        // A missing headline is logged, and cardText is cleared for this item.
        if (text == null) {
            Ln.e("MotivatorViewHolder", "Headline is absent for SkillLevel: %s %s, for language: %s", skillLevel.getId(), skillLevel.getType(), Utils.getLanguage());
            cardText.setText(null);
        }
        else{
            // Example: the headline "Keep going, {{NAME}}!" with the stored name "Sam" becomes
            // "Keep going, Sam!", and fromHtml then renders any tags in it as styled text.
            String headline = text.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            cardText.setText(Html.fromHtml(headline));
        }

        cardTitle.setText(TextHelper.getSkillLevelTitle(cardTitle.getResources(), skillLevel));
        // The well-done message gets the same {{NAME}} substitution but is set as plain text, so
        // markup in it is not interpreted.
        cardCongratText.setText(TextHelper.getWellDoneMessage(cardCongratText.getContext()).replace("{{NAME}}", userStorage.getName("Fabulous Traveler")));

        // fit sizes the request to cardImage's measured bounds and centerCrop fills them by
        // cropping the overflow. Loading into the same ImageView replaces any request still
        // pending from this holder's previous item.
        RequestCreator creator = picasso.load(skillLevel.getHeadlineImage());
        creator.fit();
        creator.centerCrop().into(cardImage, null);

        // The listener is set on every bind because animateEnd clears it.
        cardView.setOnClickListener(this::onCardClicked);

        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);
    }

    private void onCardClicked(View view) {
        // The cast treats getItem's result as an Optional, and an item it holds goes to
        // presenter.dismissItem.
        If.ofOptional((Optional<BaseItem>) getItem()).ifPresent(presenter::dismissItem);
    }

    @Override
    public void animateEnd(ViewPropertyAnimatorListener animatorListener) {
        // The listener is cleared first so that a tap during the reveal cannot dismiss the same
        // item a second time.
        cardView.setOnClickListener(null);

        revealCards(revealCongrat, animatorListener, cardCongratImageView, cardCongratText);

    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();
        cardIcon.setVisibility(View.INVISIBLE);
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void animateStaggered(int staggerDelay) {
        // Example: staggerDelay 100 gives delays of 300 for the icon, 500 for the title and 700
        // for the text, so they appear in that order.
        scaleInView(cardIcon, staggerDelay + 200);
        slideInView(cardTitle, staggerDelay + 400);
        slideInView(cardText, staggerDelay + 600);

    }

    @Override
    public void resetPosition() {
        super.resetPosition();
        cardIcon.setVisibility(View.VISIBLE);
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
    }
}
