/*
 * Shows an onboarding card whose card area and button both pass the bound item to
 * presenter.handleOnboardingMmf. bind restores visibility and hides the congratulation views that
 * a previous animateEnd may have revealed, then sets the click listener. animateEnd removes the
 * listeners and reveals those congratulation views through revealCards. moveOffScreen hides the
 * title, text and button, and animateStaggered slides them back in at baseDelay plus 200, 400 and
 * 600.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import co.sylavik.app.util.If;
import co.sylavik.shared.util.compat.Optional;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.util.NullGuard;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.OnboardingMmfItem;

import com.devspark.robototextview.widget.RobotoTextView;

public class MakeMeFabulousViewHolder extends BaseViewHolder {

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
    @BindView(R.id.cardCongratImageView)
    ImageView cardCongratImageView;
    @BindView(R.id.cardCongratText)
    RobotoTextView cardCongratText;


    TodayContract.Presenter presenter;

    public MakeMeFabulousViewHolder(ViewGroup parent, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_mmf);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(BaseItem card) {
        // The cast to OnboardingMmfItem makes a wrong item type fail here, before any view is
        // touched.
        super.bind((OnboardingMmfItem) card);

        resetPosition();
        // Hides the congratulation views that animateEnd may have revealed on a previous item.
        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);
        // One listener is shared by the card and the button, so both lead to the same presenter
        // call.
        View.OnClickListener clickListener = this::onCardClicked;

        cardView.setOnClickListener(clickListener);
        cardButton.setOnClickListener(clickListener);
    }

    private void onCardClicked(View view) {
        // When getItem yields no item, the click is ignored.
        If.ofOptional((Optional<OnboardingMmfItem>) getItem()).ifPresent(presenter::handleOnboardingMmf);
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
    public final void animateEnd(ViewPropertyAnimatorListener listener) {
        // Detaching the listeners before the reveal stops another tap from reaching the presenter
        // while the reveal runs.
        cardView.setOnClickListener(null);
        cardButton.setOnClickListener(null);
        revealCards(revealCongrat, listener, cardCongratImageView, cardCongratText);

    }

    @Override
    public final void moveOffScreen() {
        super.moveOffScreen();
        // These views stay hidden until animateStaggered slides them in; resetPosition is the way
        // back without animation.
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
        cardButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void animateStaggered(int baseDelay) {
        // With baseDelay 0, the three views start at 200, 400 and 600.
        slideInView(cardTitle,  baseDelay + 200);
        slideInView(cardText,  baseDelay + 400);
        slideInView(cardButton, baseDelay + 600);
    }

    @Override
    public final void resetPosition() {
        super.resetPosition();
        cardTitle.setVisibility(View.VISIBLE);
        cardText.setVisibility(View.VISIBLE);
        cardButton.setVisibility(View.VISIBLE);
    }

}
