/*
 * Shows a habit-head card in the today list and sends the user's confirmed choice to the
 * presenter. bind casts the item, restores visibility and hides the congratulation views. It then
 * wires both the card and its button to open a HabitHeadDialog whose listener calls
 * presenter.handleHabitHead with the bound item. moveOffScreen hides title, text and button, and
 * animateStaggered slides them back in at baseDelay plus 200, 400 and 600. animateEnd detaches the
 * click listeners and passes the caller's listener to revealCards for the congratulation views.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.content.DialogInterface;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.dialogs.HabitHeadDialog;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.HabitHeadItem;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class HabitHeadViewHolder extends BaseViewHolder {

    @BindView(R.id.cardTitle)
    RobotoTextView cardTitle;

    @BindView(R.id.cardText)
    RobotoTextView cardText;

    @BindView(R.id.cardButton)
    RobotoButton cardButton;

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.revealCongrat)
    View revealCongrat;

    @BindView(R.id.cardCongratImageView)
    ImageView cardCongratImageView;
    @BindView(R.id.cardCongratText)
    RobotoTextView cardCongratText;

    /**
     * Receives handleHabitHead once the user confirms in the dialog; it is set once, at
     * construction.
     */
    TodayContract.Presenter presenter;

    public HabitHeadViewHolder(ViewGroup parent, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_habit_head);
        this.presenter = presenter;
        // ButterKnife fills the @BindView fields from itemView here; until this line they are
        // null, so no view field may be used earlier in the constructor.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(BaseItem card) {
        // The cast throws ClassCastException if the adapter passes any other BaseItem subtype.
        final HabitHeadItem habitHeadItem = (HabitHeadItem) card;
        super.bind(habitHeadItem);

        // Restores visibility of title, text and button in case this recycled holder was last
        // moved off screen.
        resetPosition();
        // Hides the congratulation views that animateEnd may have revealed on a previous item.
        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);

        // Clicking the card shows a confirmation dialog before handing the item to the presenter
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                HabitHeadDialog dialog = new HabitHeadDialog(view.getContext());
                // The which argument is ignored, so every callback the dialog makes through this
                // listener leads to handleHabitHead.
                dialog.listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the item captured when bind ran, not a later getItem lookup.
                        presenter.handleHabitHead(habitHeadItem);
                    }
                };
                dialog.show();
            }
        };
        // Card and button share one listener, so either one opens the same dialog.
        cardButton.setOnClickListener(clickListener);
        cardView.setOnClickListener(clickListener);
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
        // Hidden after the base move so that animateStaggered can slide them back in one by one.
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
        cardButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void animateStaggered(int baseDelay) {
        // Delays rise by 200 per view: with baseDelay 100, the title starts at 300, the text at
        // 500 and the button at 700.
        slideInView(cardTitle, baseDelay + 200);
        slideInView(cardText, baseDelay + 400);
        slideInView(cardButton, baseDelay + 600);
    }

    @Override
    public final void animateEnd(ViewPropertyAnimatorListener listener) {
        // Clearing both listeners first stops a tap during the reveal from opening another dialog.
        cardView.setOnClickListener(null);
        cardButton.setOnClickListener(null);

        revealCards(revealCongrat, listener, cardCongratImageView, cardCongratText);

    }

    @Override
    public final void resetPosition() {
        super.resetPosition();
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
        cardButton.setVisibility(View.VISIBLE);
    }
}
