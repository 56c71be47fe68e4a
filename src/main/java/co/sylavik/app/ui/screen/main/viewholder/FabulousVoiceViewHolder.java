/*
 * Shows a card that greets the user by name and passes its bound item to the presenter's
 * handleFabulousVoice when the button or the card body is tapped. bind casts the item, restores
 * visibility, hides the congratulation overlay, attaches one shared click listener and then fills
 * the body text from UserStorage. moveOffScreen hides the title, text and button so
 * animateStaggered can slide them in with rising delays. animateEnd drops the click listeners and
 * reveals the congratulation views, and the next bind restores both the listeners and the hidden
 * state.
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
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.FabulousVoiceItem;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class FabulousVoiceViewHolder extends BaseViewHolder {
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
     * Read on every bind, so the greeting reflects the name stored at that moment.
     */
    private final UserStorage userStorage;
    final TodayContract.Presenter presenter;


    public FabulousVoiceViewHolder(ViewGroup parent, UserStorage userStorage, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_fabulous_voice);
        this.userStorage = userStorage;
        this.presenter = presenter;
        // The BindView fields stay null until this call.
        ButterKnife.bind(this, itemView);
    }

    private void onCardClick(View view) {
        // An empty Optional from getItem makes the tap do nothing; otherwise the cast item goes to
        // handleFabulousVoice.
        If.ofOptional((Optional<FabulousVoiceItem>) getItem()).ifPresent(presenter::handleFabulousVoice);
    }

    @Override
    public void bind(BaseItem item) {
        // The cast throws ClassCastException if another item type is bound here.
        super.bind((FabulousVoiceItem) item);
        // Undoes any earlier moveOffScreen on this recycled holder.
        resetPosition();
        // Hides the congratulation views that animateEnd may have revealed on a previous item.
        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);

        final View.OnClickListener onCardClick = this::onCardClick;
        cardButton.setOnClickListener(onCardClick);
        cardView.setOnClickListener(onCardClick);

        // The body is rebuilt on every bind by formatting the card text resource with the name
        // from getName, which is passed a fixed default string.
        cardText.setText(cardText.getContext().getString(R.string.card_fabulous_voice_text, userStorage.getName("Fabulous Traveler")));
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
        // With delay 0 the title, text and button start at 200, 400 and 600, so they arrive one
        // after another.
        slideInView(cardTitle, delay + 200);
        slideInView(cardText, delay + 400);
        slideInView(cardButton, delay + 600);
    }

    @Override
    public void animateEnd(ViewPropertyAnimatorListener animatorListener) {
        // Clearing both listeners first keeps a tap during the reveal from reaching the presenter
        // again.
        cardView.setOnClickListener(null);
        cardButton.setOnClickListener(null);

        revealCards(revealCongrat, animatorListener, cardCongratImageView, cardCongratText);
    }

    @Override
    public void resetPosition() {
        // Makes visible again the three views that moveOffScreen hid.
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
