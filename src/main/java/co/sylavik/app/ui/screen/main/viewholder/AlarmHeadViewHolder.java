/*
 * Shows the alarm head card in the today list. bind resets the card, hides the congratulation
 * views and makes the card and its button open an AlarmHeadDialog. The dialog's click passes the
 * item at the holder's current adapter position to the presenter. The base class's animateAdd
 * calls animateStaggered here, which slides the title, text and button in 200 ms apart. animateEnd
 * detaches both click listeners and runs the circular reveal of the congratulation views, so the
 * dialog cannot open again until the next bind.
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

import co.sylavik.app.ui.dialogs.AlarmHeadDialog;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.AlarmHeadItem;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class AlarmHeadViewHolder extends BaseViewHolder {
    final TodayContract.Presenter presenter;
    @BindView(R.id.cardTitle) RobotoTextView cardTitle;
    @BindView(R.id.cardText) RobotoTextView cardText;
    @BindView(R.id.cardButton) RobotoButton cardButton;
    @BindView(R.id.cardView) CardView cardView;
    @BindView(R.id.revealCongrat) View revealCongrat;
    @BindView(R.id.cardCongratImageView) ImageView cardCongratImageView;
    @BindView(R.id.cardCongratText) RobotoTextView cardCongratText;

    @Override
    public final void bind(BaseItem baseItem) {
        // The cast throws ClassCastException if any other item type is bound to this holder;
        // super.bind then records the item's id.
        AlarmHeadItem item = (AlarmHeadItem) baseItem;
        super.bind(item);
        resetPosition();
        // Hides the congratulation views that animateEnd may have revealed on a previous item.
        hideRevealedCards(revealCongrat, cardCongratImageView, cardCongratText);
        // One listener serves both the button and the whole card. The item is looked up when the
        // dialog is clicked, not captured here, so a rebound holder passes its current item, and a
        // holder with no adapter passes nothing.
        final View.OnClickListener listener = v -> {
            AlarmHeadDialog dialog = new AlarmHeadDialog(v.getContext());
            dialog.clickListener = (dialogInterface, which) ->
                    If.ofOptional((Optional<AlarmHeadItem>) getItem()).ifPresent(presenter::handleAlarmHead);
            dialog.show();
        };
        cardButton.setOnClickListener(listener);
        cardView.setOnClickListener(listener);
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

    public AlarmHeadViewHolder(ViewGroup parent, TodayContract.Presenter presenter) {
        super(parent, R.layout.card_alarm_head);
        this.presenter = presenter;
        // This must follow super, which inflates card_alarm_head into itemView; the view fields
        // stay null until it runs.
        ButterKnife.bind(this, this.itemView);
    }

    @Override
    public final void moveOffScreen() {
        super.moveOffScreen();
        cardTitle.setVisibility(View.INVISIBLE);
        cardText.setVisibility(View.INVISIBLE);
        cardButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void animateStaggered(int offset) {
        // Offsets are relative to the caller's delay: with offset 100 the title starts at 300 ms,
        // the text at 500 ms and the button at 700 ms.
        slideInView(cardTitle, offset + 200);
        slideInView(cardText, offset + 400);
        slideInView(cardButton, offset + 600);
    }

    @Override
    public final void animateEnd(ViewPropertyAnimatorListener listener) {
        cardButton.setOnClickListener(null);
        cardView.setOnClickListener(null);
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
