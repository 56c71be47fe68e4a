/*
 * Shows a card announcing a new skill track. bind stores the item, loads the track image, formats
 * the track title into the card text, and wires the card and its button to one listener that asks
 * the presenter to dismiss the stored item. An item without a skill track collapses the whole row.
 * animateEnd unhooks both click targets and reveals the congratulation views, while moveOffScreen,
 * animateStaggered and resetPosition hide, slide in and restore the title, text and button.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.NewSkillTrackItem;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class NewSkillTrackViewHolder extends BaseViewHolder{
    /**
     * Updated on each bind and read by the click listener at tap time, so a tap acts on the item
     * last bound.
     */
    NewSkillTrackItem currentItem;
    TodayContract.Presenter presenter;

    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.cardButton)
    Button cardButton;
    @BindView(R.id.cardTitle)
    TextView cardTitle;
    @BindView(R.id.cardText)
    TextView cardText;

    @BindView(R.id.revealCongrat)
    View revealCongrat;

    @BindView(R.id.cardImageView)
    ImageView cardImageView;

    @BindView(R.id.cardCongratImageView)
    ImageView cardCongratImageView;
    @BindView(R.id.cardCongratText)
    RobotoTextView cardCongratText;

    private Picasso picasso;

    public NewSkillTrackViewHolder(ViewGroup itemsContainer, Picasso picasso, TodayContract.Presenter presenter) {
        super(itemsContainer, R.layout.card_new_skilltrack);
        this.presenter = presenter;
        this.picasso = picasso;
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
        NewSkillTrackItem currentItem = (NewSkillTrackItem) item;
        super.bind(currentItem);

        // Restores the visibility of the title, text and button that a previous moveOffScreen may
        // have hidden.
        resetPosition();
        // Hides the congratulation views that animateEnd may have revealed on a previous item.
        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);

        this.currentItem = currentItem;
        SkillTrack skillTrack = currentItem.skillTrack;

        // A null skillTrack makes the row GONE, so it takes up no space in the list.
        if (skillTrack != null) {
            itemView.setVisibility(View.VISIBLE);
            RequestCreator creator = picasso.load(skillTrack.getImage());
            creator.fit();
            creator.centerCrop().into(cardImageView, null);

            // One listener serves both cardView and cardButton, so a tap on either one dismisses
            // through dismissNewSkillTrack.
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.dismissNewSkillTrack(NewSkillTrackViewHolder.this.currentItem);
                }
            };

            // The track title is passed as the format argument of the new_journey_card_text string
            // resource.
            cardText.setText(cardText.getResources().getString(R.string.new_journey_card_text, skillTrack.getTitle()));
            cardView.setOnClickListener(clickListener);
            cardButton.setOnClickListener(clickListener);

        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void animateEnd(ViewPropertyAnimatorListener animatorListener) {
        // Both click targets are cleared so that no tap can dismiss the item again while the
        // reveal runs.
        cardView.setOnClickListener(null);
        cardButton.setOnClickListener(null);

        revealCards(revealCongrat, animatorListener, cardCongratImageView, cardCongratText);
    }

    @Override
    public void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
        cardButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void animateStaggered(int staggerDelay) {
        // Example: staggerDelay 0 slides in the title at 200, the text at 400 and the button at
        // 600.
        slideInView(cardTitle, staggerDelay + 200);
        slideInView(cardText, staggerDelay + 400);
        slideInView(cardButton, staggerDelay + 600);
    }

    @Override
    public void resetPosition() {
        super.resetPosition();
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
        cardButton.setVisibility(View.VISIBLE);
    }
}
