/*
 * Shows a card that passes its bound item to the presenter's handleEnableAlarms when either its
 * button or the card body is tapped, and that takes part in intro and end animations. bind casts
 * the item, makes the title, text and button visible again, gives button and card one shared click
 * listener, and hides the congratulation overlay. moveOffScreen hides those three views so
 * animateStaggered can slide them in one after another. animateEnd removes both click listeners
 * before it reveals the congratulation views, and only a later bind puts the listeners back.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.shared.util.compat.Optional;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.EnableAlarmsItem;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class EnableAlarmsViewHolder extends BaseViewHolder {

    @BindView(R.id.cardButton)
    RobotoButton cardButton;
    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;
    @BindView(R.id.cardText)
    RobotoTextView cardText;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.revealCongrat)
    View revealCongrat;
    @BindView(R.id.cardCongratImageView)
    ImageView cardCongratImageView;
    @BindView(R.id.cardCongratText)
    RobotoTextView cardCongratText;

    /**
     * Set once in the constructor and used by every click to receive the item.
     */
    TodayContract.Presenter presenter;

    public EnableAlarmsViewHolder(ViewGroup parent, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_enable_alarms);
        this.presenter = presenter;
        // Until this call every BindView field is null, so no view may be touched before it.
        ButterKnife.bind(this, itemView);
    }

    private void onCardClick(View view) {
        // getItem is cast to an Optional of this card's item type; if it is empty the tap does
        // nothing, otherwise the item goes to handleEnableAlarms.
        If.ofOptional((Optional<EnableAlarmsItem>) getItem()).ifPresent(presenter::handleEnableAlarms);
    }

    @Override
    public void bind(BaseItem item) {
        // The cast throws ClassCastException if any other item type is bound to this holder.
        super.bind((EnableAlarmsItem) item);
        // A recycled holder may still have views hidden by moveOffScreen, so visibility is
        // restored before new listeners go on.
        resetPosition();
        final View.OnClickListener onCardClick = this::onCardClick;
        cardButton.setOnClickListener(onCardClick);
        cardView.setOnClickListener(onCardClick);

        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);
    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
        cardButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void animateStaggered(int delay) {
        // Offsets are 200, 400 and 600 past delay, so with delay 100 the title, text and button
        // start at 300, 500 and 700 in turn.
        slideInView(cardTitle, delay + 200);
        slideInView(cardText, delay + 400);
        slideInView(cardButton, delay + 600);
    }

    @Override
    public void animateEnd(ViewPropertyAnimatorListener animatorListener) {
        // Listeners are cleared first so a tap during the reveal cannot send the item to the
        // presenter a second time.
        cardView.setOnClickListener(null);
        cardButton.setOnClickListener(null);

        revealCards(revealCongrat, animatorListener, cardCongratImageView, cardCongratText);
    }

    @Override
    public void resetPosition() {
        super.resetPosition();
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
        cardButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

}
